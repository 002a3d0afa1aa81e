/*
 * Plugin that draws 500 textured quads which rise, fade and respawn like flames, in a scrollable
 * and zoomable view. init creates the quads and orders them by z. render sets up the camera from
 * keyframed values and binds the chosen texture when the resource changes. It then enables alpha
 * blending and lets each quad draw itself from the shared timer's time.
 */
package plugins.fire;

import common.timer;

import java.util.Arrays;
import java.util.Comparator;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vResource;

public class fire extends plugin implements pluginIF {

	public vKFFloat zoom;
	public vKFFloat scrollx;
	public vKFFloat scrolly;
	public vKFFloat explode;
	public vBool init;
	public vResource whichtexture;
	@Override
	public String getName() {
		return "scroll images";
	}
	
	public String getAuthor() {
		return "anonymous";
	}
	
	public float getVersion() {
		return 1.0f;
	}
	public void init()
	{
		whichtexture.setResourceType(new resource_textureFile());
		for (int i=0;i<quads.length;i++)
			quads[i]=new quad();
		// Ascending z fixes the draw order, which matters because depth testing is off and
		// blending depends on order; respawned quads change z but are not re-sorted.
		Arrays.sort(quads, new Comparator()
		{
			public int compare(Object a, Object b) {
			    quad aa = (quad)a;
			    quad bb = (quad)b;
			    if (aa.z > bb.z) {
			      return 1;
			    } else if (aa.z < bb.z) {
			      return -1;
			    } else {
			      return 0;
			    }
			}
		}
		);
	}
	timer mytime=new timer();
	quad[] quads=new quad[500];
	resource_textureFile text;
	@Override
	public void render() {
		// Toggling init rebuilds every quad.
		if (init.hasChanged()) init();
		GL11.glLoadIdentity();
		// Zoom 0 puts the scene 1 unit back and zoom 1 puts it 4 units back; the scroll values
		// shift it by twice their value.
		GL11.glTranslatef(scrollx.getKeyframedFloatValue()*2, scrolly.getKeyframedFloatValue()*2, -1-(zoom.getKeyframedFloatValue()*3));
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glRotatef(-10, 1, 0.4f, 0);
		// text keeps the last chosen texture, so frames without a change reuse it.
		if (whichtexture.getResource()!=null && whichtexture.wasChanged())
		{
			text=(resource_textureFile)whichtexture.getResource();
		}
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		if (text!=null) text.bind();
		
		for (int i=0;i<quads.length;i++)
			quads[i].render(mytime.getTime(), explode.getKeyframedFloatValue());
	}

}
