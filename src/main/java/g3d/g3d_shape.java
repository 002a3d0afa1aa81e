package g3d;

import org.lwjgl.opengl.GL11;

/**
 * A spline shape of the scene: its knots relative to pos, drawn as a line strip.
 */
public class g3d_shape {
	public g3d_vertex pos = new g3d_vertex(0, 0, 0);
	public g3d_vertex[] knots = new g3d_vertex[0];

	public void setnum(int n) {
		knots = new g3d_vertex[n];
		for (int i = 0; i < n; i++)
			knots[i] = new g3d_vertex(0, 0, 0);
	}

	public void setKnot(int i, float x, float y, float z) {
		knots[i].set(x, y, z);
	}

	public void draw() {
		GL11.glBegin(GL11.GL_LINE_STRIP);
		for (int i = 0; i < knots.length; i++)
			GL11.glVertex3f(knots[i].posx, knots[i].posy, knots[i].posz);
		GL11.glEnd();
	}
}
