package plugins.noiselines;

import org.lwjgl.opengl.GL11;

/**
 * One noise line: a thin strip across the view whose texture runs along it at its own speed and
 * whose brightness flickers. explode spreads the lines apart in y and z.
 */
public class quad {
	float y=0;
	public float z=0;
	float height=0.02f;
	float speed=0.5f;
	float flicker=10;
	public quad() {
		y=(float) Math.random()*2f-1f;
		z=(float) Math.random()*-1.5f+0.5f;
		height=(float) Math.random()*0.04f+0.005f;
		speed=(float) Math.random()*2f-1f;
		flicker=(float) Math.random()*20f+5f;
	}
	public void render(float time, float explode) {
		float e=1+explode*2;
		// alpha between 0.2 and 1
		float alpha=0.6f+0.4f*(float) Math.sin(time*flicker);
		float u=time*speed;
		GL11.glColor4f(1,1,1,alpha);
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(u,0);
		GL11.glVertex3f(-3, y*e-height, z*e);
		GL11.glTexCoord2f(u+2,0);
		GL11.glVertex3f(3, y*e-height, z*e);
		GL11.glTexCoord2f(u+2,1);
		GL11.glVertex3f(3, y*e+height, z*e);
		GL11.glTexCoord2f(u,1);
		GL11.glVertex3f(-3, y*e+height, z*e);
		GL11.glEnd();
	}
}
