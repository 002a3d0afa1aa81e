/*
 * Plugin that renders two other scenes off screen into textures and combines them with one of
 * three transitions. For each scene index, renderScene wraps that scene's render between r2tstart
 * and r2tend. r2tstart makes the shared pbuffer current, and r2tend copies it into the given
 * texture and returns to the display. render then draws the second texture, followed by the first
 * over it; the effect value selects a random tile dissolve, a cross-fade or a horizontal slide,
 * each driven by the fade value.
 */
package plugins.fade;

import static org.lwjgl.opengl.GL11.*;

import gui.gui_render;

import opengl.common;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.Pbuffer;
import org.lwjgl.opengl.PixelFormat;
import org.lwjgl.util.glu.GLU;

import plug.plugin;
import plug.pluginIF;

import resource.resource_pbuffer;

import obteFen.vKFFloat;
import obteFen.vKFInt;

public class fade extends plugin implements pluginIF {

	/**
	 * Read as a fraction of the transition: at 0 the first scene covers the screen, and at 1 it
	 * has faded out or slid off.
	 */
	public vKFFloat fade;
	public vKFInt whichscene;
	public vKFInt whichscene2;
	public vKFInt effect;

	public resource_pbuffer mypbuffertexture1;
	public resource_pbuffer mypbuffertexture2;

	@Override
	public String getName() {
		return "display texture";
	}

	public String getAuthor() {
		return "sample_author";
	}

	public float getVersion() {
		return 1.0f;
	}

	/**
	 * Scenes 0 and 1 are the starting pair.
	 */
	public void init() {
		mypbuffertexture1 = (resource_pbuffer) common.resman.getResourceByFileName("pbuffer2");
		mypbuffertexture2 = (resource_pbuffer) common.resman.getResourceByFileName("pbuffer3");
		whichscene.setValue(0);
		whichscene2.setValue(1);
	}

	/**
	 * Orthographic projection with y pointing up and the origin at the bottom left, matching a
	 * width-by-height viewport.
	 */
	private static void initGLState(int width, int height) {
		glMatrixMode(GL_PROJECTION);

		glLoadIdentity();

		GLU.gluOrtho2D(0, width, 0, height);

		glMatrixMode(GL_MODELVIEW);

		glLoadIdentity();

		glViewport(0, 0, width, height);

	}

	/**
	 * Replaces common.pbuffer with a new buffer of the common pbuffer size, passing the GUI canvas
	 * as the shared drawable so texture ids are valid in both contexts. It then makes the buffer
	 * current with the target texture bound. On an LWJGLException the error is only printed.
	 */
	static void recreatepbuffer(resource_pbuffer which) {
		System.out.println("recreating pbuffer: " + common.pBufferWidth + " x " + common.pBufferHeight);
		try {
			PixelFormat pf = new PixelFormat();
			common.pbuffer = new Pbuffer(common.pBufferWidth, common.pBufferHeight, pf, null, gui_render.canvas1);

			System.out.println("bpp:" + pf.getBitsPerPixel());
			System.out.println("stenc:" + pf.getStencilBits());
			System.out.println("alpha:" + pf.getAlphaBits());
			initPbuffer(which);
		} catch (LWJGLException e) {
			e.printStackTrace();
		}
	}

