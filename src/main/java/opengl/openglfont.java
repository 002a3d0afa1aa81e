package opengl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.lwjgl.opengl.GL11;

/**
 * Text in GL: the printable ASCII characters are drawn once into a 16x16 grid texture. Must be
 * made while a GL context is current.
 */
public class openglfont {
	static final int cell = 16;
	static final int advance = 7;
	int tex;

	public openglfont() {
		BufferedImage im = new BufferedImage(16 * cell, 16 * cell, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		g.setFont(new Font("Monospaced", Font.PLAIN, 12));
		g.setColor(Color.WHITE);
		for (int c = 32; c < 127; c++) {
			g.drawString("" + (char) c, (c % 16) * cell + 2, (c / 16) * cell + 12);
		}
		g.dispose();
		GLImage gli = new GLImage();
		gli.loadFromImage(im);
		tex = common.createTexture(gli);
	}

	/** x, y: top left of the text in switchTo2dd pixels */
	public void print(int x, int y, String s) {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i) & 127;
			float u = (c % 16) / 16f;
			// the image's top row is at t=1 (GLImage uploads the last row first)
			float v = 1 - (c / 16) / 16f;
			float d = 1 / 16f;
			int px = x + i * advance;
			GL11.glTexCoord2f(u, v);
			GL11.glVertex2i(px, y);
			GL11.glTexCoord2f(u + d, v);
			GL11.glVertex2i(px + cell, y);
			GL11.glTexCoord2f(u + d, v - d);
			GL11.glVertex2i(px + cell, y + cell);
			GL11.glTexCoord2f(u, v - d);
			GL11.glVertex2i(px, y + cell);
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
	}
}
