package plugins.evokeslides;

import static org.lwjgl.opengl.GL11.*;

import common.timer;

/**
 * A release on the logo slide: its name on a quad that turns about the y axis in front of the
 * camera.
 */
public class release {
	text name;
	timer mytime = new timer();

	public release(text t) {
		name = t;
	}

	/** needs a current GL context: the name's texture is made on first use */
	public void render() {
		if (name.tid == -1)
			name.createTexture();
		glLoadIdentity();
		glTranslatef(0, 0, -3);
		glRotatef(mytime.getTime() * 30, 0, 1, 0);
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glBindTexture(GL_TEXTURE_2D, name.tid);
		// 2 units wide, the height keeps the texture's proportions
		float w = 1, h = (float) name.textureHeight / name.textureWidth;
		glColor4f(1, 1, 1, 1);
		glBegin(GL_QUADS);
		glTexCoord2f(0, 1);
		glVertex3f(-w, h, 0);
		glTexCoord2f(0, 0);
		glVertex3f(-w, -h, 0);
		glTexCoord2f(1, 0);
		glVertex3f(w, -h, 0);
		glTexCoord2f(1, 1);
		glVertex3f(w, h, 0);
		glEnd();
		glDisable(GL_BLEND);
	}
}
