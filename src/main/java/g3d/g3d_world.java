package g3d;

import java.util.Vector;

import opengl.common;

import org.lwjgl.opengl.GL11;

/*
 * 3d World class, contains all the shit for one scene
 */

public class g3d_world implements myscene
{
	boolean camkey=false;
	int polyCount; //keep track of how many polys per frame
	public g3d_body[] bodies;
	public g3d_shape[] shapes=null;
	g3d_vertex[] sv; //smooth vertices
	g3d_vertex[] p;
	public g3d_material[] materials;	
	public g3d_camera currentCam=null;
	public g3d_light currentLight=null;
	public Vector cameras=new Vector();
		
	public long startTime=0;
	public long currentTime=0;
		
	public int whichcam=0;
	public boolean drawshapes=true;
	

	// standart

	public g3d_world()
	{
		// The default material makes index 0 valid before setNumMaterials runs; setNumMaterials
		// later replaces the whole array.
		materials = new g3d_material[1];	
		this.materials[0] = new g3d_material(); // add standart material	
	}

	// log to console

	public void log(String s)
	{
		System.out.println("g3dworld: "+s);
	}

	// set current camera

	public boolean setCam(int which)
	{
		// Out-of-range indexes return false and leave currentCam unchanged.
		if(which < 0 || which >= cameras.size())
			return false;
			
		this.currentCam = (g3d_camera) this.cameras.get(which);
		return true;
	}

	// clear material changes table, tells the bodies which materials has changed during render,
	// in case that material changes visiblilty, thus doesnt need to be checked for every body

	public void clearMaterialChanges()
	{
		for(int i=0;i<materials.length;i++)
			this.materials[i].changed=false;
	}
	

	// get the time

	public void settime()
	{
		g3d_globals.currentTime=common.getCurrentTimeMillis();

		// A startTime of 0 means the clock has not started, so the first call makes currentTime 0;
		// render and nextcam set startTime again to restart playback.
		if(startTime==0)
			this.startTime=g3d_globals.currentTime;
		
		this.currentTime=g3d_globals.currentTime-startTime;	
	}
	
	int frame=0;
	
