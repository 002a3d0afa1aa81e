/*
 * One flame particle. It spawns at a random position, rises at its own speed while turning, and
 * shifts colour after redtime. After lifetime it fades over fadetime, then calls init to respawn
 * with new random values.
 */
package plugins.fire;

import org.lwjgl.opengl.GL11;

public class quad { 
		float x=0,y=0;
		public float z=0;
		float width=0.6f,height=0.6f;
		float speed=0.01f;
		float ystart=-0.2f;
		/**
		 * First-generation values: x in [-0.75, 0.75) and width in [-0.25, 0.25), so width may be
		 * negative. mode stays 0 and the colour white, so the quad is drawn once.
		 */
		quad() { x=(float) Math.random()*1.5f-0.75f;y=ystart+0;z=(float) Math.random()*0.5f;
			speed=(float) Math.random()*0.1f;width=(float) Math.random()*0.5f-0.25f;height=width;
		}
		float colr=1;float colg=1;float colb=1;
		float mode=0;
		void init() {x=(float) Math.random()*0.4f-0.2f;y=ystart+0;z=(float) Math.random()*0.5f;
			speed=((float) Math.random()*0.5f)+0.2f;width=(float) Math.random()*0.5f-0.25f;height=width;
			starttime=0;
			lifetime=(float) Math.random()*0.6f+0.2f;
			// mode picks the palette: below 0.3 dark blue, above 0.9 yellow, above 0.7 orange,
			// otherwise random reds. Yellow and orange also get lifetime 0.5 and a doubled quad.
			mode=(float) Math.random();
			if (mode<0.3) {colr=0.1f;colg=0.1f;colb=0.3f;}
			else if (mode>0.9) {colr=0.9f;colg=0.7f;colb=0;lifetime=0.5f;}
			else if (mode>0.7) {colr=0.99f;colg=0.4f;colb=0f; lifetime=0.5f;}
			else {colr=((float) Math.random()*0.4f)+0.6f;colg=((float) Math.random()*0.2f)+0.1f;colb=((float) Math.random()*0.1f)+0f;}
		
		}
		float starttime=0;
		float redtime=0.4f;
		float lifetime=0.6f;
		float fadetime=0.5f;
		float ocolg;
		public void render(float time, float explode) {
			float alpha=1;
			// Age counts from the first render after a spawn; init zeroes starttime to restart it.
			if (starttime==0) starttime=time;
				ocolg=colg;
				if (time-starttime>redtime) 
					ocolg=colg-((fadetime-(time-starttime-lifetime))*0.50f);
				
				if (time-starttime>lifetime) 
				{
					// Alpha falls linearly from 1 at age = lifetime to 0 at lifetime + 0.5, e.g.
					// 0.5 at 0.25 s past lifetime; after that the quad respawns.
					alpha=2*(fadetime-(time-starttime-lifetime));
					if (time-starttime>lifetime+fadetime) init();
				}
				GL11.glColor4f(colr, ocolg, colb,alpha);
			GL11.glPushMatrix();
			
			GL11.glTranslatef(x, y+(speed*(time-starttime)), z);
			// Turns one degree per second of age.
			GL11.glRotatef(time-starttime, 0, 0,1);
			GL11.glTranslatef(-width/2.0f, -height/2.0f,0);
			int num=1;
			if (mode>0.7) num=2;
				
			GL11.glBegin(GL11.GL_QUADS);
				float wwidth=width;float hheight=height;
				for (int i=0;i<num;i++)
				{
					// The second pass draws a copy scaled by 1.21 from the same corner.
					if (i==1) {wwidth=wwidth*1.21f; hheight=hheight*1.21f;}
					GL11.glTexCoord2f(0,0);
					GL11.glVertex3f(0, 0,0);
					GL11.glTexCoord2f(1,0);
					GL11.glVertex3f(wwidth, 0,0);
					GL11.glTexCoord2f(1,1);
					GL11.glVertex3f(wwidth, hheight,0);
					GL11.glTexCoord2f(0,1);
					GL11.glVertex3f(0, hheight,0);
				}
				GL11.glEnd( );
			GL11.glPopMatrix();
		}
	}
