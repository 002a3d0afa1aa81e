/*
 * Represents one random particle of the billboard cloud. It fixes a position in [-0.5, 0.5) per
 * axis and an alpha in [0.2, 0.6) at construction. render draws a point at the scaled position,
 * plus a camera-facing quad spanned by the Up and Right vectors it is given.
 */
package plugins.fuckflood;

import common.timer;

import g3d.g3d_vertex;

import java.io.Serializable;

import static org.lwjgl.opengl.GL11.*;

public class rp implements Serializable{
	g3d_vertex a,b,c,pos,rot;
	float alpha=0.4f;
	public rp()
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
	void render(float explode, g3d_vertex Up,g3d_vertex Right,float nsize) {
		// Turns explode into the factor 10*e+1; e=0 gives factor 1, so the particle sits at pos.
		explode*=10;
		explode+=1;
		glPushMatrix();
		glColor4f(1,1,1,alpha);
		pos.glTranslate();
		glBegin(GL_POINTS);
		glVertex3f(pos.posx*explode, pos.posy*explode, pos.posz*explode);
		glEnd();
		// The point uses the particle's alpha, while the quad is opaque magenta, which tints the
		// bound texture.
		glColor4f(1,0,1,1);


		// The scale applies to the quad only, since the point was already drawn. The caller passes
		// 0.2.
		glScalef(nsize,nsize,nsize);
		g3d_vertex BPos=pos;
		glBegin(GL_QUADS);
		glTexCoord2f(0,0);
		// Corner = pos*factor + Right + Up. The other three corners flip the signs in turn, and
		// the texture coordinates run 0..1 around them.
		glVertex3f(BPos.posx*explode+Right.posx+Up.posx, BPos.posy*explode+Right.posy+Up.posy, BPos.posz*explode+Right.posz+Up.posz);
		glTexCoord2f(1,0);
		glVertex3f(BPos.posx*explode-Right.posx+Up.posx, BPos.posy*explode-Right.posy+Up.posy, BPos.posz*explode-Right.posz+Up.posz);
		glTexCoord2f(1,1);
		glVertex3f(BPos.posx*explode-Right.posx-Up.posx, BPos.posy*explode-Right.posy-Up.posy, BPos.posz*explode-Right.posz-Up.posz);
		glTexCoord2f(0,1);
		glVertex3f(BPos.posx*explode+Right.posx-Up.posx, BPos.posy*explode+Right.posy-Up.posy, BPos.posz*explode+Right.posz-Up.posz);
		glEnd();
		glPopMatrix();
	}
}
