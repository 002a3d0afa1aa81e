package scene;

import java.util.Vector;

/**
 * A scene: its layers, rendered last layer first, and the remote calls that change them.
 */
public interface sceneIF {
	public void render();
	public Vector getLayers();
	public void addLayer(layerIF l);
	public void removeLayerID(int id);
	public void moveLayer(int which, int newpos);
	public void setTimingCurrentTime(float f);
	public void setLength(int f);
	public void setTimingZoom(float f);
	public void setTimingScroll(float f);
	public Object getTimingSettings();
}
