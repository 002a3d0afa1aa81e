/*
 * Loads an ASE model from a fixed path in init and, each frame, draws the world's first body with
 * its first material, then that body's current mesh vertices as GL points, all spinning with
 * elapsed time. render applies the keyframed cam value, the current light and the first camera, in
 * that order, before it clears and draws.
 */
package plugins.g3d_particlemesh;

import common.timer;

import g3d.g3d_aseloader;
import g3d.g3d_camera;
import g3d.g3d_vertex;
import g3d.g3d_world;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import obteFen.vKFInt;

public class g3d_particlemesh extends plugin implements pluginIF{
		
	public vKFInt cam;
	
	
	public String getName(){
		return "particlemesh";
	}

	public String getAuthor(){
		return "demoauthor";
	}
	
	public float getVersion(){
		return(1.00f);
	}
	timer mytime=new timer();
    public void init() {
    	w=new g3d_aseloader().loadASE("/Users/demo/skull.ASE");
    }
	
    g3d_world w;
    public void render(){
    	// The model comes from a fixed path; without a body, camera and light there (e.g. no
    	// such file) nothing is drawn.
    	if (w.bodies.length==0 || w.cameras.isEmpty() || w.currentLight==null) return;
    	GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
    	w.bodies[0].pos.posx.change(0,0);
    	w.bodies[0].pos.posy.change(0,0);
    	w.bodies[0].pos.posz.change(0,0);
    	
    	w.setCam(cam.getKeyframedValue());
    	
    	w.currentLight.set();
    	g3d_camera c=((g3d_camera)(w.cameras.get(0)));
    	c.set(0);
    	GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
    	GL11.glTranslatef(0f,-112,0);
    	// The angle grows by 20 degrees per timer unit, about the diagonal axis (1,1,1).
    	GL11.glRotatef(mytime.getTime()*20f,1f,1f,1f);
    	w.bodies[0].draw(w.materials[0]);
    	// This comes after the body is drawn, so only the point cloud moves a further 10 units
    	// down in the rotated frame.
    	GL11.glTranslatef(0,-10f,0);
    	g3d_vertex[] verts=w.bodies[0].currentMesh.vertices;
    	//render the vertices
    	
    	GL11.glBegin(GL11.GL_POINTS);
    	for (int i=0;i<verts.length;i++)
    	{
    			verts[i].glVertex();
    		
    	}
    	GL11.glEnd();
    }
}
