/*
 * Draws a textured tunnel under exponential fog: a ring of 15 quads on a circle, repeated as 31
 * rings pushed into the screen, each ring wobbling and spinning faster the deeper it is. init
 * builds the circle once. render picks up the chosen texture, sets blending and calls
 * renderPoints, which calls renderQuad for each position on each ring. Nothing is drawn until a
 * texture resource is set.
 */
package plugins.goatseTunnel;

import common.timer;

import g3d.g3d_vertex;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class goatseTunnel extends plugin implements pluginIF {
	public String getName(){
		return "display texture";
	}
	
	
	public float getVersion(){
		return(1f);
	}
	
	public String getAuthor(){
		return("demoauthor");
	}

	public vKFFloat size;
	public vKFFloat depthstep;
	public vResource whichtexture;
	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		size.setValue(0.5f);	
		initCircle();
	}
	/**
	 * Draws a square of side 2*size centred on the current origin, mapped with the whole texture;
	 * the default size 0.5 makes it 1 unit wide.
	 */
	public void renderQuad(){

	     	float x=0;
	     	float y=0;
	     	float width=2*size.getKeyframedFloatValue();
	     	float height=2*size.getKeyframedFloatValue();

	     	float vmaxT=1f;
	     	float vminT=0f;

	    	GL11.glBegin(GL11.GL_QUADS);
	    	GL11.glTexCoord2f(0,vmaxT);
	    	GL11.glVertex2f(x-width/2,-1*y+height/2);
	    	GL11.glTexCoord2f(0,vminT);
	    	GL11.glVertex2f(x-width/2,-1*y-height/2);
	    	GL11.glTexCoord2f(1,vminT);
	    	GL11.glVertex2f(x+width/2,-1*y-height/2);
	    	GL11.glTexCoord2f(1,vmaxT);
	    	GL11.glVertex2f(x+width/2,-1*y+height/2);
	    	GL11.glEnd();    	

	    	    	
		}
	
	resource_textureFile text=null;
		g3d_vertex points[];
		int numPoints=15;
		float radius=1.6f;
		void initCircle(){
			
			// The step is 6.3/15 = 0.42 radians, so the loop fills angles 0, 0.42, and so on up to
			// about 6.3, sixteen points. renderPoints uses only the first numPoints, so the
			// closing point is not drawn.
			points=new g3d_vertex[numPoints+1];
			
			float full=6.3f;
			float step=full/numPoints;
			int pointcounter=0;
			for (float i=0;i<full+step;i+=step){
				points[pointcounter]=new g3d_vertex();
				points[pointcounter].posx=(float)Math.cos(i)*radius;
				points[pointcounter].posy=(float)Math.sin(i)*radius;
				pointcounter++;
				
			}
		}

		timer mytimer=new timer();
		public void renderPoints(){
			//start rendering the depth
			int depth=30;
			
			


			// Some Fog Parameters
			GL11.glFogi (GL11.GL_FOG_MODE, GL11.GL_EXP);
			// In GL_EXP mode only the density is used; the start and end values apply to linear
			// fog.
			GL11.glFogf (GL11.GL_FOG_DENSITY, 0.2f);
			GL11.glHint (GL11.GL_FOG_HINT, GL11.GL_DONT_CARE);
			GL11.glFogf (GL11.GL_FOG_START, 35f);
			GL11.glFogf (GL11.GL_FOG_END, 38f);			
			GL11.glEnable (GL11.GL_FOG); // Enables GL_FOG			

			boolean cycle=true;
		// Rings run from z=30, the farthest, to z=0. Each is pushed back by z*depthstep*4 and
		// turned z*3 degrees per timer unit, so deeper rings turn faster.
		for (int z=depth;z>=0;z--){
			GL11.glPushMatrix();
			GL11.glTranslatef((float)Math.sin(mytimer.getTime()*z*0.7f)*0.1f,(float)Math.cos(mytimer.getTime()*z*0.7f)*0.1f,0-z*depthstep.getKeyframedFloatValue()*4);
			GL11.glRotatef(mytimer.getTime()*z*3,0,0,1);
			
			
			
			// The first ring (z=30) sets cycle to false and is drawn opaque white, and the next is
			// tinted at alpha 0.7, alternating from there.
			cycle=!cycle;
			if (cycle){
				GL11.glColor4f(0.9f,0.8f,0.8f,0.7f);
			}
			else
			{
				GL11.glColor4f(1f,1f,1f,1f);
			}
			for (int i=0;i<numPoints;i++){
				GL11.glPushMatrix();
				
				GL11.glTranslatef(points[i].posx,points[i].posy,0);
				
				// Each quad turns 24 degrees per index (360/15), which matches its angle around
				// the circle.
				GL11.glRotatef(360f/numPoints*i,0,0,1);
				renderQuad();
				GL11.glPopMatrix();
			}		
			GL11.glPopMatrix();
		}
		}
		

	
	public void render(){
		// text keeps the last texture unless a non-null resource is reported as changed.
		if (whichtexture.getResource()!=null&&whichtexture.wasChanged())
			text=(resource_textureFile)whichtexture.getResource();
		
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);

		GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);		

		GL11.glTranslatef(0,0,-3f);
		
		
		
		if (text!=null){
			text.bind();
		
			renderPoints();
		}
		
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_FOG); // Disables GL_FOG
	}	


}
