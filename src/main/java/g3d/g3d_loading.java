/*
 * Draws a ring-shaped progress bar out of numPoints quads between an outer and an inner circle. A
 * dark full ring goes behind a lighter ring filled to the given fraction. draw(perc) only draws.
 * draw() clears the screen, advances percent by 1/loadingsteps and shows the frame with
 * Display.update.
 */
package g3d;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class g3d_loading {
	
		
		g3d_vertex[] points; 
		g3d_vertex[] innerPoints; 
		int numPoints = 36;
		float radius;
		float innerradius;
		
		public int loadingsteps; 
	
	
		 float lightcolorr=0.8f,lightcolorg=0.8f,lightcolorb=0.8f;
		
	
		public g3d_loading() {
		
		init( 1.0f, 0.2f );
			
		}
		
		/**
		 * Used for download progress with radii 3 and 2 and a dimmer fill colour than the default.
		 */
		g3d_loading(int r,int ir) {
			
			lightcolorr=0.5f;lightcolorg=0.5f;lightcolorb=0.5f;
				
			init(r,ir);
			
		}
		
		private void init(float r,float ir) {
			
			radius = r;
			innerradius = ir;

				
			  
				// Both arrays hold numPoints+1 points, so quad i can read index i+1.
				points = new g3d_vertex[numPoints+1];
				innerPoints = new g3d_vertex[numPoints+1];
				
				// 6.3 is a little over 2π, so the last point lands at or just past the first and
				// the ring closes. step is 6.3/36 = 0.175.
				float full = 6.3f;
				float step = full/(float)numPoints;
				int pointcounter=0;
				for(float i=0;i<full+step;i+=step) {
					points[pointcounter] = new g3d_vertex();
					points[pointcounter].posx = (float)Math.cos(i)*radius;
					points[pointcounter].posy = (float)Math.sin(i)*radius;
					pointcounter++;
				}
				
				pointcounter=0;
				for(float i=0;i<full+step;i+=step) {
					innerPoints[pointcounter] = new g3d_vertex();
					innerPoints[pointcounter].posx = (float)Math.cos(i)*innerradius;
					innerPoints[pointcounter].posy = (float)Math.sin(i)*innerradius;
					pointcounter++;
				}
				
		}
		
		/**
		 * Quad i joins outer points i and i+1 with inner points i+1 and i. A perc of 0.5 draws 18
		 * of the 36 quads.
		 */
		private void pdraw(float perc) {
		    
			{
				GL11.glBegin(GL11.GL_QUADS);
				
				// past 1 the ring is full: there are numPoints+1 points
				for(int i=0;i<numPoints*Math.min(perc,1);i++) {
				
				GL11.glVertex3f(points[i].posx, points[i].posy, 0);
				
				GL11.glVertex3f(points[i+1].posx, points[i+1].posy, 0);
				
				GL11.glVertex3f(innerPoints[i+1].posx, innerPoints[i+1].posy, 0);
				
				GL11.glVertex3f(innerPoints[i].posx, innerPoints[i].posy, 0);
				
			
				
				}
			
				GL11.glEnd();
			
			}
			
		}
		
		
		float percent=0;
		
		
		public void draw(float perc) {
			
			
			
			GL11.glDisable( GL11.GL_LIGHTING );
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			
			// The modelview matrix is replaced, so the ring sits at a fixed place in front of the
			// camera whatever the scene's transform was.
			GL11.glLoadIdentity();
			
			GL11.glTranslatef(-14.5f,-10.5f, -30);
			GL11.glRotatef(180, 1,1,0);
			
			GL11.glColor3f(0.2f,0.2f,0.2f);
			pdraw(1);
			
			GL11.glColor3f(lightcolorr,lightcolorg,lightcolorb);

			pdraw(perc);
			
			// Lighting is turned back on, but depth test and texturing stay off; draw() turns
			// depth test back on itself.
			GL11.glEnable( GL11.GL_LIGHTING );
		}
		public void draw() { 
			
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			
			// loadingsteps must be set first. With 4 steps the calls draw 0.25, 0.5, 0.75 and 1.
			percent+= 1.0f/(float)loadingsteps;
			draw( percent );
			
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			
			//UPDATE SCREEN!!
			Display.update();
			
		}
	
}
