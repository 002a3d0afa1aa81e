/*
 * Draws a texture as ten screen-filling quads blended additively, each sampling a narrower
 * horizontal band of the texture, which gives a horizontal stretch blur. Nothing is drawn until a
 * texture resource has been chosen.
 */
package plugins.blur;

import opengl.common;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class blur extends plugin implements pluginIF{
	  
            
         public vResource whichtexture;
         public vKFFloat alpha;
	     public vKFFloat distance;
	     public String getName()
	     {
	     return "clearscreen";
	     }

	     public String getAuthor()
	     {
	     return "pandur";
	     }

	     public float getVersion()
	     {
	     return 1.0f;
	     }

         public void init(){
        	 whichtexture.setResourceType(new resource_textureFile());
         }

         resource_textureFile text=null; 
    public void render(){
	// The texture is fetched only when the resource reports a change; the cached reference is
	// reused on later frames.
	if(whichtexture.wasChanged()){
		System.out.println("change");
		text=(resource_textureFile)whichtexture.getResource();
	}
	if(text==null)
		return;

    	int times=10;    	
    	common.switchTo2dd();
    	GL11.glEnable(GL11.GL_TEXTURE_2D);
    	if(text!=null)
    		text.bind();
    	GL11.glEnable(GL11.GL_BLEND);    	
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE);
        GL11.glBegin(GL11.GL_QUADS);
        // Quad i trims i/dist from both texture edges; distance 0 gives dist 75, so the tenth quad
        // samples 0.12 to 0.88, while distance 1 gives dist 225 and 0.04 to 0.96.
        float dist=75+150*this.distance.getKeyframedFloatValue();
        float alp=0.0001f+this.alpha.getKeyframedFloatValue();
        for(int i=0;i<times;i++){
        	GL11.glColor4f(1.0f,1.0f,1.0f,alp/i);
        	GL11.glTexCoord2f(0.0f+i/dist,1.0f);GL11.glVertex2f(0.0f,0.0f);
        	GL11.glTexCoord2f(0.0f+i/dist,0.0f);GL11.glVertex2f(0.0f,common.currentContextHeight);
        	GL11.glTexCoord2f(1.0f-i/dist,0.0f);GL11.glVertex2f(common.currentContextWidth,common.currentContextHeight);
    	    GL11.glTexCoord2f(1.0f-i/dist,1.0f);GL11.glVertex2f(common.currentContextWidth,0.0f);
        }
    	GL11.glEnd();
    	common.switchTo3d();
    }


         
	    
}
