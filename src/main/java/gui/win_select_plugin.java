/*
 * Plugin picker: lists pluginloader.plugnames, whatever the type string, and adds the chosen name
 * as a layer to the scene given at construction.
 */
package gui;

import javax.swing.JFrame;

import plug.pluginloader;

import resource.resourceIF;

public class win_select_plugin extends win_select0r {

	gui_scene layerman;
	resourceIF newresource;

	public win_select_plugin(JFrame f, gui_scene scene) {
		super(f, "plugins", "");
		layerman = scene;
	}

	public void set(String s) {
		layerman.addlayer(s);
	}

	public Object[][] getList(String s) {
		return pluginloader.plugnames;
	}

}
