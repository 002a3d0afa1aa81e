/*
 * Draws the bodies of a loaded .bm scene, each spun about a keyframed axis by a timer-driven
 * angle. Each render call resets blend, colour, depth and texture state, picks up a new scene and
 * selects the keyframed camera. It then applies the current light and the camera matrix and draws
 * each body that has a visible material.
 */
package plugins.bm3d_rotate;

import common.timer;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_bm;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

/** 
 * bm3d plugin - visualises the .bm file format
*/


public class bm3d_rotate extends plugin implements pluginIF 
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

	public vResource bm;
	public vKFInt cam; 
	public vKFFloat rotx, roty, rotz, size;

	
	
	public void init()
		{
		bm.setResourceType(new resource_bm());
		}

	resource_bm scene=null;

	public void  render()
		{
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glColor3f(1,1,1);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDisable(GL11.GL_TEXTURE_2D);

		/* change to another world */
		if (bm.wasChanged()) scene=(resource_bm) bm.getResource();
		if (scene==null) return;

		/* change camera */
		if (scene.world.setCam(cam.getKeyframedValue()) == false) System.out.println("camera change failed");

		scene.world.currentLight.set();
		scene.world.currentCam.matrix[0].glMulMatrix();

		for (int i=0;i<scene.world.bodies.length;i++)
			{
			if (scene.world.bodies[i].material!=-1)
				{
				if (scene.world.materials[scene.world.bodies[i].material].visible)
					{
					// Pushing and popping around each body keeps one body's matrix and rotation
					// from adding onto the next.
					GL11.glPushMatrix();
					scene.world.bodies[i].matrix[0].glMulMatrix();
					// The angle is 30 degrees per timer unit plus the body index, so at time 2
					// body 3 turns 63 degrees about (rotx, roty, rotz); it is applied after the
					// body's matrix, so the body turns in its own space.
					GL11.glRotatef(mytimer.getTime()*30.0f+i,rotx.getKeyframedFloatValue(),roty.getKeyframedFloatValue(),rotz.getKeyframedFloatValue());
					scene.world.bodies[i].draw(scene.world.materials[scene.world.bodies[i].material]);
					GL11.glPopMatrix();
					}
				}
			}
		}

	timer mytimer=new timer();
	}
