/*
 * Wraps one plugin instance for the player: the constructor looks the plugin up by name and runs
 * pluginit then init, and render applies the layer's GL toggles before handing over to the plugin.
 */
package scene;

import org.lwjgl.opengl.GL11;

import plug.pluginIF;
import plug.pluginloader;

/**
 * A layer without Swing, as the player holds it; the toggles act as in guilayer.
 */
public class layer implements layerIF {
	int id = -1;
	String title;
	pluginIF p;
	public boolean settingsRender = true;
	public boolean settingsIdentity = false;
	public boolean settingsCleardepth = false;
	public boolean settingsLighting = false;

	public layer(String plugname) {
		title = plugname;
		p = pluginloader.getPluginInstance(plugname);
		p.pluginit();
		p.init();
	}

	public int getID() {
		return id;
	}

	public void setID(int i) {
		id = i;
	}

	public String getTitle() {
		return title;
	}

	public pluginIF getPlugin() {
		return p;
	}

	public void render() {
		// A hidden layer skips its toggles too, so it leaves lighting and the matrix as they were.
		if (!settingsRender)
			return;
		if (settingsLighting)
			GL11.glEnable(GL11.GL_LIGHTING);
		else
			GL11.glDisable(GL11.GL_LIGHTING);
		if (settingsIdentity)
			GL11.glLoadIdentity();
		if (settingsCleardepth)
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		p.render();
	}
}
