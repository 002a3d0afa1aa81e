package gui;

import plug.pluginloader;

/**
 * Starts the editor: GUI colours from ~/vsys.xml, the plugin list, then the main frame and its
 * render loop.
 */
public class editor {
	public static void main(String[] args) {
		guiSettings.loadSettings();
		new pluginloader();
		new mainwindow().start();
	}
}
