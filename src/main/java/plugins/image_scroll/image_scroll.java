/*
 * Draws one textured rectangle, 12*swidth by 12 units, placed by the keyframed point mypos and
 * pushed back by size. Blending is optional, and its source and destination factors are chosen by
 * index into blendmodes. init sets the defaults; render sets GL state, binds the texture and calls
 * renderNormal.
 */
package plugins.image_scroll;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.v2DPoint;
import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyframed;
import obteFen.vResource;

public class image_scroll extends plugin implements pluginIF {
	public vKFFloat blend;
	public String getName(){
		return "display texture";
	}
	
	
	public float getVersion(){
		return(1f);
	}
	
	public void init() {

		whichtexture.setResourceType(new resource_textureFile());
		size.setValue(0.5f);	
		mypos.setKFInts(x, y);
		swidth.setValue(1);
			// The titles follow the order of blendmodes, so the defaults 4 and 7 select SRC_ALPHA
			// and ONE_MINUS_SRC_ALPHA.
			String []s={"DST_ALPHA","DST_COLOR","ONE","ZERO","SRC_ALPHA","SRC_ALPHA_SATURATE","SRC_COLOR","ONE_MINUS_SRC_ALPHA","ONE_MINUS_SRC_COLOR"};

			blendDST.setValueTitles(s);
			blendDST.setValue(7);
			blendDST.setInterPolationType(vKeyframed.INTERPOLATION_ABSOLUTE);
			blendSRC.setValueTitles(s);
			blendSRC.setValue(4);
			blendSRC.setInterPolationType(vKeyframed.INTERPOLATION_ABSOLUTE);
		
	}

	public String getAuthor(){
		return("demoauthor");
	}
	
	public vKFFloat size;
public vKFInt x;
public vKFInt y;
public vResource whichtexture;
public v2DPoint mypos;
public vBool flip;
public vBool alpha;
public vKFInt swidth;
public vKFInt blendSRC;
public vKFInt blendDST;
int[] blendmodes={GL11.GL_DST_ALPHA,GL11.GL_DST_COLOR,GL11.GL_ONE,GL11.GL_ZERO,GL11.GL_SRC_ALPHA,GL11.GL_SRC_ALPHA_SATURATE,GL11.GL_SRC_COLOR,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_COLOR};



public void renderNormal(){

	GL11.glColor3f(1,1,1);
     	int x=0;
     	int y=0;
     	// width is always a multiple of 12, so width/2 is exact; swidth 1 gives a quad from -6 to
     	// 6.
     	int width=12*swidth.getKeyframedValue();
     	int height=12;
     	float vmaxT=0f;
     	float vminT=1f;

     	
     	// By default the top edge gets t=0. flip swaps the t range, which turns the image upside
     	// down.
     	if (flip.getValue()==true){
     		vmaxT=1f;vminT=0f;
     	}
     	
    	GL11.glBegin(GL11.GL_QUADS);

    	// Alpha is 1-blend at every vertex, so blend 0 is opaque and 1 fully transparent; this
    	// shows only when render enables alpha blending.
    	GL11.glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	GL11.glTexCoord2f(0,vmaxT);    	
    	GL11.glVertex3f(x-width/2,-1*y+height/2,0);
       	GL11.glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	GL11.glTexCoord2f(0,vminT);    	
    	GL11.glVertex3f(x-width/2,-1*y-height/2,0);
    	GL11.glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	GL11.glTexCoord2f(1,vminT);    	
    	GL11.glVertex3f(x+width/2,-1*y-height/2,0);
       	GL11.glColor4f(1,1,1,1-blend.getKeyframedFloatValue());
    	GL11.glTexCoord2f(1,vmaxT);    	
    	GL11.glVertex3f(x+width/2,-1*y+height/2,0);
    	GL11.glEnd();    	

    	    	
	}

resource_textureFile text=null;
	
	public void render(){

		
		if (whichtexture.getResource()!=null&&whichtexture.wasChanged())
			text=(resource_textureFile)whichtexture.getResource();
		
		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		GL11.glColor3f(1,1,1);
		// Position units are hundredths, and y is negated so a larger y moves down. Depth is
		// -3-20*size, e.g. -13 for the default size 0.5.
		GL11.glTranslatef((mypos.x.getKeyframedValue())*0.01f,-1*(mypos.y.getKeyframedValue())*0.01f,-3.0f-size.getKeyframedFloatValue()*20);
		
		
		if (alpha.getValue()==true){
			GL11.glEnable(GL11.GL_BLEND);	
			// Both indices must lie in 0..8. Otherwise blending stays enabled with whatever blend
			// function was set last.
			if (blendSRC.getKeyframedValue()<blendmodes.length&&blendDST.getKeyframedValue()<blendmodes.length&&blendSRC.getKeyframedValue()>=0&&blendDST.getKeyframedValue()>=0)
				GL11.glBlendFunc (blendmodes[blendSRC.getKeyframedValue()], blendmodes[blendDST.getKeyframedValue()]);
			else
				System.out.println("nene");

		}
		else
			GL11.glDisable(GL11.GL_BLEND);
		// Without a texture, the quad is drawn with whichever texture is currently bound.
		if (text!=null)
			text.bind();
		renderNormal();
		
	
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	

		
	}	

}
