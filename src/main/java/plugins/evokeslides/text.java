/*
 * Renders a string into an OpenGL texture and draws that texture as a screen quad. createTexture
 * runs drawText twice: first on a small scratch image, to measure the wrapped text and shrink the
 * font until it fits the maximum height, and then on an ARGB image sized to powers of two, which
 * becomes texture tid. render draws that texture as a blended quad, scaled from a 1024x768 layout
 * to the current context size. The Graphics, GLImage and FontMetrics fields are static, so every
 * instance shares them and each call overwrites them.
 */
package plugins.evokeslides;

import static org.lwjgl.opengl.GL11.*;

import common.keyframedfloat;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import opengl.GLImage;
import opengl.common;

import plugins.fallblattanzeige.sentence;

public class text {
	public String txt = "no text"; // the text to be diplayed
	int x = 110; // the x position in pixels (not in percent)
	int y = 110; // the y position (not in percent)
	/**
	 * Power-of-two size picked by createTexture from the measured text; render uses it as the quad
	 * size in layout units.
	 */
	public int textureWidth = 1024;
	public int textureHeight = 1024;
	// screen coordinates
	int size = 40; // the fontsize
	int width = 900; // the maximum text breadth - after the break, it will be wrapped automatically
	int height = 330; // the maximum text height - if it is exceeded, the text box will be resized to fit inside the
						// height
	public int tid = -1;

	int position = 0; // if the slide is outside of the screen. 0=down-centered

	text artist = null;

	int colr = 20;
	int colg = 20;
	int colb = 20;

	int points;
	int place;

	/**
	 * Extent measured by the most recent drawText pass; drawText itself uses textheight for
	 * vertical centring.
	 */
	int textwidth = 0;
	int textheight = 0;
	keyframedfloat kf;

	public text() {

	}

	boolean centeredVertical = false;
	sentence mysentence;

	/**
	 * Same as the full constructor, with black text.
	 */
	public text(String s, int xpos, int ypos, int siz, int maxwidth, int maxheight, boolean centeredVerticalp) {
		this(s, xpos, ypos, siz, maxwidth, maxheight, centeredVerticalp, 0, 0, 0);
	}

	public text(String s, int xpos, int ypos, int siz, int maxwidth, int maxheight, boolean centeredVerticalp, int r,
			int g, int b) {
		x = xpos;
		y = ypos;
		txt = s;
		size = siz;
		this.width = maxwidth;
		this.height = maxheight;
		this.centeredVertical = centeredVerticalp;
		colr = r;
		colg = g;
		colb = b;
	}

	/**
	 * Keeps the defaults: maximum width 900, maximum height 330 and colour 20,20,20.
	 */
	public text(String s, int xpos, int ypos, int siz) {
		x = xpos;
		y = ypos;
		txt = s;
		size = siz;
	}

	public text(String s) {
		this.txt = s;
	}

	/**
	 * Allocated by the first createTexture call at that call's texture size and reused by later
	 * calls.
	 */
	BufferedImage im = null;
	static Graphics g;
	static GLImage gli = null;
	/**
	 * Only the measuring pass draws here; glyphs outside 10x10 are clipped, but the font metrics
	 * it gives are still valid.
	 */
	static BufferedImage test = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
	static FontMetrics m = null;
	int verticalCenterpos = 0;

	/**
	 * Lays out the words and draws them, returning the widest x and the lowest baseline reached.
	 * The font always comes from size. While the laid-out height exceeds height, size drops by one
	 * and layout repeats, stopping at 10 at the latest. The smaller size is kept in the field, so
	 * a later call starts from the size that already fit.
	 */
	public Rectangle drawText(Graphics2D gd, Font myfont) {
		int maxx = 0;
		int maxy = 0;
		int xp = 0;
		int yp = 0;

		String originaltxt = this.txt;
		boolean fits = false;

		// shrink the font until the text fits into the maximum height
		while (!fits) {
			myfont = new Font("Verdana", Font.PLAIN, size);
			gd.setFont(myfont);
			maxx = 0;
			maxy = 0;
			xp = 0;
			yp = 0;

			// <br> becomes a line break and <tab/> becomes a space and tab, so the tab stays
			// attached to the word after it.
			this.txt = originaltxt;
			this.txt = this.txt.replaceAll("<br>", "\n");
			this.txt = this.txt.replaceAll("<tab/>", " \t");
			this.txt = this.txt.replaceAll("\n", " \n");
			StringTokenizer streturns = new StringTokenizer(this.txt, "\n");
			m = gd.getFontMetrics(myfont);
			while (streturns.hasMoreTokens()) {
				String ntxt = streturns.nextToken();
				// A new line moves the baseline down by that line's full height before its words
				// are placed.
				yp += (int) m.getStringBounds(ntxt, gd).getHeight();
				xp = 0;
				StringTokenizer st = new StringTokenizer(ntxt, " ");
				while (st.hasMoreTokens()) {
					String s = st.nextToken() + " ";
					// A word carrying a tab jumps to a fixed stop at x 150.
					if (s.contains("\t")) {
						xp = 150;
						System.out.println("contains");
					}
					int w = (int) m.getStringBounds(s, gd).getWidth();
					int h = (int) m.getStringBounds(s, gd).getHeight();
					if (yp == 0) {
						yp = h;
					}
					// Wrapping: with width 900, a 120-pixel word at xp 800 gives 920 > 900, so it
					// starts a new line at x 0. A single word wider than width still overflows its
					// own line.
					if (xp + w > width) {
						xp = 0;
						yp += h;
					}
					// verticalCenterpos is the value left by the previous call: createTexture sets it
					// for the painting pass, which moves the text down to the texture's middle.
					gd.drawString(s, xp, yp + verticalCenterpos);
					xp += w;
					if (xp > maxx)
						maxx = xp;
					if (yp > maxy) {
						maxy = yp;
					}
				}
			}
			System.out.println("text created: " + maxx + " / " + maxy);
			textwidth = maxx;
			textheight = maxy;
			// Only the height triggers shrinking, because width is already handled by wrapping.
			// Example: size 40 laid out to 400 against height 330 retries at 39.
			if (maxy > this.height) {
				fits = false;
				size--;
				// Once the size reaches 10 the loop ends, even if the text still exceeds the
				// height.
				if (size <= 10) {
					fits = true;
				}
				System.out.println("fontsize:" + size);

			} else {
				fits = true;
			}
		}
		// This uses textureHeight from the previous createTexture, or 1024 before the first one;
		// createTexture then recomputes it for the new texture.
		if (centeredVertical) {
			verticalCenterpos = (textureHeight - textheight) / 2;
		}

		System.out.println("verticalCenterpos" + verticalCenterpos);
		System.out.println("textheight" + textheight);
		System.out.println("textureHeight" + textureHeight);
		return new Rectangle(maxx, maxy);
	}

