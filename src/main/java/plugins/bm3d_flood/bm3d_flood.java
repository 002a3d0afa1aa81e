package plugins.bm3d_flood;

import common.timer;

import g3d.g3d_bodyMesh;
import g3d.g3d_camera;
import g3d.g3d_vertex;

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


public class bm3d_flood extends plugin implements pluginIF 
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
	public vKFFloat size;

    tri [] tris;
	
	public void init()
		{
		bm.setResourceType(new resource_bm());
		}

	resource_bm scene=null;
	g3d_camera currentCam=null;

	public void  render()
		{
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor3f(1,1,1);
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glLoadIdentity();

		/* change to another world: its tris are built anew */
		if (bm.wasChanged()) {scene=(resource_bm) bm.getResource(); tris=null;}
		if (scene==null) return;

		// The keyframed index wraps by the camera count, so with 3 cameras a value of 4 selects
		// camera 1.
		if (cam.getChanged()) currentCam=(g3d_camera) scene.world.cameras.get(cam.getKeyframedValue() % scene.world.cameras.size());

		g3d_vertex[] verts=scene.world.bodies[0].currentMesh.vertices;
		// a body that no layer has drawn yet still holds its meshes in meshAnims
		if (verts==null) verts=((g3d_bodyMesh) scene.world.bodies[0].meshAnims.get(0)).vertices;
		// The tris are rebuilt on first use, for a new world and whenever size changes, one per
		// vertex of the first body's mesh. A rebuild also resets the camera to the scene's first camera.
		if (tris==null || size.getChanged())
			{
			currentCam=(g3d_camera) scene.world.cameras.get(0);
			tris=new tri[verts.length];
            for (int i=0;i<verts.length;i++) {
                tris[i]=new tri(size.getKeyframedFloatValue());
				tris[i].pos=verts[i];
                }
			}

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
		GL11.glLoadIdentity();
		// Camera matrix first, then body matrix, so the tris sit in the first body's space as seen
		// from the current camera.
		currentCam.matrix[0].glMulMatrix();
		scene.world.bodies[0].matrix[0].glMulMatrix();
        for (int i=0;i<verts.length;i++) {
            GL11.glColor4f(1.0f,1.0f,1.0f,1.0f);
            // Draw size is the keyframed size times 380, so 0.5 gives 190.
            tris[i].draw(mytimer.getTime(),size.getKeyframedFloatValue()*380.0f);
        }
		}

	timer mytimer=new timer();

}
