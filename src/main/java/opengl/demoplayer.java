/*
 * A thread whose run creates the resource manager and opens an LWJGL display. It then runs
 * mainloop until a close is requested, destroys the display and ends the process. Each frame,
 * mainloop polls the keyboard, resets the GL state and renders the scene given to setScene. It
 * also refreshes the fps count in the window title. findDisplayMode picks and sets the first mode
 * matching the static screen size.
 */
package opengl;

import gui.gui_scene;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Vector;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resource_textureFile;
import resource.resourcemanager;

public class demoplayer extends Thread {
	public gui_scene currentscene;
	/**
	 * Frames counted in the last window of just over a second; -1 until the first count.
	 */
	static int fps = -1;

	public void mainloop() {
		int frames = 0;
		long fpsstart = 0;
		boolean running = true;
		boolean showconsole = false;

		try {
			while (!Display.isCloseRequested() && running) {

				if (resourcestoload.size() != 0) {
					System.out.println("resourceloade.,.,.");
					for (int i = 0; i < resourcestoload.size(); i++) {
						resource_textureFile r = (resource_textureFile) resourcestoload.get(i);
						resourcestoload.removeElementAt(i);
					}
				}

				Keyboard.poll();
				// Tab or Return switch to fullscreen; no key in this loop switches back.
				if (Keyboard.isKeyDown(Keyboard.KEY_TAB) || Keyboard.isKeyDown(Keyboard.KEY_RETURN)) {
					Display.setFullscreen(true);
				}
				// While an arrow key is held, the window moves one pixel per frame, tracked in the
				// x and y fields.
				if (Keyboard.isKeyDown(Keyboard.KEY_LEFT)) {
					Display.setLocation(--x, y);
				}
				if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT)) {
					Display.setLocation(++x, y);
				}
				if (Keyboard.isKeyDown(Keyboard.KEY_UP)) {
					Display.setLocation(x, --y);
				}
				if (Keyboard.isKeyDown(Keyboard.KEY_DOWN)) {
					Display.setLocation(x, ++y);
					System.out.println("xy window:" + x + " " + y);
				}

				Thread.sleep(4);
				// Depth test on, blending and texturing off are restored every frame, so state
				// left by the last render does not carry over; OpenGL clamps the clear depth to
				// the range 0 to 1.
				common.glInit(screenwidth, screenheight);
				GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
				GL11.glClearDepth(111d);
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				GL11.glEnable(GL11.GL_DEPTH_TEST);
				GL11.glDisable(GL11.GL_BLEND);
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				GL11.glLoadIdentity();

				// Without a scene the frame is only cleared to black.
				if (currentscene != null)
					currentscene.render();

				Display.update();
				frames++;
				// fpsstart starts at 0, so the first frame reports 1 fps; after that, if 58 frames
				// pass before the clock exceeds fpsstart + 1000, the title shows fps:58.
				if (System.currentTimeMillis() > fpsstart + 1000) {
					fpsstart = System.currentTimeMillis();
					fps = frames;
					frames = 0;
					Display.setTitle("fps:" + fps);
				}
			}

		} catch (Exception e) {
			System.out.println("mainloop exc: " + e);
			e.printStackTrace();
		}
	}

	static int started = 0;
	/**
	 * Size used for the mode search in run and for the per-frame glInit; fullscreen and vsynch are
	 * applied once when the display opens.
	 */
	static int screenwidth = 640;
	static int screenheight = 480;
	static boolean fullscreen = false;
	static boolean vsynch = false;

	public static resourcemanager resman = null;

	/**
	 * The render loop uses the new scene from its next frame.
	 */
	public void setScene(gui_scene w) {
		currentscene = w;
	}

	public Vector resourcestoload = new Vector();

	/**
	 * Loads the image, generates one texture name, binds it with linear min and mag filtering and
	 * uploads level 0 as RGBA bytes, returning the texture name. The GL calls need the GL context
	 * current on the calling thread.
	 */
	public synchronized int loadTexture(String path) {
		IntBuffer buf = null;
		try {
			GLImage gli = new GLImage();
			gli.loadImage(path);

			buf = BufferUtils.createIntBuffer(1);
			GL11.glGenTextures(buf);
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, buf.get(0));
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);

			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, gli.w, gli.h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
					gli.getPixelsRGBA());
		} catch (Exception e) {
			System.out.println("loadtexture " + e);
			e.printStackTrace();
		}
		return buf.get(0);
	}

	int x = 0;
	int y = 0;

	public void loadtexture() {

	}

	public void run() {

		resman = new resourcemanager();

		started = 1;
		while (started == 0) {
			try {

				Thread.sleep(100);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		if (started == 1) {

			try {

				// Called for its side effect of setting the display mode; the returned mode is not
				// used.
				findDisplayMode(screenwidth, screenheight, 24);
				// 24-bit colour, 8 alpha bits, 24-bit depth, no stencil, with the static
				// multisample count.
				Display.create(new PixelFormat(24, 8, 24, 0, multisampling));
				common.glInit(640, 480);
				Display.setVSyncEnabled(vsynch);
				Display.setFullscreen(fullscreen);

				Keyboard.create(); // create the keyboard inputs

				// A direct buffer starts zeroed, so this one-pixel cursor is fully transparent and
				// hides the pointer over the display.
				IntBuffer ibuf = ByteBuffer.allocateDirect(4).asIntBuffer();
				Cursor cursor = new Cursor(1, 1, 0, 0, 1, ibuf, null);
				Mouse.setNativeCursor(cursor);

				Display.setLocation(750, 0);
				mainloop();
				Display.destroy();

				System.out.println("endee...");
				// Ends the whole JVM once the main loop stops and the display is gone.
				System.exit(0);
			} catch (Exception e) {
				System.out.println("exeption: " + e);
				e.printStackTrace();
			}

		}
		
	}

	static int multisampling = 0;

	static DisplayMode[] modes;

	/**
	 * Returns the first mode with exactly this width and height, at least bpp bits per pixel and a
	 * refresh of at most 60 Hz, after setting it on the display; for 640, 480, 24 a 640x480x32
	 * mode at 60 Hz passes, one at 75 Hz is skipped. It returns null if nothing matches or listing
	 * fails, and it also sets the window title.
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
