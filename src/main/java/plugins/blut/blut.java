/*
 * Animates three textured quads at random positions: each appears after its own random delay, is
 * drawn plain until the timer passes 1.0, then as a widening smear, and past 1.25 the layout is
 * re-randomized and the timer restarts. initBlut creates the layout, render picks the drawing path
 * from the timer, and renderQuad and renderschmier draw the geometry. Nothing is drawn until all
 * three textures are set.
 */
package plugins.blut;

import common.timer;

import g3d.g3d_vertex;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class blut extends plugin implements pluginIF  {
	    public vKFFloat size;
	    public vKFFloat schmier;
         
	    public vResource whichtexture1;
	    public vResource whichtexture2;
	    public vResource whichtexture3;
	    public vKFInt reset;
	    
         public String getName()
         {
         return "display texture";
         }

         public float getVersion()
         {
         return 1.0f;
         }

         public String getAuthor()
         {
         return "pandur";
         }

         /**
          * Runs once the parameter objects exist; a size of 0.5 makes the quad one unit wide and
          * high.
          */
         public void init()
         {
        	 this.whichtexture1.setResourceType(new resource_textureFile());
        	 this.whichtexture2.setResourceType(new resource_textureFile());
        	 this.whichtexture3.setResourceType(new resource_textureFile());
        	 this.size.setValue(0.5f);
        	 this.initBlut();
         }
    
	    
	    public void renderQuad()
	    {
	    float x=0.0f;
	    float y=0.0f;
	    
	    // The quad is centered at the origin with side 2*size; at size 0.5 it spans -0.5 to 0.5 on
	    // both axes.
	    float width=size.getKeyframedFloatValue()*2;
	    float height=size.getKeyframedFloatValue()*2;
	    
	    float f1=1.0f;
	    float f2=0.0f;
	    
	    
	    GL11.glBegin(GL11.GL_QUADS);
	    GL11.glTexCoord2f(0.0f, f1 ); GL11.glVertex2f( (x-width/2.0f),(-1.0f*y+height/2.0f));		
	    GL11.glTexCoord2f(0.0f, f2 ); GL11.glVertex2f((x-width/2.0f), (-1.0f*y-height/2.0f));	
	    GL11.glTexCoord2f(1.0f, f2 ); GL11.glVertex2f( (x+width/2.0f),(-1.0f*y-height/2.0f));
	    GL11.glTexCoord2f(1.0f, f1 ); GL11.glVertex2f( (x+width/2.0f),(-1.0f*y+height/2.0f));
	    GL11.glEnd();
	    }	
	    
	    // draws several widening, fading copies of the quad to smear it
	    public void renderschmier(float perc)
	    {
	        float x=0.0f;
	        float y=0.0f;
	    
	        float width=size.getKeyframedFloatValue()*2;
	        float height=size.getKeyframedFloatValue()*2;
	        
	        float f1=1.0f;
	        float f2=0.0f;
	        int num=4;
	        
	        for(int i=0;i<num;i++)
	        {
	           // Width grows by a factor of 1+0.2*perc per copy, compounding, while height grows
	           // by only 1 percent; at perc 0.5 the fourth copy is 1.1^4, about 1.46 times as
	           // wide.
	           width*=1.0f+perc*0.2f;
	           height*=1.01f;
	           GL11.glColor4f(1.0f,1.0f,1.0f,(1.0f-perc*num/i)*0.3f);
	           GL11.glBegin(GL11.GL_QUADS);
		       GL11.glTexCoord2f(0.0f, f1 ); GL11.glVertex2f( (x-width/2.0f),(-1.0f*y+height/2.0f));		
		       GL11.glTexCoord2f(0.0f, f2 ); GL11.glVertex2f((x-width/2.0f), (-1.0f*y-height/2.0f));	
		       GL11.glTexCoord2f(1.0f, f2 ); GL11.glVertex2f( (x+width/2.0f),(-1.0f*y-height/2.0f));
		       GL11.glTexCoord2f(1.0f, f1 ); GL11.glVertex2f( (x+width/2.0f),(-1.0f*y+height/2.0f));
		       GL11.glEnd();	    
	      
	        }
	    }
	    
	    resource_textureFile text1=null; 
	    resource_textureFile text2=null; 
	    resource_textureFile text3=null; 
	    
	    timer mytimer=new timer();
	    g3d_vertex[] bluts;
	    g3d_vertex[] blutz;
	 
	    // bluts holds the positions, blutz the start delay (posx) and rotation (posz)
	    public void initBlut(){
	    	    // Three entries match the three textures that render binds by index.
	    	    int num=3;
	    		bluts=new g3d_vertex[num];
		    	blutz=new g3d_vertex[num];
		        float diff=2.0f;
		    	// Restarting the timer makes each quad wait out its delay again.
		    	mytimer.reset();
	    		
	        	
	        	
	        	for(int i=0;i<num;i++){
	        	bluts[i]=new g3d_vertex();
	        	// With diff 2, x and y fall in [-1, 1) and z in [0, 1.4), so after render's
	        	// translate the quads sit between z -3 and -1.6.
	        	bluts[i].posx=(float)Math.random()*diff-diff/2.0f;
	        	bluts[i].posy=(float)Math.random()*diff-diff/2.0f;
	        	bluts[i].posz=(float)Math.random()*1.4f;
	        	
	        	blutz[i]=new g3d_vertex();
	        	// Start delay in [0, 0.3) timer units, compared with mytimer in render.
	        	blutz[i].posx=(float)Math.random()*0.3f;
	        	blutz[i].posy=(float)Math.random()*0.6f;
	        	// Rotation about the view axis, in degrees.
	        	blutz[i].posz=(float)Math.random()*360f;
	        	} 
	    }
	    
	    
	    public void render()
	    {   
	    	
	    	// A texture is cached only when it is set and reports a change; otherwise the previous
	    	// one stays in use.
	    	if(this.whichtexture1.getResource()!=null)
	    	if(this.whichtexture1.wasChanged())
	    	    	text1=(resource_textureFile)this.whichtexture1.getResource();

	    	if(this.whichtexture2.getResource()!=null)
	    	if(this.whichtexture2.wasChanged())
	    	    	text2=(resource_textureFile)this.whichtexture2.getResource();

	    	if(this.whichtexture3.getResource()!=null)
	    	if(this.whichtexture3.wasChanged())
	    	    	text3=(resource_textureFile)this.whichtexture3.getResource();

	    	
	    	// Changing the reset parameter re-randomizes the layout and restarts the timer.
	    	if(reset.getChanged())
	    		initBlut();
	    	// All three textures are required because the loop binds each one by index.
	    	if(text3==null)
	    		return;
	    	if(text2==null)
	    		return;

	    	if(text1==null)
	    		return;

	    	
	        GL11.glLoadIdentity();	    
	        GL11.glDisable(GL11.GL_CULL_FACE);
	        GL11.glDisable(GL11.GL_COLOR_MATERIAL);		    
	        GL11.glDisable(GL11.GL_LIGHTING);
	        GL11.glEnable(GL11.GL_TEXTURE_2D);
	        GL11.glDisable(GL11.GL_DEPTH_TEST);
	        GL11.glEnable(GL11.GL_BLEND);
	        GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_ALPHA);
	        	
	         				GL11.glColor4f(1.0f,1.0f,1.0f,0.8f);
	         				GL11.glTranslatef(0.0f,0.0f,-3.0f);
	         				for(int blutText=0;blutText<3;blutText++) 
	        		 	      {
	                    // Quads whose delay has not yet elapsed are skipped this frame.
	                    if(mytimer.getTime()>blutz[blutText].posx)
	                    {
	                    	
	                    	GL11.glPushMatrix();	         					
	        				 GL11.glTranslatef( bluts[blutText].posx,bluts[blutText].posy,bluts[blutText].posz);
	        				 
	        				 GL11.glRotatef(blutz[blutText].posz,0.0f,0.0f,1.0f);
		        		
	        				 
	        				 if(blutText==0)
	        					 text1.bind();
	        				 if(blutText==1)
		        					 text2.bind();
	        				 if(blutText==2)
		        					 text3.bind();
		      	        	 if(mytimer.getTime()>1.0f)
		            		 {
		            			
		            			 // perc runs from 0 at time 1.0 to 1 at time 1.25; time 1.125
		            			 // gives 0.5.
		            			 renderschmier((mytimer.getTime()-1.0f)*4.0f);
		            		 }
		            		 else
	           	             	renderQuad();
	
		            		 if(mytimer.getTime()>1.25f)
		            		 {
		            			// Replaces both arrays and resets the timer mid-loop, so later
		            			// quads in this pass read the new layout and a just-reset timer.
		            			initBlut(); 
		            		 }
	        				 
	         				 GL11.glPopMatrix();
	                    }	         		
	         				 
		                }
	    
    	// Restores depth testing and turns off blending and texturing for whatever renders next.
    	GL11.glDisable(GL11.GL_BLEND);
	    GL11.glEnable(GL11.GL_DEPTH_TEST);
	    GL11.glDisable(GL11.GL_TEXTURE_2D);

	    }

}
