package opengl;

import plug.pluginloader;

import RMI.RMIClient;
import RMI.RMIServer;

import scene.scene;
import scene.vproject;

/**
 * Starts the player: the scenes full-window on the display, a project file (the argument) played
 * with its music as clock, and the editor's remote calls served and applied between frames.
 */
public class player {
	public static void main(String[] args) throws Exception {
		common.guimode = false;
		for (int i = 0; i < common.scenes.length; i++)
			common.scenes[i] = new scene();
		new pluginloader();

		// the Xvfb screen has one display mode, the screen size
		lwjglwindow w = new lwjglwindow(0, false, 0);
		// render-to-texture copies are as large as the display
		common.pBufferWidth = w.screenWidth;
		common.pBufferHeight = w.screenHeight;
		w.open();
		RMIServer server = RMIServer.start();
		System.out.println("player: press R in the editor and give " + new RMIClient().getMyNet());
		if (args.length > 0)
			new vproject().load(args[0]);

		do {
			server.applyCalls();
			// the window's clock, held while paused; a playing control layer sets the music's time
			if (!w.pause)
				common.currentTime = w.mytime.getTime();
		} while (w.renderScene((scene) common.scenes[common.currentscene]));
		w.close();
		System.exit(0);
	}
}
