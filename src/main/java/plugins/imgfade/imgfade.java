/*
 * Cross-fades between two scenes through a 32 by 32 mask taken from one of eight gradient images.
 * When fade_2 is exactly 1 only whichscene is rendered, and when it is exactly 0 only whichscene2.
 * Between those values, whichscene is rendered into a pbuffer texture and whichscene2 straight to
 * the screen. The pbuffer texture is then laid over the screen in 2D as a grid of quads, with
 * vertex alpha taken from the mask and fade_2. initArray rebuilds the mask whenever the gradient
 * index changes.
 */
package plugins.imgfade;

import opengl.common;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import plugins.fade.fade;

import resource.resource_glimage;
import resource.resource_pbuffer;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

public class imgfade extends plugin implements pluginIF {

	public String getName(){
		return "imgfade";
	}
	
	
	public imgfade(){}
	
	public String getAuthor(){
		return("demoauthor");
	}
	public float getVersion(){
		return(1f);
	}

	public vKFFloat fade_2;
	public vKFInt fakemode;
	public vKFInt whichscene;
	public vKFInt whichscene2;
	/**
	 * Sets the mask grid size. initArray also reads the gradient image as rows of w pixels, so the
	 * image must be at least w by h.
	 */
	int w=32;
	int h=32;

	float mask[];
	public vResource whichtexture1;
	public vResource whichtexture2;
	public vResource whichtexture3;
	public vResource whichtexture4;
	public vResource whichtexture5;
	public vResource whichtexture6;
	public vResource whichtexture7;
	public vResource whichtexture8;
	public vKFInt gradient;
	boolean mode;

	public vKFInt blendSRC;
	public vKFInt blendDST;
	int[] blendmodes={GL11.GL_DST_ALPHA,GL11.GL_DST_COLOR,GL11.GL_ONE,GL11.GL_ZERO,GL11.GL_SRC_ALPHA,GL11.GL_SRC_ALPHA_SATURATE,GL11.GL_SRC_COLOR,GL11.GL_ONE_MINUS_SRC_ALPHA,GL11.GL_ONE_MINUS_SRC_COLOR};

	resource_glimage gradientImage=null;

	public void init() {
		String []s={"DST_ALPHA","DST_COLOR","ONE","ZERO","SRC_ALPHA","SRC_ALPHA_SATURATE","SRC_COLOR","ONE_MINUS_SRC_ALPHA","ONE_MINUS_SRC_COLOR"};

		blendDST.setValueTitles(s);
		blendSRC.setValueTitles(s);
		
		whichtexture1.setResourceType(new resource_glimage());
		whichtexture2.setResourceType(new resource_glimage());
		whichtexture3.setResourceType(new resource_glimage());
		whichtexture4.setResourceType(new resource_glimage());
		whichtexture5.setResourceType(new resource_glimage());
		whichtexture6.setResourceType(new resource_glimage());
		whichtexture7.setResourceType(new resource_glimage());
		whichtexture8.setResourceType(new resource_glimage());
		mypbuffertexture1=(resource_pbuffer)common.resman.getResourceByFileName("pbuffer4rgb");
	
		whichscene.setValue(0);
		whichscene2.setValue(1);

	}

		/**
		 * Starts at -1 so the first fading frame always calls initArray.
		 */
		int old=-1;
		int oldfakemode=0;
	void initArray()
	{
		// If any of the eight images is missing, gradientImage keeps its old value. render still records the
		// gradient as handled, so this is not retried until gradient changes.
		if (whichtexture1.getResource()==null||whichtexture2.getResource()==null||whichtexture3.getResource()==null||whichtexture4.getResource()==null||whichtexture5.getResource()==null||whichtexture6.getResource()==null||whichtexture7.getResource()==null||whichtexture8.getResource()==null)
			return;
		// A value outside 0..7 leaves gradientImage unchanged, and with no gradientImage yet no mask is built.
		switch (gradient.getKeyframedValue())
		{
		case 0:gradientImage=(resource_glimage)whichtexture1.getResource();break;
		case 1:gradientImage=(resource_glimage)whichtexture2.getResource();break;
		case 2:gradientImage=(resource_glimage)whichtexture3.getResource();break;
		case 3:gradientImage=(resource_glimage)whichtexture4.getResource();break;
		case 4:gradientImage=(resource_glimage)whichtexture5.getResource();break;
		case 5:gradientImage=(resource_glimage)whichtexture6.getResource();break;
		case 6:gradientImage=(resource_glimage)whichtexture7.getResource();break;
		case 7:gradientImage=(resource_glimage)whichtexture8.getResource();break;
		}
		if (gradientImage==null) return;
		
		// build the fade mask from the red channel of the gradient image
		int img[]=gradientImage.gli.getPixelsARGB();
		
		
		mask=new float[w*h];
		for (int x=0;x<w;x++)
			for (int y=0;y<h;y++)
				{
					int r=(img[x+y*w]>>16)&0xff;
					// Scales the red value 0..255 to 0..1; for example, 128 gives about 0.502.
					float v=(float)r/255.0f;
					
					mask[x+y*w]=v;
				}
				
	}
	
	
	resource_pbuffer mypbuffertexture1;


