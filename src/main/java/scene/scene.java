package scene;

import java.util.Vector;

import opengl.common;

/**
 * A scene without Swing, as the player holds it: layer 0 is drawn last, on top.
 */
public class scene implements sceneIF {
	Vector layers = new Vector();

	public Vector getLayers() {
		return layers;
	}

	public void addLayer(layerIF l) {
		layers.add(l);
	}

	public void removeLayerID(int id) {
		for (int i = layers.size() - 1; i >= 0; i--)
			if (((layerIF) layers.get(i)).getID() == id)
				layers.remove(i);
	}

	/** remove, then insert at newpos of the shortened list, as gui_scene does */
	public void moveLayer(int which, int newpos) {
		Object l = layers.remove(which);
		layers.insertElementAt(l, newpos);
	}

	public void render() {
		if (common.controlPlug != null && common.controlPlug.getPlugin() != null)
			common.controlPlug.getPlugin().render();
		for (int i = layers.size() - 1; i >= 0; i--)
			((layerIF) layers.get(i)).render();
	}

	public void setTimingCurrentTime(float f) {
		common.currentTime = f;
	}

	public void setLength(int f) {
	}

	public void setTimingZoom(float f) {
	}

	public void setTimingScroll(float f) {
	}

	public Object getTimingSettings() {
		return null;
	}
}
