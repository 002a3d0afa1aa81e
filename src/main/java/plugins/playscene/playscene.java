/*
 * Draws another scene from inside the current one, chosen by a keyframed scene index.
 */
package plugins.playscene;

import opengl.common;

import plug.plugin;
import plug.pluginIF;

import obteFen.vKFFloat;
import obteFen.vKFInt;

public class playscene extends plugin implements pluginIF {
	@Override
	public String getName() {
		return "play scene";
	}
	public String getAuthor() {
		return "pandur";
	}
	public float getVersion() {
		return 1.0f;
	}
	public vKFInt whichscene;
	public vKFFloat fade;
	public void init() {

	}
	public void plugInit() {
		// The selection starts at scene 0.
		whichscene.setValue(0);
	}
	public void render() {
		// The index must be non-negative and differ from common.currentscene, so the current scene
		// does not render itself directly; with currentscene 2, an index of 2 or -1 draws nothing.
		if ((whichscene.getKeyframedValue() != common.currentscene) && (whichscene.getKeyframedValue() >= 0)) {
			common.scenes[whichscene.getKeyframedValue()].render();
		}
	}
}
