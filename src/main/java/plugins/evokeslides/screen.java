/*
 * Renders one fullscreen slide whose layout is picked by type: a compo text screen (0), a logo
 * screen with a release object (1), animated result bars (2), a sponsor background (3) and a
 * bobbing message bar (5). Type 4 only sets up a sentence animation in init and has no render
 * branch. init must run after type, texts and sponsors are filled, and startTime anchors every
 * time-based fade and animation. Each render branch draws a quad over the whole context between
 * common.switchTo2dd and common.switchTo3d. drawResultLine and drawquad map a 1024x768 layout to
 * the current context size, and static state (created text list, sponsors, place-number textures)
 * is shared by all screens.
 */
package plugins.evokeslides;

import common.keyframedfloat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Vector;

import opengl.GLImage;
import opengl.common;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

import plugins.fallblattanzeige.sentence;

import resource.resource_textureFile;

/**
 * Holds the state of one slide; which fields are read depends on type.
 */
public class screen {
	resource_textureFile background;
	/**
	 * Static, so every screen adds to the same list of texts whose textures were created while
	 * rendering.
	 */
	static Vector exisitingtexts = new Vector();
	long startTime = 0;
	/**
	 * Default length; init overrides it for sponsor and message slides.
	 */
	long duration = 30;
	Vector images = new Vector();
	boolean active = true;

	String bgfile = "";
	release myrelease = null;// fuer type 1
	/**
	 * Selects the branch in init and renderFullscreen; the switches handle values 0 to 5.
	 */
	int type = 0; // 0 == compo 1 == logo

	Vector texts = new Vector();// fuer type 0
	text resulttitle = null;// fuer type 2
	shortmessage mycompo = null;// fuer type 5

	/**
	 * Releases only the entries of texts; resulttitle and mycompo are not touched here.
	 */
	public void dispose() {
		for (int i = 0; i < texts.size(); i++) {
			text t = (text) texts.get(i);
			t.dispose();
		}
	}

	/**
	 * Clamps perca to perca2, then draws at x 30 under the text: the clamped share coloured by
	 * place when fade is past it, otherwise the fade value in red. Example: perca 0.5, perca2 0.3,
	 * fade 0.4 gives perca 0.3, fade exceeds it, so a 0.3 line is drawn.
	 */
	public void drawlines(float perca, float perca2, float fade, text t) {
		if (perca > perca2)
			perca = perca2;
		if (fade > perca) {
			if (t.place <= 3) {
				GL11.glColor3f(0.8f, 0.2f, 0.2f);
			} else {
				GL11.glColor3f(0.0f, 0.2f, 0.2f);
			}
			drawResultLine(30, (t.y+30), perca);
		} else {
			GL11.glColor3f(0.8f, 0.2f, 0.2f);
			drawResultLine(30, (t.y+30), fade);

		}
	}

	/**
	 * Scale applied in drawResultLine so that the winner's share spans the full bar width; set
	 * each frame by the result branch.
	 */
	float rseultlinemulti = 1;
	/**
	 * Reveal stage 0 to 3 of the result screen, advanced by the space key.
	 */
	int resultmode = 0;
	/**
	 * Time of the last accepted space press, used for the 500 ms debounce.
	 */
	long lastspace = 0;
	static Vector sponsors = new Vector();
	float sponsorrandom = 0;
	sentence urgentSentence = new sentence(30);

	public void init() {
		switch (type) {
			case 3: {
				// Draws a number in the range 0 to sponsor.priosum; the loop does not stop on a
				// match, so a later matching sponsor overrides an earlier one's background and
				// duration.
				sponsorrandom = (float) Math.random() * sponsor.priosum;
				System.out.println("sponsor random:" + sponsorrandom);
				for (int i = 0; i < sponsors.size(); i++) {
					sponsor s = (sponsor) sponsors.get(i);
					if (sponsorrandom >= s.priostart && sponsorrandom <= sponsorrandom) {
						bgfile = s.bgfile;
						duration = s.duration;
					}
				}
			}
				;
				break;
			// Reads texts.get(0), so a message slide needs at least one text or Vector.get throws.
			case 4: {
				//message slide
				text myText = (text) texts.get(0);
				//Initialisiere die TextAnimation
				urgentSentence.setSentence(myText.txt);
				System.out.println(myText.txt);

			}
				;
				break;
			// Very long duration so the message slide stays up.
			case 5: {
				//message slide
				duration = 9999999;
				break;
			}
		}
	}

