/*
 * Draws a cloud of randomly generated translucent triangles that spin together and can be pushed
 * outward. init fills the array, so it must run before the first render, and it runs again
 * whenever the random flag reports a change. Each frame, render sets a perspective projection and
 * a fixed camera, turns on alpha blending with depth testing off, rotates the whole cloud by
 * elapsed time, and hands the keyframed explode and colour values to every triangle.
 */
package plugins.flood;

import common.timer;

import opengl.common;

import static org.lwjgl.opengl.GL11.*;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import obteFen.vBool;
import obteFen.vKFFloat;

public class flood extends plugin implements pluginIF{
	@Override
	public String getName() {
		return "clearscreen";
	}
	public String getAuthor() {
		return "demo author";
	}
	public float getVersion() {
		return 1.0f;
	}
	public vBool random;
	public vKFFloat explode;
	public vKFFloat colr,colg,colb;
	/**
	 * Sets both the array size in init and the loop bound in render, so the two always agree.
	 */
	int num=1200;

	randomTriangle[] ts;

	public void init() {
		ts=new randomTriangle[num];
		for (int i=0;i<num;i++) {
			ts[i]=new randomTriangle();
		}
	}
	timer mytimer=new timer();
	public void render() {
		if (random.hasChanged()) {
			init();
		}
		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		// Aspect ratio comes from the current context size, with a 90 degree field of view, near
		// plane 0.01 and far plane 100000.
		GLU.gluPerspective(90.0f,(float)common.currentContextWidth/(float)common.currentContextHeight, 0.01f, 100000.0f);

		glMatrixMode(GL_MODELVIEW);
		GLU.gluLookAt(0.9451f, 1.051f, 1.051f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
		// With depth testing off, overlapping translucent triangles blend in draw order instead of
		// hiding each other; it is switched back on at the end of render.
		glDisable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glBlendFunc (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		// The angle grows by 30 degrees per timer unit about the (1,1,1) diagonal.
		glRotatef(mytimer.getTime()*30,1,1,1);
		float e=explode.getKeyframedFloatValue();
		for (int i=0;i<num;i++) {
			// The colour keyframes are read again for every triangle inside the loop.
			ts[i].render(e,colr.getKeyframedFloatValue(),colg.getKeyframedFloatValue(),colb.getKeyframedFloatValue());
		}
		glEnable(GL_DEPTH_TEST);
	}

}
