package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JFrame;

import opengl.common;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.AWTGLCanvas;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

import resource.resourceIF;

/**
 * The preview window beside the main frame: the GL canvas that draws the current scene and the
 * mouse field that 2D positions read. GL work runs in the canvas's paint, on the AWT thread.
 */
public class gui_render {
	public static glcanvas canvas1;
	public static gui_mousefield mf;
	JFrame preview;

	public static class glcanvas extends AWTGLCanvas {
		gui_scene scene;

		public glcanvas() throws LWJGLException {
			super(new PixelFormat(8, 24, 0));
		}

		public void setScene(gui_scene s) {
			scene = s;
		}

		/** loads what is not loaded yet, then one frame of the scene */
		protected void paintGL() {
			common.currentContextWidth = getWidth();
			common.currentContextHeight = getHeight();
			if (!common.resman.allloaded) {
				common.resman.allloaded = true;
				Vector l = common.resman.getAllResources();
				for (int i = 0; i < l.size(); i++) {
					resourceIF r = (resourceIF) l.get(i);
					if (!r.loaded())
						r.load();
				}
			}
			common.glInit(getWidth(), getHeight());
			GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			if (scene != null)
				scene.render();
			try {
				swapBuffers();
			} catch (LWJGLException e) {
				e.printStackTrace();
			}
		}
	}

	public gui_render(JFrame main) {
		try {
			canvas1 = new glcanvas();
		} catch (LWJGLException e) {
			throw new RuntimeException(e);
		}
		canvas1.setPreferredSize(new Dimension(640, 480));
		mf = new gui_mousefield("mouse", 640, 120);
		preview = new JFrame("preview");
		preview.getContentPane().add(canvas1, BorderLayout.CENTER);
		preview.getContentPane().add(mf, BorderLayout.SOUTH);
		preview.pack();
		preview.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		preview.setVisible(true);
		// placed once shown: without a window manager an earlier location was seen to be lost
		preview.setLocation(main.getX() + 750, main.getY());
	}

	/** repaints the canvas until the main frame is gone */
	public void loop() {
		while (true) {
			canvas1.repaint();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
