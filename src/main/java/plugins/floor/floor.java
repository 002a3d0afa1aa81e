/*
 * Draws two parallel textured planes, at y=-29 and y=29, under a model view that sways sideways
 * and turns with the time since the first render. init tells the resource slot to hold texture
 * files, and the bound texture is reused for both planes. Each plane is a 50 by 50 grid of 40-unit
 * quads, and its texture coordinates are scaled by the keyframed tiling value.
 */
package plugins.floor;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFInt;
import obteFen.vResource;

public class floor extends plugin implements pluginIF{
	public String getAuthor() {
		return "demo author";
	}
	@Override
	public String getName() {
		return "floor";
	}
	public float getVersion() {
		return 1.0f;
	}

	// plugin specific
	public vKFInt tiling;
	public vResource whichtexture;

	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
	}

	/**
	 * A value of 0 means "not started". The first render stores the wall-clock start here.
	 */
	long animstarttime=0;
	long currenttime;
	public void render() {
		if (animstarttime==0) animstarttime=System.currentTimeMillis();
		currenttime=System.currentTimeMillis()-animstarttime;

		glLoadIdentity();
		glEnable(GL_TEXTURE_2D);
		glEnable(GL_DEPTH_TEST);
	    glColor3f(1.0f, 1.0f, 1.0f);
	    // Sways ±100 units along x, with a period of 2π seconds.
	    glTranslatef((float)Math.sin(currenttime/1000.0f)*100,0,0);
	    // Turns 10 degrees per second about the axis (0.1, 1, 0).
	    glRotatef(currenttime/100.0f, 0.1f, 1.0f, 0.0f);
// update resources
		if (whichtexture.getResource()!=null) {
			((resource_textureFile)whichtexture.getResource()).bind();
		}
		drawfloor(-29,tiling.getKeyframedValue());
		drawfloor(29,tiling.getKeyframedValue());
	}

	/**
	 * x and z run from -25 to 24, so each plane covers -1000 to 1000 on both axes. Each quad gets
	 * texture coordinates from 0 to tiling; for example, tiling 2 gives 0..2.
	 */
	public void drawfloor(float y,float tiling) {
		float size=40.0f;
		glBegin(GL_QUADS);
		for (float x=-25;x<25;x=x+1)
			for (float z=-25;z<25;z=z+1){
				  glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  glTexCoord2f(0.0f, 0.0f);
				  glVertex3f(x*size, y, z*size);
				  glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  glTexCoord2f(0.0f, tiling);
				  glVertex3f(x*size, y, z*size+size);
				  glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  glTexCoord2f(tiling, tiling);
				  glVertex3f(x*size+size, y, z*size+size);
				  glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  glTexCoord2f(tiling, 0.0f);
				  glVertex3f(x*size+size, y, z*size);
		}
	    glEnd();
	}
}