	/**
	 * anim turns on the one-second fade-in of the compo texts; the other branches ignore it.
	 */
	public void renderFullscreen(boolean anim) {
		float fade = 1;

		switch (type) {
			case 0: {
				common.switchTo2dd();

				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				//Render Compo Screen
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, 0);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(common.currentContextWidth, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(common.currentContextWidth, 0);
				GL11.glEnd();
				//render Texts:
				fade = 1.0f;
				GL11.glEnable(GL11.GL_BLEND);
				// Fade rises linearly over the first second, e.g. 250 ms after startTime gives
				// 0.25.
				if (anim && System.currentTimeMillis() - startTime < 1000)
					fade = ((System.currentTimeMillis() - startTime)) / 1000.0f;
				for (int i = 0; i < texts.size(); i++) {
					text t = (text) texts.get(i);
					// tid -1 marks a text with no texture yet; it is created on first draw and
					// recorded in the shared list.
					if (t.tid == -1) {
						t.createTexture();
						exisitingtexts.add(t);
					}
					t.render(fade);

				}
				GL11.glDisable(GL11.GL_BLEND);
				common.switchTo3d();
			}
				;
				break;
			case 1: {
				// Clears colour and depth before the logo background.
				GL11.glClearColor(0.1f, 0.1f, 0.1f, 0.0f);
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				common.switchTo2dd();

				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				//Render Logo Screen
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, 0);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(common.currentContextWidth, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(common.currentContextWidth, 0);
				GL11.glEnd();
				common.switchTo3d();
				// Clears depth after the background so the release's 3D render starts on an empty
				// depth buffer.
				GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);

				// myrelease must be set for type 1.
				myrelease.render();
			}
				;
				break;
			case 2: {
				common.switchTo2dd();
				//Render Result Screen
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, 0);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(common.currentContextWidth, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(common.currentContextWidth, 0);
				GL11.glEnd();
				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				//render resultlines:
				int myy = 106;
				int myx = 20;
				int allpoints = 0;
				int perc1 = 0;
				int perc2 = 0;
				int perc3 = 0;
				// Sums all points and captures the points of places 1, 2 and 3.
				for (int i = 0; i < texts.size(); i++) {
					text t = (text) texts.get(i);
					allpoints += t.points;
					if (t.place == 1)
						perc1 = t.points;
					if (t.place == 2)
						perc2 = t.points;
					if (t.place == 3)
						perc3 = t.points;
				}
				// A missing 2nd or 3rd place takes the points of the place above, so each reveal
				// stage still has a target.
				if (perc2 == 0)
					perc2 = perc1;
				if (perc3 == 0)
					perc3 = perc2;
				// scale so that the winner's line fills the full width
				rseultlinemulti = ((float) allpoints / (float) perc1);
				rseultlinemulti *= 1;
				if (System.currentTimeMillis() - startTime < 10000)
					fade = ((System.currentTimeMillis() - startTime)) / 10000.0f;
				// Seconds since startTime, the time base for the keyframes.
				float currenttime = (System.currentTimeMillis() - startTime) / 1000.0f;
				// space steps through the reveal: 3rd, 2nd, 1st place, then reset (only where the
				// LWJGL keyboard exists, the player's display; the editor's canvas has none)
				if (Keyboard.isCreated() && Keyboard.isKeyDown(Keyboard.KEY_SPACE) && System.currentTimeMillis() - lastspace > 500) {
					lastspace = System.currentTimeMillis();
					resultmode++;
					// Stage wraps from 3 back to 0, which hides all bars again.
					if (resultmode > 3)
						resultmode = 0;
					// Every entry gets the same keyframes: a chain of changes at the current time
					// and the stage's target share at currenttime + 4. Example, stage 2: keys 0,
					// then perc3/all, then perc2/all four seconds later.
					for (int i = 0; i < texts.size(); i++) {
						text t = (text) texts.get(i);
						if (t.kf == null)
							t.kf = new keyframedfloat();
						float perca = 0;
						if (resultmode > 0) {
							t.kf.change(currenttime, 0);
							perca = ((float) perc3 / (float) allpoints);
						}
						if (resultmode > 1) {
							t.kf.change(currenttime, perca);
							perca = ((float) perc2 / (float) allpoints);
						}
						if (resultmode > 2) {
							t.kf.change(currenttime, perca);
							perca = ((float) perc1 / (float) allpoints);
						}
						t.kf.change(currenttime + 4, perca);
					}
				}
				for (int i = 0; i < texts.size(); i++) {
					text t = (text) texts.get(i);
					GL11.glEnable(GL11.GL_TEXTURE_2D);
					// Places the artist on its row and the title to the right of the artist text,
					// sharing its y.
					t.artist.y = myy + i * 58;
					t.artist.x = myx;
					t.artist.render(1);
					t.x = t.artist.textwidth + 33;
					t.y = t.artist.y;
					t.render(1);
					GL11.glDisable(GL11.GL_TEXTURE_2D);
					if (t.kf != null && resultmode != 0) {
						// the line grows until it reaches the entry's share, then its place is shown
						if (t.kf.getValue(currenttime) <= t.points / ((float) allpoints)) {
							GL11.glColor3f(0.8f, 0.2f, 0.2f);
							drawResultLine(20, (t.y+30), t.kf.getValue(currenttime));
							// The winner shows its place while its bar is still growing, but only
							// in the final stage.
							if (t.place == 1 && resultmode == 3) {
								t.drawplace(currenttime, i);
							}
						} else {
							GL11.glColor3f(0.3f, 0.2f, 0.2f);
							drawResultLine(20, (t.y+30), t.points / ((float) allpoints));
							t.drawplace(currenttime, i);
						}
					}
				}
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glEnable(GL11.GL_BLEND);

				if (resulttitle != null) {
					//render title,is in scree space
					int oldx = resulttitle.x;
					int oldy = resulttitle.y;
					resulttitle.y = 5;
					resulttitle.x = 100;

					resulttitle.render(1);
					resulttitle.y = oldy;
					resulttitle.x = oldx;
				}
				GL11.glDisable(GL11.GL_BLEND);
				common.switchTo3d();
			}
				;
				break;
			case 3: {
				GL11.glClearColor(0.0f, 0.1f, 0.1f, 0.0f);
				// Clears to a dark colour before the sponsor background.
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				common.switchTo2dd();

				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				//Render Sponsor Screen
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, 0);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(common.currentContextWidth, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(common.currentContextWidth, 0);
				GL11.glEnd();
				common.switchTo3d();
				GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
			}
				;
				break;
			case 5: {
				GL11.glClearColor(0.9f, 0.1f, 0.1f, 0.0f);
				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
				common.switchTo2dd();

				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				//Render Message Screen
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				// Unlike the other branches this quad uses unflipped texture coordinates.
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2f(0, 0);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2f(0, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 0.00f);
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2f(common.currentContextWidth, common.currentContextHeight);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2f(common.currentContextWidth, 0);
				GL11.glEnd();
				// Bobs the bar between 40 and 100 layout units, e.g. sin = 1 gives 70 + 30 = 100,
				// then scales by yc.
				float y = 70 + (float) Math.sin((System.currentTimeMillis() - startTime) / 600.0f) * 30;
				float xc = ((float) common.currentContextWidth / 1024.0f);
				float yc = ((float) common.currentContextHeight / 768.0f);
				GL11.glTranslatef(0, y * yc, 0);

				GL11.glEnable(GL11.GL_BLEND);
				GL11.glColor4f(0, 0, 0, 0.8f);
				//hinter dem text, hoehe haengt vom text ab
				GL11.glBegin(GL11.GL_QUADS);
				GL11.glVertex2f(0.0f, 0.0f);

				GL11.glVertex2f(0.0f, (mycompo.mytext.textheight + 20) * yc);

				GL11.glVertex2f(common.currentContextWidth, (mycompo.mytext.textheight + 20) * yc);

				GL11.glVertex2f(common.currentContextWidth, 0.0f);
				GL11.glEnd();
				mycompo.mytext.y = 0;
				mycompo.mytext.x = 40;
				mycompo.mytext.render(1.0f);
				common.switchTo3d();

			}
				;
				break;
		}
	}

	/**
	 * Bar width in layout units for a full share at multiplier 1.
	 */
	int resultlinewidth = 880;

	/**
	 * Draws an untextured bar 14 units high and 880 × perc × multiplier units wide, scaled to the
	 * context. Example: perc 0.3, multiplier 2 gives 528 units, 660 pixels on a 1280-wide context.
	 */
	public void drawResultLine(int x, int y, float perc) {
		float xc = ((float) common.currentContextWidth / 1024.0f);
		float yc = ((float) common.currentContextHeight / 768.0f);
		float textureHeight = 14;
		float textureWidth = ((resultlinewidth * perc) * rseultlinemulti);
		int cx = (int) (x * xc);
		int cy = (int) (y * yc);
		float fade = 1;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(cx, cy);
		GL11.glVertex2f(cx, cy + (textureHeight * yc));
		GL11.glVertex2f(cx + (textureWidth * xc), cy + (textureHeight * yc));
		GL11.glVertex2f(cx + (textureWidth * xc), cy);
		GL11.glEnd();
		// Leaves blending disabled for whatever is drawn next.
		GL11.glDisable(GL11.GL_BLEND);

	}

	/**
	 * One texture per number 0 to 10, filled by createResultPlaceTextures.
	 */
	static int placetextures[] = new int[11];

	/**
	 * Needs a current GL context; each number is drawn white in 45-point Verdana on a black
	 * rounded 64×64 square, centred horizontally with the baseline at 45, and uploaded through
	 * common.createTexture.
	 */
	public static void createResultPlaceTextures() {
		Font myfont = new Font("Verdana", Font.PLAIN, 45);
		int texturesize = 64;
		// Wrap modes apply to whichever texture is bound when this runs.
		GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);
		for (int i = 0; i < 11; i++) {

			FontMetrics m = null;

			BufferedImage im = new BufferedImage(texturesize, texturesize, BufferedImage.TYPE_INT_ARGB);
			GLImage gli = new GLImage();
			Graphics g = im.getGraphics();
			m = g.getFontMetrics(myfont);
			int strheight = (int) m.getStringBounds("" + i, g).getHeight();
			int strwidth = (int) m.getStringBounds("" + i, g).getWidth();
			g.setColor(new Color(0, 0, 0));
			g.fillRoundRect(2, 2, texturesize - 4, texturesize - 4, 10, 10);

			g.setColor(new Color(255, 255, 255));
			g.setFont(myfont);
			g.drawString("" + i, (texturesize / 2) - strwidth / 2, 45);
			gli.loadFromImage(im);
			if (gli == null)
				System.out.println("gli null");
			System.out.println(i);
			placetextures[i] = common.createTexture(gli);
		}
	}

	/**
	 * Centres a textured quad on x, y scaled from the 1024x768 layout; width and height are used
	 * as given, without scaling.
	 */
	public static void drawquad(float x, float y, float width, float height) {
		float xc = ((float) common.currentContextWidth / 1024.0f);
		float yc = ((float) common.currentContextHeight / 768.0f);
		int cx = (int) (x * xc);
		int cy = (int) (y * yc);
		GL11.glBegin(GL11.GL_QUADS);

		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
		GL11.glTexCoord2f(0.0f, 1.0f);
		GL11.glVertex2f(cx - width / 2.0f, cy - height / 2.0f);

		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
		GL11.glTexCoord2f(0.0f, 0.0f);
		GL11.glVertex2f(cx - width / 2.0f, cy + height / 2.0f);

		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
		GL11.glTexCoord2f(1.0f, 0.0f);
		GL11.glVertex2f(cx + width / 2.0f, cy + height / 2.0f);

		GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.00f);
		GL11.glTexCoord2f(1.0f, 1.0f);
		GL11.glVertex2f(cx + width / 2.0f, cy - height / 2.0f);

		GL11.glEnd();
	}
}
