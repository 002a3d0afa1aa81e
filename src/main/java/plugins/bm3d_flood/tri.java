package plugins.bm3d_flood;

import g3d.g3d_vertex;

import org.lwjgl.opengl.GL11;

/**
 * A random triangle sitting on one vertex of the scene, turning about its own random axis (as
 * the triangles of the flood plugin). Its corners lie within size of the vertex before drawSize
 * scales them.
 */
public class tri {
	public g3d_vertex pos;
	g3d_vertex a,b,c,rot;

	public tri(float size) {
		pos=new g3d_vertex();
		a=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		b=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		c=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		rot=new g3d_vertex((float)Math.random(),(float)Math.random(),(float)Math.random());
	}

	public void draw(float time, float drawSize) {
		GL11.glPushMatrix();
		pos.glTranslate();
		GL11.glRotatef(time*rot.posx*100,rot.posx,rot.posy,rot.posz);
		GL11.glScalef(drawSize,drawSize,drawSize);
		GL11.glBegin(GL11.GL_TRIANGLES);
		a.glVertex();
		b.glVertex();
		c.glVertex();
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
