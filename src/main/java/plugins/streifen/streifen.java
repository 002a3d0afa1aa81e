/*
 * Draws two dark, semi-transparent bands that scroll vertically over the screen at a keyframed
 * speed. render turns off culling, color material, lighting and depth testing and enables alpha
 * blending before calling renderNormal. renderNormal switches to a 2D projection of the context
 * size, derives the band position from the timer, draws both bands as quads whose black vertices
 * carry different alphas, and switches back to 3D. render then turns depth testing back on and
 * blending off.
 */
package plugins.streifen;

import common.timer;

import opengl.common;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;

public class streifen extends plugin implements pluginIF {
	public vKFFloat speed;
	@Override
	public String getName() {
		return "display streifen";
	}
	public float getVersion() {
		return 1.0f;
	}
	public String getAuthor() {
		return "pandur";
	}
	public void init() {
	}
	float scroll = 0;
	timer mytimer = new timer();
	public void renderNormal() {
		common.switchTo2d(common.currentContextWidth, common.currentContextHeight);

		float width = common.currentContextWidth;
		float height = 112;
		glColor3f(1, 1, 1);
		// The cast binds to height alone, so the period is contextHeight + 224; with a height of
		// 600, speed 1 and time 0.1, 300 % 824 = 300 gives y = 40 + 600 - 300 = 340, and y wraps
		// back once the product passes 824.
		float y = 40 + common.currentContextHeight - ((mytimer.getTime() * speed.getKeyframedFloatValue() * 3000) % (common.currentContextHeight + (int) height * 2));

		// Eight vertices make two quads in one batch; the first band is darkest at y + height, and
		// after y is advanced the second band is darkest at its new y, the same line, so both fade
		// to transparent away from a shared dark edge.
		glBegin(GL_QUADS);
		glColor4f(0, 0, 0, 0);
		glVertex2f(0, y - height / 2);
		glColor4f(0, 0, 0, 0f);
		glVertex2f(width, (y) + height / 9);
		glColor4f(0, 0, 0, 0.5f);
		glVertex2f(width, (y) + height);
		glColor4f(0, 0, 0, 0.7f);
		glVertex2f(0, (y) + height);

		// Moving y down by one band height places the second quad's reference line on the first
		// band's dark bottom edge.
		y += height;
		glColor4f(0, 0, 0, 0);
		glVertex2f(0, (y) + height + height / 9);
		glColor4f(0, 0, 0, 0f);
		glVertex2f(width, (y) + height + height / 2);
		glColor4f(0, 0, 0, 0.4f);
		glVertex2f(width, (y) + height + (-height));
		glColor4f(0, 0, 0, 0.6f);
		glVertex2f(0, (y) + height - (height));

		glEnd();
		common.switchTo3d();
	}
	resource_textureFile text = null;
	public void render() {
		glLoadIdentity();
		glDisable(GL_CULL_FACE);
		glDisable(GL_COLOR_MATERIAL);
		glDisable(GL_LIGHTING);
		glDisable(GL_DEPTH_TEST);
		glColor3f(1, 1, 1);

		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		// Blending has to be active before renderNormal draws, or the alpha values on the vertices
		// would have no effect.
		renderNormal();
		glEnable(GL_DEPTH_TEST);
		glDisable(GL_BLEND);
	}
}
