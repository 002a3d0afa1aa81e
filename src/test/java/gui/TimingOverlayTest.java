/*
 * Opens an LWJGL display and renders a scene with one layer while mainwindow.drawtiming is on. It
 * then checks the layer's measured time and the overlay text in the framebuffer. The expected
 * title row is drawn with Java2D, one glyph per cell, and compared with the GL pixels read back.
 */
package gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import opengl.common;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** T's overlay shows each layer's measured render time and its title in readable glyphs */
public class TimingOverlayTest {
	@Test
	public void overlayPrintsTimesAndTitles() throws Exception {
		Display.create();
		common.currentContextWidth = 640;
		common.currentContextHeight = 480;
		common.glInit(640, 480);
		gui_scene s = new gui_scene();
		s.addlayer("mandelbrot");
		guilayer l = (guilayer) s.getLayers().get(0);
		mainwindow.drawtiming = true;
		long before = System.currentTimeMillis();
		s.render();
		long took = System.currentTimeMillis() - before;
		// The time must be positive and no longer than the wall-clock span of the render call.
		assertTrue(l.rendertime > 0 && l.rendertime <= took);

		// the title row, "  mandelbrot" at x 130, y 20, as the font's own glyphs 7 px apart
		String text = "  " + l.getTitle();
		// Each of the characters takes 7 px, plus 16 px to spare.
		int w = 7 * text.length() + 16;
		BufferedImage expected = new BufferedImage(w, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = expected.createGraphics();
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		g.setColor(Color.WHITE);
		for (int i = 0; i < text.length(); i++)
			g.drawString("" + text.charAt(i), 7 * i + 2, 12);
		ByteBuffer px = BufferUtils.createByteBuffer(w * 16 * 4);
		// GL rows count up from the bottom, so a 16-row band whose top is 20 px below the top of a
		// 480 px window starts at row 444.
		GL11.glReadPixels(130, 480 - 20 - 16, w, 16, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
		int lit = 0;
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < w; x++) {
				// Row 15-y flips GL's bottom-up rows into image order. Only the red byte is
				// tested, against the reference pixel's alpha.
				boolean drawn = (px.get(((15 - y) * w + x) * 4) & 255) > 127;
				assertEquals(x + "," + y, (expected.getRGB(x, y) >>> 24) > 127, drawn);
				if (drawn) lit++;
			}
		assertTrue(lit > 50);
		Display.destroy();
	}
}
