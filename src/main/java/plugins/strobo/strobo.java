/*
 * Covers the context with an opaque white quad on every frame after the first, while tracking the
 * keyframed change value. The first call only stores that value and returns. Each later call
 * records common.getCurrentTimeMillis whenever the value differs from the stored one, then draws
 * the quad in a 2D projection with alpha blending enabled and switches back to 3D.
 */
package plugins.strobo;

import opengl.common;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import obteFen.vKFInt;

public class strobo extends plugin implements pluginIF {
	public vKFInt change;
	@Override
	public String getName() {
		return "clearscreen";
	}
	public String getAuthor() {
		return "pandur";
	}
	public float getVersion() {
		return 1.0f;
	}

	public void init() {
	}
	/**
	 * -1 marks that no value has been recorded yet.
	 */
	int old = -1;
	float alpha = 0;
	long starttime = 0;
	public void render() {
		// The first frame only records the value.
		if (old == -1) {
			old = change.getKeyframedValue();
			return;
		}
		if (old != change.getKeyframedValue()) {
			old = change.getKeyframedValue();
			// starttime keeps the time in milliseconds of the latest change of the value.
			starttime = common.getCurrentTimeMillis();
		}
		float alpha = (starttime + 200) / common.getCurrentTimeMillis();
		old = change.getKeyframedValue();
		alpha = 0.5f;
		common.switchTo2d();

		// The quad runs from y 0 to the context height and from x 0 to the context width, so it
		// spans the whole context in the 2D coordinates.
		int y1 = common.currentContextHeight;
		int y2 = 0;
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glColor4f(1, 1, 1, 1);
		glBegin(GL_QUADS);
		glVertex2f(0, y1);
		glVertex2f(0, y2);
		glVertex2f(common.currentContextWidth, y2);
		glVertex2f(common.currentContextWidth, y1);
		glEnd();
		common.switchTo3d();
	}
}
