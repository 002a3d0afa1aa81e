/*
 * Wraps the LWJGL display for a caller that builds it from a mode index or a size, calls open,
 * then calls renderScene once per frame until it returns false, and finally calls close. open
 * creates the display and keyboard, hides the pointer and publishes the mode size in
 * common.currentContextWidth and currentContextHeight. renderScene reads that size every frame. On
 * its first call renderScene loads any unloaded resources behind a progress bar; each call then
 * handles Escape, Enter and Space, renders the scene, optionally draws an info bar, and swaps
 * buffers.
 */
package opengl;

import common.timer;

import g3d.g3d_loading;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import org.lwjgl.input.Cursor;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resourceIF;

import scene.scene;

public class lwjglwindow {

	/**
	 * Filled by findDisplayMode with the last listing of available modes.
	 */
	static DisplayMode modes[];
	/**
	 * Set by the index constructor; left null by the size constructor, so open searches for a
	 * mode.
	 */
	DisplayMode mode;
	int screenWidth = 0;
	int screenHeight = 0;
	boolean vsynch = false;
	boolean fullscreen = false;
	int frames = 0;
	int fps = -1;
	long fpsstart;
	int multis = 0;

	/**
	 * Picks the mode by its index in the available-modes list and sets it before open creates the
	 * display. If that fails, the exception is printed and mode stays null, so open falls back to
	 * a search with whatever size was stored.
	 */
	public lwjglwindow(int modeIndex, boolean _fullscreen, int multisamples) {
		try {
			mode = Display.getAvailableDisplayModes()[modeIndex];
			screenWidth = mode.getWidth();
			screenHeight = mode.getHeight();
			Display.setDisplayMode(mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		multis = multisamples;
		fullscreen = _fullscreen;
		System.out.println("screenHeight" + screenHeight);
		System.out.println("screenWidth" + screenWidth);
	}

	/**
	 * Only stores the values; the mode is chosen in open.
	 */
	public lwjglwindow(int _screenWidth, int _screenHeight, boolean _vsynch, boolean _fullscreen) {
		screenWidth = _screenWidth;
		screenHeight = _screenHeight;
		fullscreen = _fullscreen;
		vsynch = _vsynch;
	}

	/**
	 * Times of the last accepted Space and Enter toggles, used to accept at most one toggle per
	 * 300 ms while a key is held.
	 */
	long lastSpace = 0L;
	long lastEnter = 0L;
	g3d_loading load = new g3d_loading();
	/**
	 * Paused and resumed by Space.
	 */
	timer mytime = new timer();

	boolean pause = false;
	boolean displayInfo = false;

	/**
	 * Created on the first info-bar draw, when the GL context exists.
	 */
	openglfont font;

	public boolean renderScene(scene s) {
		// The loading pass runs while allloaded is false; each unloaded resource is loaded, then a
		// progress frame is drawn. With 10 resources, the one at index 4 shows 0.4, and the last
		// shows 0.9.
		if (!common.resman.allloaded) {
			System.out.println("NOT LOADED RESOURCES");
			Vector l = common.resman.getAllResources();
			for (int i = 0; i < l.size(); i++) {
				resourceIF r = (resourceIF) l.get(i);
				if (!r.loaded()) {
					System.out.println(r.getTitle());
					r.load();
					float progress = (float) i / (float) l.size();
					GL11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
					GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
					load.draw(progress);
					Display.update();
				}
			}
			// The flag stops later frames from scanning the resources again.
			common.resman.allloaded = true;
			System.gc();
		}

		// A close request or Escape returns false before drawing, so no buffer swap happens for
		// that call.
		if (Display.isCloseRequested()) {
			return false;
		}
		Keyboard.poll();
		if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {

			return false;
		}
		// One toggle per press: the same 300 ms gap as Space below.
		if (Keyboard.isKeyDown(Keyboard.KEY_RETURN) && System.currentTimeMillis() - lastEnter > 300) {
			lastEnter = System.currentTimeMillis();
			displayInfo = !displayInfo;
		}
		// Toggles pause here and on the timer together.
		if (Keyboard.isKeyDown(Keyboard.KEY_SPACE) && System.currentTimeMillis() - lastSpace > 300) {
			lastSpace = System.currentTimeMillis();
			pause = !pause;
			mytime.pause(pause);
		}

		common.glInit(common.currentContextWidth, common.currentContextHeight);
		GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GL11.glClearDepth(111d);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glLoadIdentity();

		s.render();

		frames++;
		if (System.currentTimeMillis() > fpsstart + 1000) {
			fpsstart = System.currentTimeMillis();
			fps = frames;
			frames = 0;
		}

		// Enter toggles this overlay: a dark bar with a time track, the fps count and the current
		// time.
		if (displayInfo) {
			GL11.glLoadIdentity();
			// clear depth
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
			common.switchTo2dd();
			GL11.glLoadIdentity();
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glDisable(GL11.GL_COLOR_MATERIAL);

			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			int posx = 0;
			int posy = common.currentContextHeight - 25;
			int width = common.currentContextWidth;

			int height = 30;
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glColor4f(0.0f, 0.0f, 0.0f, 0.7f);
			GL11.glVertex2i(posx, posy);
			GL11.glVertex2i(posx + width, posy);
			GL11.glVertex2i(posx + width, posy + height);
			GL11.glVertex2i(posx, posy + height);
			GL11.glEnd();

			// The time track is 200 px wide and starts 400 px from the left edge.
			int posTime = 400;
			float timeLength = 200;
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.2f);
			GL11.glVertex2i(posx + posTime, posy + 3);
			GL11.glVertex2i(posx + posTime + (int) timeLength, posy + 3);
			GL11.glVertex2i(posx + posTime + (int) timeLength, posy + height - 9);
			GL11.glVertex2i(posx + posTime, posy + height - 9);
			GL11.glEnd();

			// The fill is currentTime / 50 of the track: a time of 25 fills 100 px, and a time of
			// 60 is clamped to the full 200 px and drawn red.
			float perc = common.currentTime / 50.0f;
			if (perc > 1) {
				perc = 1.0f;
				GL11.glColor4f(1.0f, 0.0f, 0.0f, 0.2f);
			} else
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.2f);
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glVertex2i(posx + posTime, posy + 3);
			GL11.glVertex2i(posx + posTime + (int) (perc * timeLength), posy + 3);
			GL11.glVertex2i(posx + posTime + (int) (perc * timeLength), posy + height - 9);
			GL11.glVertex2i(posx + posTime, posy + height - 9);
			GL11.glEnd();
			
			GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			if (font == null)
				font = new openglfont();
			font.print(10, common.currentContextHeight - 20, "" + fps + " fps" + "   time: " + common.currentTime);
			
			// Restores the 3D setup so the next frame starts from it.
			common.switchTo3d();
		}

		Display.update();
		return true;
	}