	public void renderScene(int which,resource_pbuffer mypbuffertexture){
		// An index equal to common.currentscene, or outside scenes, is skipped, and the pbuffer
		// keeps what it held before.
		if (which==common.currentscene||which<0||which>=common.scenes.length) 				
			return;
		
			fade.r2tstart(mypbuffertexture);
		
			common.scenes[which].render();
			
			fade.r2tend(mypbuffertexture);

		

	}
	public void render() {
		int hh=0;
		// Any change of fakemode, up or down, toggles mode once; the value itself is not used.
		if (fakemode.getKeyframedValue()!=oldfakemode){
			mode=!mode;
			oldfakemode=fakemode.getKeyframedValue();
		}
		// The grid always has h rows, and hh only shrinks the divisor of stepy. With a 480-pixel
		// context, mode false gives stepy 30 and 32 rows span 960 pixels; mode true gives 20 and
		// 640 pixels. The lower rows fall off screen.
		if (mode)
			hh=h/4;
		else
			hh=h/2;
		
		// The comparison is exact, so only the end values skip the pbuffer pass.
		if (fade_2.getKeyframedFloatValue()==1.0f){
		common.scenes[whichscene.getKeyframedValue()].render(); //render scene to buffer
		
		}
		else
		if (fade_2.getKeyframedFloatValue()==0.0f){
		common.scenes[whichscene2.getKeyframedValue()].render(); //render scene to buffer
		
		}
		
		
		else //do the fading
		{
			if (gradient.getKeyframedValue()!=old)
				{
					initArray();
					System.out.println("initarray");
					old=gradient.getKeyframedValue();
				}
			// Without a gradient image, a frame in mid-fade draws nothing.
			if (gradientImage==null) 
				return;
			
			renderScene(whichscene.getKeyframedValue(),mypbuffertexture1);
			
			GL11.glLoadIdentity();
			
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			// Clears colour and depth before whichscene2 is drawn directly, beneath the overlay.
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT|GL11.GL_COLOR_BUFFER_BIT);
			common.scenes[whichscene2.getKeyframedValue()].render(); //render scene to buffer
			
			 // Switches to 2D at the context size, so the grid coordinates below are in pixels.
			 common.switchTo2d(common.currentContextWidth,common.currentContextHeight);
			 
	    	GL11.glEnable(GL11.GL_BLEND);
	    	GL11.glBlendFunc (GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);		

	    	
			float stepx=(float)common.currentContextWidth/(float)w;
			float stepy=(float)common.currentContextHeight/(float)(h-hh);


			
			boolean cyc=false;
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(1f,1f,0f,1f);
		    	GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		    GL11.glBindTexture(GL11.GL_TEXTURE_2D,mypbuffertexture1.getID());		    
		    GL11.glBegin(GL11.GL_QUADS);		    
		    for (int x=0;x<w;x++){
		    	cyc=!cyc;

				for (int y=0;y<h;y++){
					
					float xpos=x*stepx;

					float ypos=y*stepy;

					// Each cell's texture coordinates start at x/w and y/h and span 1/(w-1) and
					// 1/(h-1).
					float mx=1f/(w-1f);
					float my=1f/(h-1f);
					float xw=(float)x/(float)w;
					float yh=(float)y/(float)h;

					
			    	// Each corner takes its own mask alpha, so alpha is interpolated across a
			    	// cell.
			    	setAlpha(x,y);
			    	GL11.glTexCoord2f(xw,yh);
					GL11.glVertex2f(xpos,ypos);

					setAlpha(x,y+1);
					GL11.glTexCoord2f(xw,yh+my);
					GL11.glVertex2f(xpos,ypos+stepy);

					setAlpha(x + 1, y+1);					
					GL11.glTexCoord2f(xw + mx, yh+my);
					GL11.glVertex2f(xpos+stepx,ypos+stepy);

					setAlpha(x + 1, y);					
					GL11.glTexCoord2f(xw + mx, yh);
					GL11.glVertex2f(xpos+stepx,ypos);
					}					
				}
		    GL11.glEnd();
		
		    

			// Restores the 3D projection and clears depth, so later drawing is not tested against
			// the depth left by whichscene2.
			common.switchTo3d();
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glLoadIdentity();
			GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
		}
	}

	void setAlpha(int x,int y){
		float v=0;
		
		// The right edge takes the last column's value. Indices past the mask end return early,
		// so that vertex keeps the previous colour.
		if (x==w) x=w-1;
		if (x+y*w>=mask.length) return;
		
		// For example, fade 0.5 with mask 0.3 gives 0.3, while fade 0.25 gives -0.2, clamped to 0.
		// At fade 0 every vertex is at most 0, and at fade 1 at least 1. As fade_2 rises, brighter
		// mask pixels show whichscene first.
		v=2*fade_2.getKeyframedFloatValue()+mask[x+y*w]-1;
		if (v<0) v=0;
		if (v>1) v=1F;
		
		GL11.glColor4f(1,1,1,v);
		
	}
	
	

	
	
	}
