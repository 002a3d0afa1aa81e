/*
 * Holds one random triangle: three corner offsets, a position, a spin axis and an alpha, all fixed
 * when the object is built. render draws it with its own timer-driven spin, and moves it away from
 * the origin as explode grows.
 */
package plugins.flood;

import common.timer;

import g3d.g3d_vertex;

import java.io.Serializable;

import static org.lwjgl.opengl.GL11.*;

public class randomTriangle implements Serializable{
	g3d_vertex a,b,c,pos,rot;
	float alpha=0.4f;
	/**
	 * Alpha falls in [0.2, 0.6), corners a and b in [0, 0.3) per axis, corner c in [0, 0.8) about
	 * one time in ten, and pos in [-0.5, 0.5) per axis.
	 */
	public randomTriangle()
	{
		float size=0.3f;
		alpha=0.4f*(float)Math.random()+0.2f;
		a=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		b=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		if (Math.random()>0.9) size=0.8f;
		c=new g3d_vertex((float)Math.random()*size,(float)Math.random()*size,(float)Math.random()*size);
		float posmax=1f;
		pos=new g3d_vertex((float)Math.random()*posmax-posmax*0.5f,(float)Math.random()*posmax-posmax*0.5f,(float)Math.random()*posmax-posmax*0.5f);
		rot=new g3d_vertex((float)Math.random(),(float)Math.random(),(float)Math.random());;
	}
	timer mytime=new timer();
	void render(float explode,float r,float g,float bl) {
		// Maps explode to the factor 10*e+1. For example, e=0 leaves pos as is, and e=0.5 places
		// the triangle at 6 times pos.
		explode*=10;
		explode+=1;
		glPushMatrix();
		glColor4f(1,1,1,alpha);
		glTranslatef(pos.posx*explode, pos.posy*explode, pos.posz*explode);
		// Spin speed scales with rot.posx (time*rot.posx*100 degrees) about the axis rot.
		glRotatef(mytime.getTime()*rot.posx*100,rot.posx,rot.posy,rot.posz);
		glBegin(GL_TRIANGLES);
		// Shades of the given colour per vertex, all sharing the triangle's alpha.
		glColor4f(r,g,bl,alpha);
		a.glVertex();
		glColor4f(r*0.9f,g*0.8f,bl*0.9f,alpha);
		b.glVertex();
		glColor4f(r,g*0.6f,bl*0.6f,alpha);
		c.glVertex();
		glEnd();
		glPopMatrix();
	}
}