	private static void initPbuffer(resource_pbuffer which) {
		try {
			common.pbuffer.makeCurrent();
			glBindTexture(GL_TEXTURE_2D, which.getID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be paired with r2tend once the scene has drawn. A pbuffer that reports lost contents is
	 * destroyed and rebuilt before use.
	 */
	public static void r2tstart(resource_pbuffer which) {

		if (common.pbuffer == null) {
			recreatepbuffer(which);
		}

		if (common.pbuffer.isBufferLost()) {
			System.out.println("Buffer contents lost - will recreate the buffer");
			common.pbuffer.destroy();
			recreatepbuffer(which);
		}
		try {
			common.pbuffer.makeCurrent();
		} catch (LWJGLException e) {
			throw new RuntimeException(e);
		}
		initGLState(common.pBufferWidth, common.pBufferHeight);

		common.glInit(common.currentContextWidth, common.currentContextHeight);
		glLoadIdentity();

		glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		glDisable(GL_TEXTURE_2D);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Copies the pbuffer's lower-left pBufferWidth by pBufferHeight pixels into level 0 of the
	 * texture, with alpha only in RGBA mode. It then makes the display current and restores its
	 * projection.
	 */
	public static void r2tend(resource_pbuffer which) {

		glEnable(GL_TEXTURE_2D);
		glBindTexture(GL_TEXTURE_2D, which.getID());

		if (which.rgbamode) {
			glCopyTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 0, 0, common.pBufferWidth, common.pBufferHeight, 0);
		} else {
			glCopyTexImage2D(GL_TEXTURE_2D, 0, GL_RGB, 0, 0, common.pBufferWidth, common.pBufferHeight, 0);
		}

		common.makeDisplayCurrent();
		initGLState(common.currentContextWidth, common.currentContextHeight);
		common.glInit(common.currentContextWidth, common.currentContextHeight);

	}

	public void renderScene(int which, resource_pbuffer mypbuffertexture) {
		// Indices equal to common.currentscene or outside the scenes array are skipped, and the
		// texture then keeps whatever it last held.
		if (which != common.currentscene && which >= 0 && which < common.scenes.length) {
			r2tstart(mypbuffertexture);

			common.scenes[which].render();

			r2tend(mypbuffertexture);

		}
	}

	@Override
	public void render() {

		renderScene(whichscene.getKeyframedValue(), mypbuffertexture1);
		renderScene(whichscene2.getKeyframedValue(), mypbuffertexture2);

		common.glInit(common.currentContextWidth, common.currentContextHeight);
		glEnable(GL_TEXTURE_2D);
		glDisable(GL_TEXTURE_2D);
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		glEnable(GL_TEXTURE_2D);
		common.switchTo2d(common.currentContextWidth, common.currentContextHeight);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		switch (effect.getKeyframedValue()) {
		case 0:

			// A grid of 32x32 tiles, each 12 pixels wide, covering 384 by 384 pixels from the
			// origin.
			float step = 12;

			boolean cyc = false;
			int w = 32;
			int h = 32;
			glColor4f(1, 1, 1, 1);
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture2.getID());

			displaytexture(0, 0);

			glClear(GL_DEPTH_BUFFER_BIT);
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture1.getID());
			glBegin(GL_QUADS);

			// Thresholds are drawn again every frame, so which tiles have faded changes from frame
			// to frame. At fade 0.3, about 30% of the tiles get alpha 0.7 and the rest stay
			// opaque.
			float[] alphavalues = new float[w * h];
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					alphavalues[x + y * w] = (float) Math.random();
				}
			}

			for (int x = 0; x < w; x++) {
				cyc = !cyc;
				for (int y = 0; y < h; y++) {

					if (fade.getKeyframedFloatValue() > alphavalues[x + y * w])
						glColor4f(1.0f, 1.0f, 1.0f, 1.0f - fade.getKeyframedFloatValue());
					else {
						glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
					float xpos = x * step;
					float ypos = y * step;
					float mx = 1.0f / w;
					float my = 1.0f / h;

					// Each tile samples its own 1/32 slice of the texture; for example, x 3 covers
					// u 0.09375 to 0.125.
					float xw = ((float) x) / w;
					float yh = ((float) y) / h;
					glTexCoord2f(xw, yh); // texture coord
					glVertex2f(xpos, ypos);

					glTexCoord2f(xw, yh + my); // texture coord
					glVertex2f(xpos, ypos + step);

					glTexCoord2f(xw + mx, yh + my); // texture coord
					glVertex2f(xpos + step, ypos + step);

					glTexCoord2f(xw + mx, yh); // texture coord
					glVertex2f(xpos + step, ypos);
				}
			}

			glEnd();
			break;
		case 1:
			// Complementary alphas: the second scene is drawn at fade, then the first over it at 1
			// - fade.
			glColor4f(1.0f, 1.0f, 1.0f, this.fade.getKeyframedFloatValue());
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture2.getID());
			displaytexture(0, 0);

			glColor4f(1.0f, 1.0f, 1.0f, 1.0f - this.fade.getKeyframedFloatValue());
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture1.getID());
			displaytexture(0, 0);
			break;
		case 2:
			// Example: width 1024 at fade 0.25 gives scroll 256, placing the second scene at
			// -768..256 and the first at 256..1280.
			int scroll = (int) (common.currentContextWidth * fade.getKeyframedFloatValue());
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture2.getID());
			displaytexture(scroll - common.currentContextWidth, 0);
			glBindTexture(GL_TEXTURE_2D, mypbuffertexture1.getID());
			displaytexture(scroll, 0);
			break;
		}
		common.switchTo3d();

		glDisable(GL_TEXTURE_2D);
		glLoadIdentity();
		glClear(GL_DEPTH_BUFFER_BIT);

	}

	/**
	 * Draws the bound texture on a quad the size of the context whose left edge is at x, with
	 * texture v 0 on the bottom edge.
	 */
	public void displaytexture(int x, int y) {
		glBegin(GL_QUADS);
		glTexCoord2f(0.0f, 0.0f); // texture coord
		glVertex2f(x, 0);

		glTexCoord2f(0.0f, 1.0f); // texture coord
		glVertex2f(x, common.currentContextHeight);

		glTexCoord2f(1.0f, 1.0f); // texture coord
		glVertex2f(x + common.currentContextWidth, common.currentContextHeight);

		glTexCoord2f(1.0f, 0.0f); // texture coord
		glVertex2f(x + common.currentContextWidth, 0);

		glEnd();
	}

}