	public void render()
	{		
		GL11.glLoadIdentity();
		// Time is read first because the frame index below is currentTime/40; for example, 1000 ms
		// gives frame 25.
		this.settime();
		
		// per default we have 1 frame per 40 millisecs, dunno if thats ok?
		frame=(int)(this.currentTime/40);				
		
		// set light source
		
		GL11.glPushMatrix();
			if(this.currentLight!=null)
				this.currentLight.set();
		GL11.glPopMatrix();
		
		
		
		// if there is no active camera - use the first one
		
		if(currentCam==null && this.cameras.size()>=1)
		{
			// With no camera chosen, the first camera in the list is used.
			currentCam = (g3d_camera) this.cameras.get(0);
		}

		

		// set cameramatrix

		if(frame>=currentCam.matrix.length)
		{
			// When the camera track runs out, frame wraps to 0 and the clock restarts, so the
			// animation loops.
			frame=0;
			this.startTime=common.getCurrentTimeMillis();									
		}
				
		this.currentCam.matrix[frame].glMulMatrix();
	
		GL11.glPushMatrix();
								
			// render the bodies
			
			for(int i=0;i<this.bodies.length;i++)		
				if(this.bodies[i].material!=-1)
				if(this.materials[bodies[i].material].visible)		// draw only when material is visible?
				{
					// Bodies with material -1 or an invisible material are skipped, and their
					// intersectFound keeps its old value.
					this.bodies[i].intersectFound=false;
					
					
					// Push/pop keeps each body's matrix from adding up across bodies.
					GL11.glPushMatrix();					
						int bodyframe=frame;
						if(bodyframe>=this.bodies[i].matrix.length)
						{
							// A body whose track is shorter draws its first frame; frame stays
							// as it is for the later bodies.
							bodyframe=0;					
						}
						
						this.bodies[i].matrix[bodyframe].glMulMatrix();
						this.bodies[i].draw(this.materials[bodies[i].material]);						
					GL11.glPopMatrix();				
				}					
			
			// render shapes,boxes, etc....
			
			if(this.shapes!=null && this.drawshapes)
			{
				for(int i=0;i<this.shapes.length;i++)
				{	
					GL11.glPushMatrix();				
						// Shapes are placed only by pos, on top of the camera matrix and without
						// any body matrix.
						GL11.glTranslatef(this.shapes[i].pos.posx,this.shapes[i].pos.posy,this.shapes[i].pos.posz);
						this.shapes[i].draw();		
					GL11.glPopMatrix();				
				}
			}
			
			
			
			// draw debug stuff
			
			if(g3d_globals.drawDebugShit)
			{
				// Lighting is off so the points and lines take the plain glColor; it is turned on
				// again after the loop.
				GL11.glDisable(GL11.GL_LIGHTING);
				for(int i=0;i<cameras.size();i++)
				{
					g3d_camera ca=(g3d_camera) this.cameras.get(i);
															
					GL11.glPointSize(5.0f);				
					GL11.glColor3f(0.0f,1.0f,0.0f);
					GL11.glBegin(GL11.GL_POINTS);
						GL11.glVertex3f(
							ca.eye.posx.getValue(this.currentTime),
							ca.eye.posy.getValue(this.currentTime),
							ca.eye.posz.getValue(this.currentTime)							
						);
					GL11.glEnd();
					
					GL11.glColor3f(0.5f,1.0f,0.5f);
					GL11.glBegin(GL11.GL_LINE_STRIP);
						GL11.glVertex3f(
							ca.eye.posx.getValue(this.currentTime),
							ca.eye.posy.getValue(this.currentTime),
							ca.eye.posz.getValue(this.currentTime)							
						);
						GL11.glVertex3f(
								ca.target.posx.getValue(this.currentTime),
								ca.target.posy.getValue(this.currentTime),
								ca.target.posz.getValue(this.currentTime)							
							);
					GL11.glEnd();			
				}
				GL11.glEnable(GL11.GL_LIGHTING);
			}
			
			
			// clean up machine
			
			GL11.glDisable(GL11.GL_LIGHT1);
			// Lighting stays disabled after render returns.
			GL11.glDisable(GL11.GL_LIGHTING);								
					
		GL11.glPopMatrix();
		// Change flags last for one render only.
		this.clearMaterialChanges();	
	}
	

	// swap to next cam
	
	public void nextcam()
	{
		this.whichcam++;
		// Wraps to camera 0 after the last one.
		if(this.whichcam > this.cameras.size()-1)
			this.whichcam=0;
		this.currentCam = (g3d_camera) this.cameras.get(this.whichcam);
		this.camkey=true;		
		// Restarts the new camera's animation from the last global time.
		this.startTime=g3d_globals.currentTime;	
	}
	
	// set number of materials
	
	public void setNumMaterials(int num)
	{
		// Body material indexes must be less than num.
		this.materials=new g3d_material[num]; 
		for(int i=0;i<num;i++)
			this.materials[i]=new g3d_material();
	}
		
	// set number of shapes
	
	public void setNumOfShapes(int num)
	{
		shapes=new g3d_shape[num];
		for(int i=0;i<num;i++)
			shapes[i]=new g3d_shape();	
	}
	
	// set number of bodies
	
		public void setNumOfBodies(int num)
	{
		bodies=new g3d_body[num];
		for(int i=0;i<num;i++)				
			bodies[i]=new g3d_body();			
	}
	
	// get bodynames
	
	public String[] getBodyNames()
	{
		String s[]=new String[this.bodies.length];
		for(int i=0;i<this.bodies.length;i++)
			s[i]=new String(this.bodies[i].name);
		return s;			
	}
}