	/**
	 * Creates the display with the constructor's multisample count, then picks a mode unless the
	 * constructor chose one. If no mode matches, the process exits with status 1.
	 */
	public void open() {
		try {
			Display.create(new PixelFormat().withSamples(multis));
			if (mode == null)
				mode = findDisplayMode(screenWidth, screenHeight, 24);
			if (mode == null) {
				System.out.println("no displaymode found");
				System.exit(1);
			}
			common.glInit(screenWidth, screenHeight);
			Display.setVSyncEnabled(vsynch);
			Display.setFullscreen(fullscreen);
			// Published from the chosen mode; renderScene uses these values for glInit and for the
			// overlay layout.
			common.currentContextWidth = mode.getWidth();
			common.currentContextHeight = mode.getHeight();
			Keyboard.create(); // create the keyboard inputs

			// A zeroed direct buffer makes this one-pixel cursor transparent, hiding the pointer.
			IntBuffer ibuf = ByteBuffer.allocateDirect(4).asIntBuffer();
			Cursor cursor = new Cursor(1, 1, 0, 0, 1, ibuf, null);
			Mouse.setNativeCursor(cursor);
			System.out.println("Display version: " + Display.getVersion());
			System.out.println("Display adapter: " + Display.getAdapter());
		} catch (Exception e) {
			System.out.println("exeption: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Destroys the display; meant to be called after renderScene returns false.
	 */
	public void close() {
		try {
			Display.destroy();
		} catch (Exception e) {
			System.out.println("exeption: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first mode with exactly this width and height, at least bpp bits per pixel and
	 * at most 60 Hz, after setting it on the display, even if setting it failed. It returns null
	 * when nothing matches or listing fails, and it also sets the window title.
	 */
	public static DisplayMode findDisplayMode(int width, int height, int bpp) {
		try {
			modes = Display.getAvailableDisplayModes();
			Display.setTitle("bla");

			for (int i = 0; i < modes.length; i++) {
				if (modes[i].getWidth() == width && modes[i].getHeight() == height
						&& modes[i].getBitsPerPixel() >= bpp && modes[i].getFrequency() <= 60) {

					try {
						Display.setDisplayMode(modes[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return modes[i];

				}
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return null;
	}
}
