package scene;

import plug.pluginIF;

/** one layer: a plugin with an id */
public interface layerIF {
	public int getID();
	public void setID(int i);
	public String getTitle();
	public void render();
	public pluginIF getPlugin();
}
