/*
 * Plugin that draws the word EWIGKEIT as a texture spinning about the screen centre. render builds
 * the text texture on its first call, because that needs the GL context. Each frame it then
 * switches to 2D, rotates by the timer's time times 13 degrees, draws the quad at 30% of the
 * texture size and switches back to 3D.
 */
package plugins.ewigkeit;

import static org.lwjgl.opengl.GL11.*;

import common.timer;

import opengl.common;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import plugins.evokeslides.text;

import obteFen.vKFFloat;

public class ewigkeit extends plugin implements pluginIF {

	public vKFFloat color_r;
	public vKFFloat color_g;
	public vKFFloat color_b;

	@Override
	public String getName() {
		return "clearscreen";
	}

	public String getAuthor() {
		return "sample_author";
	}

	public float getVersion() {
		return 1.0f;
	}

	text t = null;

	public void init() {

	}

	timer time = new timer();

	public void render() {

		if (t == null) {
			// Vertical centring places the word in the middle of its texture, so the quad's
			// centre, which is the rotation centre, falls on the word.
			t = new text("EWIGKEIT", 50, 100, 200, 512, 512, true);
			t.createTexture();
		}

		common.switchTo2dd();
		glLoadIdentity();

		glDisable(GL_CULL_FACE);
		glDisable(GL_COLOR_MATERIAL);
		glDisable(GL_LIGHTING);
		glEnable(GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		glColor3f(1, 1, 1);

		glColor3f(1, 0, 1);
		glEnable(GL_TEXTURE_2D);
		// Translating before rotating makes the rotation turn about the screen centre instead of
		// the origin.
		glTranslatef(common.currentContextWidth / 2, common.currentContextHeight / 2, 0);
		glRotatef(time.getTime() * 13f, 0, 0, 1f);

		int x = (0);
		int y = (0);

		float xc = common.currentContextWidth / 1024.0f;
		float yc = common.currentContextHeight / 768.0f;

		float cx = x * xc;
		float cy = y * yc;
		// Half size times 0.3: a 1024 texture gives a quad from -153.6 to 153.6.
		float diffx = t.textureWidth / 2 * 0.3f;
		float diffy = t.textureHeight / 2 * 0.3f;
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);

		glBindTexture(GL_TEXTURE_2D, t.tid);

		glBegin(GL_QUADS);

		float fade = 1.0f;

		// This corner has alpha 0, so the blended quad fades out toward it.
		glColor4f(1, 1, 1, 0);
		glTexCoord2f(0.0f, 1f); // texture coord
		glVertex2f(0 + diffx, 0 + diffy);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(0.0f, 0.0f); // texture coord
		glVertex2f(0 + diffx, 0 - diffy);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(1f, 0f); // texture coord
		glVertex2f(0 - diffx, 0 - diffy);

		glColor4f(1, 1, 1, fade);
		glTexCoord2f(1f, 1f); // texture coord
		glVertex2f(0 - diffx, 0 + diffy);

		glEnd();
		glDisable(GL_BLEND);

		GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		glDisable(GL_TEXTURE_2D);
		glColor4f(1, 0, 0, 1);
		glBegin(GL_POINTS);
		glVertex2f(0 + 0, 0 + 0);
		glVertex2f(0 + 0, 0 + 0);
		glEnd();
		common.switchTo3d();
	}

}
