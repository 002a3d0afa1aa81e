package opengl;

import gui.gui_render;
import gui.guilayer;
import gui.mainwindow;

import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.util.glu.GLU;

import RMI.RMIClient;

import resource.resourcemanager;

import scene.layer;
import scene.layerIF;
import scene.sceneIF;

/**
 * Globals shared by the editor, the player and the plugins, and the GL helpers they use. Never
 * instantiated.
 */
public class common {
	public static int currentContextWidth = 640;
	public static int currentContextHeight = 480;

	/** scene time in seconds; the editor's timeline opens with its cursor at 10 (gui_timingSettings) */
	public static float currentTime = 10;

	public static sceneIF[] scenes = new sceneIF[26];
	public static int currentscene = 0;

	public static resourcemanager resman = new resourcemanager();
	public static RMIClient myRMI = new RMIClient();

	/** rendered before the layers of every scene */
	public static layerIF controlPlug = null;

	/** true in the editor; the player sets it false */
	public static boolean guimode = true;

	public static Pbuffer pbuffer = null;
	public static int pBufferWidth = 640;
	public static int pBufferHeight = 480;

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * In the editor the control layer sits in the main frame's control panel; the player keeps it
	 * without a panel.
	 */
	public static void setControlPlug(String name) {
		if (guimode) {
			guilayer l = new guilayer(name, name, true);
			mainwindow.mycontrolpanel.setLayer(l);
			mainwindow.mycontrolpanel.revalidate();
			controlPlug = l;
		} else {
			controlPlug = new layer(name);
		}
	}

	/** the editor's preview canvas, or the player's display */
	public static void makeDisplayCurrent() {
		try {
			if (gui_render.canvas1 != null)
				gui_render.canvas1.makeCurrent();
			else
				Display.makeCurrent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Viewport, perspective projection and state for w x h; MODELVIEW is left current. */
	public static void glInit(int w, int h) {
		GL11.glViewport(0, 0, w, h);
		perspective(w, h);
		GL11.glLoadIdentity();
		GL11.glShadeModel(GL11.GL_SMOOTH);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor4f(1, 1, 1, 1);
	}

	/** ortho over the whole context, origin bottom left */
	public static void switchTo2d() {
		switchTo2d(currentContextWidth, currentContextHeight);
	}

	/** ortho w x h, origin bottom left, y up */
	public static void switchTo2d(int w, int h) {
		ortho(0, w, 0, h);
	}

	/** pixel ortho over the context, origin top left, y down */
	public static void switchTo2dd() {
		ortho(0, currentContextWidth, currentContextHeight, 0);
	}

	private static void ortho(int left, int right, int bottom, int top) {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(left, right, bottom, top, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}

	/** back to the perspective projection of glInit */
	public static void switchTo3d() {
		perspective(currentContextWidth, currentContextHeight);
	}

	private static void perspective(int w, int h) {
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GLU.gluPerspective(45.0f, (float) w / (float) Math.max(h, 1), 0.1f, 1000.0f);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
	}

	/** Needs a current context; returns the new texture name. */
	public static int createTexture(GLImage gli) {
		IntBuffer buf = BufferUtils.createIntBuffer(1);
		GL11.glGenTextures(buf);
		updateTexture(gli, buf.get(0));
		return buf.get(0);
	}

	public static void updateTexture(GLImage gli, int id) {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, gli.w, gli.h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
				gli.getPixelsRGBA());
	}
}
