/*
 * Builds a random particle with fixed position and alpha. render draws it as a single point, plus
 * a quad whose corners are offset by the given camera Up and Right vectors, so the quad always
 * faces the viewer.
 */
package plugins.flood;

import common.timer;

import g3d.g3d_vertex;

import java.io.Serializable;

import static org.lwjgl.opengl.GL11.*;

public class rp implements Serializable {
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
	/**
	 * explode becomes the factor 10*e+1. The point is drawn at pos scaled by that factor, after
	 * pos.glTranslate has moved the origin.
	 */
	void render(float explode, g3d_vertex Up,g3d_vertex Right,float nsize) {
		explode*=10;
		explode+=1;
		glPushMatrix();
		glColor4f(1,1,1,alpha);
		pos.glTranslate();
		glBegin(GL_POINTS);
		glVertex3f(pos.posx*explode, pos.posy*explode, pos.posz*explode);
		glEnd();
		// The quad colour is a fixed opaque magenta, replacing the particle's alpha.
		glColor4f(1,0,1,1);


		// Only the quad vertices issued after this call are scaled by nsize.
		glScalef(nsize,nsize,nsize);
		g3d_vertex BPos=pos;
		glBegin(GL_QUADS);
		glTexCoord2f(0,0);
		// Corners are pos*factor ± Right ± Up. For example, with Right=(1,0,0), Up=(0,0,1) and
		// factor 1, the first corner is pos+(1,0,1). The texture coordinates 0..1 stretch one
		// whole texture over the quad.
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
