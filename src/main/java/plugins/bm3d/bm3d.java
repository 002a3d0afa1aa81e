package plugins.bm3d;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_bm;

import obteFen.vKFInt;
import obteFen.vResource;

/** 
 * bm3d plugin - visualises the .bm file format
*/

public class  bm3d extends plugin implements pluginIF 
{

	public  String getName()
		{
		return "g3d engine";
		}
	
	public String getAuthor()
		{
		return "kvelmar";
		}

	public float getVersion()
		{
		return(1.0f);
		}

	/** this is the .bm file */
	public vResource bm;
	
	public vKFInt cam; 


	
   
	/**
	 * Declares the resource as a .bm file, so getResource can be cast to resource_bm in render.
	 */
	public void init()
		{
		bm.setResourceType(new resource_bm());
		}

	resource_bm scene=null;

	/** render the scene */
	public void  render()
		{
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor3f(1,1,1);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		/* change to another world */
		if (bm.wasChanged()) scene=(resource_bm) bm.getResource();
		// Nothing is drawn until a .bm resource is loaded. The last loaded scene stays in use
		// while the resource is unchanged.
		if (scene==null) return;

		/* change camera */
		if (scene.world.setCam(cam.getKeyframedValue()) == false) System.out.println("camera change failed");

		scene.world.render();
		}

	}