	/**
	 * Returns the smallest power of two from 16 to 1024 that is at least s. For example, 300 gives
	 * 512 and 513 gives 1024. Anything above 1024 still gives 1024, and zero or negative input
	 * gives 16.
	 */
	public int getATextureSize(int s) {
		int r = 16;
		if (s > 16)
			r = 32;
		if (s > 32)
			r = 64;
		if (s > 64)
			r = 128;
		if (s > 128)
			r = 256;
		if (s > 256)
			r = 512;
		if (s > 512)
			r = 1024;
		return r;
	}

	/**
	 * Needs the GL context, because it deletes and creates textures.
	 */
	public void createTexture() {
		Font myfont = new Font("Verdana", Font.PLAIN, size);

		g = test.getGraphics();
		Graphics2D gd = (Graphics2D) g;
		gd.setColor(new Color(0, 0, 0));
		gd.setFont(myfont);

		Rectangle r = this.drawText(gd, myfont);
		// Example: a measured 700x330 block gets a 1024x512 texture.
		textureWidth = getATextureSize(r.width);
		textureHeight = getATextureSize(r.height);
		// With the numbers above, the offset is (512 - 330) / 2 = 91, which drawText adds to every
		// baseline in the painting pass.
		if (centeredVertical)
			verticalCenterpos = (textureHeight - r.height) / 2;

		if (im == null) {
			im = new BufferedImage(textureWidth, textureHeight, BufferedImage.TYPE_INT_ARGB);
		}
		if (gli == null) {
			gli = new GLImage();
		}
		gli.image = im;

		g = im.getGraphics();
		gd = (Graphics2D) g;
		// The CLEAR composite zeroes every pixel, including alpha, so the background is
		// transparent.
		gd.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.0f));
		Rectangle2D.Double r2 = new Rectangle2D.Double(0, 0, textureWidth, textureHeight);
		gd.fill(r2);
		gd.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// SRC makes the glyph pixels replace what is under them, alpha included, rather than blend
		// with it.
		gd.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC));
		gd.setColor(new Color(this.colr, this.colg, this.colb));
		gd.setFont(myfont);
		// The size was already shrunk by the measuring pass, so this pass normally lays out only
		// once.
		this.drawText(gd, myfont);

		gli.loadFromImage(im);
		// a texture made earlier for this text is given back first
		if (this.tid != -1)
			glDeleteTextures(this.tid);
		this.tid = common.createTexture(gli);
		gli.image.flush();
		// Dropping the shared GLImage makes the next call build a fresh one.
		gli = null;
		System.out.println("text texture created: " + this.txt + " ! " + textureWidth + " / " + textureHeight);
	}

	/** needs the GL context: gives the texture back */
	public void dispose() {
		if (tid != -1)
			glDeleteTextures(tid);
		tid = -1;
	}

	/**
	 * fade sets the alpha of all four vertices and also slides the quad. Below 0.5, y is scaled by
	 * 2*fade; for example, y 110 at fade 0.25 is placed at 55 layout units, so the text moves in
	 * from y 0.
	 */
	public void render(float fade) {
		float xc = common.currentContextWidth / 1024.0f;
		float yc = common.currentContextHeight / 768.0f;

		float fade2 = fade * 2.0f;
		if (fade2 > 1) {
			fade2 = 1;
		}

		int cx = (int) (this.x * xc);
		int cy = (int) (this.y * yc * fade2);

		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		glBindTexture(GL_TEXTURE_2D, this.tid);

		glBegin(GL_QUADS);
		glColor4f(1, 1, 1, fade);
		glTexCoord2f(0.0f, 1f); // texture coord
		glVertex2f(cx, cy);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(0.0f, 0.0f); // texture coord
		glVertex2f(cx, cy + textureHeight * yc);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(1.0f, 0f); // texture coord
		glVertex2f(cx + textureWidth * xc, cy + textureHeight * yc);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(1.0f, 1f); // texture coord
		glVertex2f(cx + textureWidth * xc, cy);

		glEnd();
		glDisable(GL_BLEND);
	}

	/**
	 * Draws a pulsing marker at x 950 beside the text row, using the texture selected by place.
	 * Its size swings between 12 and 32 with sin(time + i*100), so i shifts each row's phase.
	 */
	public void drawplace(float currenttime, int i) {

		glEnable(GL_TEXTURE_2D);
		glBindTexture(GL_TEXTURE_2D, screen.placetextures[place]);
		glColor3f(1, 1, 1);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		float f = ((float) (Math.sin(currenttime + i * 100)) * 2);
		screen.drawquad(950, this.y + 25, 22 + f * 5, 22 + f * 5);
		glDisable(GL_BLEND);

	}

}
