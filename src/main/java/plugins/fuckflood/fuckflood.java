/*
 * Draws 100 random particles as textured quads that always face the camera. Each frame, render
 * sets the same projection, camera, blending and timed spin as the triangle cloud, then reads back
 * the model view matrix to get the camera's right and up vectors. It binds the chosen texture and
 * passes these vectors to every particle. init must run before render, and runs again when the
 * random flag reports a change.
 */
package plugins.fuckflood;

import common.timer;

import g3d.g3d_vertex;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl.common;

import org.lwjgl.BufferUtils;
import static org.lwjgl.opengl.GL11.*;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vResource;

public class fuckflood extends plugin implements pluginIF{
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
	public vResource whichtexture;
	public vKFFloat explode;
	int num=100;


	rp[] ts;


	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		ts=new rp[num];
		for (int i=0;i<num;i++) {
			ts[i]=new rp();
		}
	}

	/**
	 * These are allocated once and refilled by glGetFloat/glGetInteger every frame.
	 */
	FloatBuffer modelView=BufferUtils.createFloatBuffer(16);
	FloatBuffer projView=BufferUtils.createFloatBuffer(16);
	IntBuffer viewport=BufferUtils.createIntBuffer(16);

	timer mytimer=new timer();
	resource_textureFile t=null;
	public void render() {
		// The texture is cached only when the slot reports a change and holds a resource.
		// Otherwise t keeps the last texture, or null, in which case nothing is bound.
		if (whichtexture.getResource()!=null && whichtexture.wasChanged()) {
			 t=(resource_textureFile) whichtexture.getResource();
		}
		if (random.hasChanged()) {
			init();
		}

		glMatrixMode(GL_PROJECTION);
		glLoadIdentity();
		GLU.gluPerspective(90.0f,(float)common.currentContextWidth/(float)common.currentContextHeight, 0.01f, 100000.0f);

		glMatrixMode(GL_MODELVIEW);
		GLU.gluLookAt(0.9451f, 1.051f, 1.051f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
		glDisable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
		glBlendFunc (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glRotatef(mytimer.getTime()*30,1,1,1);

		glGetFloat(GL_MODELVIEW_MATRIX, modelView);
		glGetFloat(GL_PROJECTION_MATRIX, projView);

		glGetInteger(GL_VIEWPORT, viewport);
		// camera right and up vectors, used to billboard the quads
		g3d_vertex Right=new g3d_vertex(modelView.get(0),modelView.get(4),modelView.get(8));
		g3d_vertex Up=new g3d_vertex(modelView.get(1),modelView.get(5),modelView.get(9));
			glEnable(GL_TEXTURE_2D);
			if (t!=null) t.bind();

		float e=explode.getKeyframedFloatValue();
		for (int i=0;i<num;i++) {
			// Each particle maps explode to 10*e+1, so the extra factor of 20 makes e=0.1 place
			// particles at 21 times their position.
			ts[i].render(e*20,Up,Right,0.2f);
		}
		glEnable(GL_DEPTH_TEST);
	}

}
