package plugins.scrollimages;

import org.lwjgl.opengl.GL11;

/**
 * One image of the field: a textured square at a random place that scrolls along x at its own
 * speed and comes back in on the other side. explode pushes it away from the centre.
 */
public class quad {
	float x=0,y=0;
	public float z=0;
	float size=0.1f;
	float speed=0.1f;
	public quad() {
		x=(float) Math.random()*4f-2f;
		y=(float) Math.random()*4f-2f;
		z=(float) Math.random()*-2f+0.5f;
		size=(float) Math.random()*0.15f+0.05f;
		speed=(float) Math.random()*0.2f+0.05f;
	}
	public void render(float time, float explode) {
		// x wraps from 2 back to -2
		float px=((x+2+speed*time)%4f)-2;
		// explode 1 puts every image three times as far from the centre
		float e=1+explode*2;
		GL11.glPushMatrix();
		GL11.glTranslatef(px*e, y*e, z*e);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0,0);
		GL11.glVertex3f(-size, -size,0);
		GL11.glTexCoord2f(1,0);
		GL11.glVertex3f(size, -size,0);
		GL11.glTexCoord2f(1,1);
		GL11.glVertex3f(size, size,0);
		GL11.glTexCoord2f(0,1);
		GL11.glVertex3f(-size, size,0);
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
