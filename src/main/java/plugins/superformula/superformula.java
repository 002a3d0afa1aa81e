/*
 * Builds a superformula "supershape" surface as a triangle mesh and draws it each frame as a lit,
 * textured, rotating animated object. render() creates the mesh creators and light buffers once,
 * then calls SuperShape() on the first frame and whenever a keyframed parameter reports a change.
 * SuperShape() fills the current creator ob with triangles, using SS1() for the longitude radius
 * and SS2() for the latitude radius. Five meshes, one from the keyframed parameters and four from
 * fixed values, are gathered into obdraw as timed animation frames.
 */
package plugins.superformula;

import common.timer;

import g3d.g3d_globals;
import g3d.g3d_material;
import g3d.g3d_objectcreator;
import g3d.g3d_vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class superformula extends plugin implements pluginIF {
	/**
	 * Keyframed value driving camera distance: render() places the object at z = -5 - 20*value.
	 */
	public vKFFloat zoom;
	/**
	 * Twelve keyframed values, six per angle, feed the superformula terms m, a, b, n1, n2 and n3
	 * after render() scales each by 20 and adds a fixed offset.
	 */
	public vKFFloat SS1m;
	public vKFFloat SS1a;
	public vKFFloat SS1b;
	public vKFFloat SS1n1;
	public vKFFloat SS1n2;
	public vKFFloat SS1n3;
	
	public vKFFloat SS2m;
	public vKFFloat SS2a;
	public vKFFloat SS2b;
	public vKFFloat SS2n1;
	public vKFFloat SS2n2;
	public vKFFloat SS2n3;
	/**
	 * Texture resource; render() reads it only when it reports a change.
	 */
	public vResource whichtexture;



	/**
	 * Default constructor
	 */
	public superformula() {

	}

	/**
	 * returns the plugin name
	 */
	public String getName() {
		return "superformular";
	}
	
	/**
	 * returns the author of the plugin
	 */
	public String getAuthor() {
		return "demo_author";
	}

	/**
	 * returns the version of the plugin
	 */
	public float getVersion() {
		return 1.0f;
	}
	
	/**
	 * called after instanciation of a plugin
	 */	
	public void init() {	
		// Restricts the resource slot to texture files before any render() call reads it.
		whichtexture.setResourceType(new resource_textureFile());	
	}
	
	

	/**
	 * superformula term for the first (longitude) angle
	 */
	public float SS1(float T, float SS1m, float SS1a, float SS1b,float SS1n1, float SS1n2, float SS1n3, float SS2m, float SS2a, float SS2b,float SS2n1, float SS2n2, float SS2n3, float resol) {
		// Returns (|cos(m*T/4)|/a ^ n2 + |sin(m*T/4)|/b ^ n3) ^ (1/n1) using only the SS1
		// parameters; SuperShape() takes the reciprocal, so the result is the inverse of the
		// radius at angle T.
		return (float)Math.pow(
							Math.pow(Math.abs((float)Math.cos(SS1m*T/4))/SS1a,SS1n2) + (float)Math.pow(Math.abs((float)Math.sin(SS1m*T/4))/SS1b,SS1n3)
							,1/SS1n1);	
	}
	
	/**
	 * superformula term for the second (latitude) angle
	 */
	public float SS2(float T, float SS1m, float SS1a, float SS1b,float SS1n1, float SS1n2, float SS1n3, float SS2m, float SS2a, float SS2b,float SS2n1, float SS2n2, float SS2n3, float resol) {
		// Same expression as SS1() but with the SS2 parameters, evaluated at a latitude angle.
		return (float)Math.pow((float)Math.pow( Math.abs((float)Math.cos(SS2m*T/4))/SS2a ,SS2n2) + 
											(float)Math.pow(Math.abs((float)Math.sin(SS2m*T/4))/SS2b,SS2n3)
							,1/SS2n1);	
	}
	/**
	 * Triangles added by the latest SuperShape() calls; render() resets it to 0 each frame.
	 */
	int facecount=0;
	float pi = (float)Math.PI;
	/**
	 * Scratch corners and edge vectors reused for every quad instead of allocating per face.
	 */
	g3d_vertex pa=new g3d_vertex();
	g3d_vertex pb=new g3d_vertex();
	g3d_vertex pc=new g3d_vertex();
	g3d_vertex pd=new g3d_vertex();
	
	g3d_vertex vab=new g3d_vertex();
	g3d_vertex vcd=new g3d_vertex();
	g3d_vertex vca=new g3d_vertex();
	g3d_vertex vac=new g3d_vertex();

	float r0d,r1d,r2d,r3d;
	float r0,r2,r1,r3;
	/**
	 * Grid steps per full turn; 40 gives 40 longitude by 20 latitude cells, at most 1600
	 * triangles.
	 */
	float resolution=40;
	/**
	 * Target of SuperShape(); it must be non-null before that call, because the method starts with
	 * ob.reset().
	 */
	g3d_objectcreator ob=null;
	g3d_objectcreator obdraw=null;

	/**
	 * builds the supershape mesh into ob
	 */
	public void SuperShape(float SS1m, float SS1a, float SS1b,float SS1n1, float SS1n2, float SS1n3, float SS2m, float SS2a, float SS2b,float SS2n1, float SS2n2, float SS2n3, float resol) {
		
		float i=0;
		float j;
		float piresol,t1,t2,p1,p2;
 
		// Angle step shared by both angles, e.g. 2*pi/40 = about 0.157 rad.
		piresol=(2*pi)/resol;
		ob.reset();
		while (i < resol) {			
			
			j=0;
			
			// Longitude band edges sweep from -pi to pi as i runs from 0 to resol.
			t1 = -pi+i*piresol;
			t2= -pi+(i+1)*piresol;
	        r0 =  SS1(t1, SS1m, SS1a, SS1b, SS1n1, SS1n2, SS1n3,SS2m, SS2a, SS2b, SS2n1, SS2n2, SS2n3,resol);
	        r2 = SS1(t2,SS1m, SS1a, SS1b, SS1n1, SS1n2, SS1n3,SS2m, SS2a, SS2b, SS2n1, SS2n2, SS2n3,resol);
	           
	        // Only resol/2 steps of the same angle step, so latitude covers -pi/2 to pi/2.
	        while (j < resol/2) {
	        	
	                p1 = -pi/2 + j*piresol;
	                p2= -pi/2 + (j+1)*piresol;
	                float zeros = 0;
	                // Counts zero radius terms; any zero skips the whole cell, since the corners
	                // divide by these values.
	                if (r0 == 0) { zeros += 1; }
	                r1 = SS2(p1, SS1m, SS1a, SS1b, SS1n1, SS1n2, SS1n3,SS2m, SS2a, SS2b, SS2n1, SS2n2, SS2n3,resol);
	                if (r1 == 0) { zeros += 1; }
	                if (r2 == 0) { zeros += 1; }
	                r3 = SS2(p2, SS1m, SS1a, SS1b, SS1n1, SS1n2, SS1n3,SS2m, SS2a, SS2b, SS2n1, SS2n2, SS2n3,resol);
	                if (r3 == 0) {  zeros += 1; }
	                if (zeros == 0) {
	                        
	                        // Reciprocals turn the inverse radii from SS1()/SS2() into radii.
	                        r0d= 1/r0;
	                        r1d=1/r1;
	                        r2d=1/r2;
	                        r3d=1/r3;
	                        
	                        
	                        // Corners use the spherical product x = r(t)cos t * r(p)cos p, y =
	                        // r(t)sin t * r(p)cos p, z = r(p)sin p; pa is (t1,p1), pb (t2,p1), pc
	                        // (t2,p2), pd (t1,p2).
	                        pa.set(r0d * (float)Math.cos(t1) * r1d * (float)Math.cos(p1),
	                        		r0d * (float)Math.sin(t1) * r1d * (float)Math.cos(p1),
										r1d * (float)Math.sin(p1)
							);

	                        pb.set(r2d * (float)Math.cos(t2) * r1d * (float)Math.cos(p1),
	                        		r2d * (float)Math.sin(t2) * r1d * (float)Math.cos(p1),
									r1d * (float)Math.sin(p1)
							        );

	                        pc.set(r2d * (float)Math.cos(t2) * r3d * (float)Math.cos(p2),
	                        		r2d * (float)Math.sin(t2) * r3d * (float)Math.cos(p2),
									r3d * (float)Math.sin(p2));
	                        pd.set(r0d * (float)Math.cos(t1) * r3d * (float)Math.cos(p2),
	                        		r0d * (float)Math.sin(t1) * r3d * (float)Math.cos(p2),
									r3d * (float)Math.sin(p2)
							);
	                        
	                        vab.set(pa.posx-pb.posx,pa.posy-pb.posy,pa.posz-pb.posz);
	                        vac.set(pa.posx-pc.posx,pa.posy-pc.posy,pa.posz-pc.posz);
	                       
	                        // The first triangle a-b-c is added only when both edges leaving a
	                        // have nonzero length, so corners that coincide produce no face.
	                        if (vab.getlength() > 0.0f && vac.getlength() > 0.0f) {
	                        	ob.setFace(pa, pb, pc);
	                        	facecount++;
	                        	
	                        	
	                        }
	               

	                        //doppelten Vektor der ersteren beiden inversen
	                        vcd.set(pc.posx-pd.posx,pc.posy-pd.posy,pc.posz-pd.posz);
	                        vca.set(pc.posx-pa.posx,pc.posy-pa.posy,pc.posz-pa.posz);
	                        
	                        // The second triangle c-d-a closes the quad, with the same zero-length
	                        // edge check on c.
	                        if (vcd.getlength() > 0.0f && vca.getlength() > 0.0f) {
	                        	facecount++;
	                        	ob.setFace(pc, pd, pa);
	                        	
	                        }
	                         
	                       
	                }
	                j++;
	                
	        }
	        i++;
		}
	}
	timer mytimer=new timer();
	

	

	resource_textureFile text=null;
	float colblack[]={0,0,0,1};
	float colwhite[]={1,1,1,1};
	float colgrey[]={1,1,1,1};
	FloatBuffer white=null;
	FloatBuffer black=null;
	FloatBuffer lightpos=null;
	FloatBuffer grey=null;
	float lightPosition[] = { 2.0f, 2.0f, -122.0f , 1.0f };
	/**
	 * Per-frame drawing; it rebuilds the animation meshes only on the first call or after a
	 * parameter change, and then draws obdraw.
	 */
	public void render() {

		// Once a texture is picked up it stays in text, even if the resource later returns null.
		if (whichtexture.getResource()!=null && whichtexture.wasChanged()){
			text=(resource_textureFile)whichtexture.getResource();
		}
		if (text!=null) text.bind();
		if (ob==null) {
			
			// Both creators are allocated on the first frame with sizes of resolution*100 and
			// three times that.
			ob=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
			obdraw=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
		}
		facecount=0;
		if (white==null) {
			 // GL11.glLight needs direct buffers in native byte order; 16 bytes hold one RGBA or
			 // XYZW tuple of four floats.
			 white=(ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder())).asFloatBuffer();
			 white.put(colwhite).flip();
		}
		if (grey==null) {
			grey=(ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder())).asFloatBuffer();
			grey.put(colgrey).flip();
		}
		if (black==null) {
			black=(ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder())).asFloatBuffer();
			black.put(colblack).flip();
		}
		if (lightpos==null) {
			lightpos=(ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder())).asFloatBuffer();
		}
		// Refilled every frame; after flip() the limit is 4, so the next put of four floats fits
		// again.
		lightpos.put(lightPosition).flip();

		
		
		GL11.glEnable(GL11.GL_LIGHTING); 
		GL11.glShadeModel(GL11.GL_SMOOTH);
		
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_AMBIENT, black);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_DIFFUSE, grey);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_SPECULAR,white);
		GL11.glLight(GL11.GL_LIGHT1, GL11.GL_POSITION,lightpos );
		
		GL11.glLightModeli(GL11.GL_LIGHT_MODEL_TWO_SIDE,GL11.GL_FALSE);
		GL11.glEnable(GL11.GL_LIGHT1);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glCullFace(GL11.GL_BACK);
		
		// For example a zoom value of 0 gives z = -5, and 1 gives z = -25.
		GL11.glTranslatef( 0,0, -5+zoom.getKeyframedFloatValue()*-20);
		// Spins about the (1,1,1) diagonal at 33 times the timer value.
		GL11.glRotatef(mytimer.getTime()*33,1,1,1);
		// Because of ||, the getChanged() calls after the first true operand are not evaluated on
		// that frame.
		if (firsttime || SS1m.getChanged()||SS1a.getChanged()||SS1b.getChanged()||SS1n1.getChanged()||SS1n2.getChanged()||SS1n3.getChanged()||SS2m.getChanged()||SS2a.getChanged()||SS2b.getChanged()||SS2n1.getChanged()||SS2n2.getChanged()||SS2n3.getChanged()) {
			
			// Each keyframed value is scaled by 20 and added to an offset, e.g. SS1m at 0.5 gives
			// m = 1 + 10 = 11, and all values at 0 give m = 1, n1 = 77, n2 = 0.81.
			SuperShape(1+SS1m.getKeyframedFloatValue()*20, 1+SS1a.getKeyframedFloatValue()*20, 1+SS1b.getKeyframedFloatValue()*20, 77+SS1n1.getKeyframedFloatValue()*20, 0.81f+SS1n2.getKeyframedFloatValue()*20, 71.7f+SS1n3.getKeyframedFloatValue()*20, 8+SS2m.getKeyframedFloatValue()*20, 1+SS2a.getKeyframedFloatValue()*20, 1+SS2b.getKeyframedFloatValue()*20, 0.63f+SS2n1.getKeyframedFloatValue()*20, 2.92f+SS2n2.getKeyframedFloatValue()*20, 0.24f+SS2n3.getKeyframedFloatValue()*20, resolution);
			
			firsttime=false;
			// Replaces the frame list so each rebuild holds exactly five meshes, timed 0 to 4000.
			obdraw.body.meshAnims=new Vector<>();
			ob.body.currentMesh.calcVertexNormals();
			ob.body.currentMesh.timeValue=0;
			obdraw.body.meshAnims.add(ob.body.currentMesh);
			
			
			// Each later keyframe is built in a fresh creator, so each stored mesh comes from its
			// own creator; the fixed shapes ignore the keyframed values.
			ob=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
			SuperShape(17, 1, 1, 20.45f, -0.33f, -3.54f, 6, 1, 1, -0.96f, 4.46f, 0.52f, resolution);
			ob.body.currentMesh.calcVertexNormals();
			ob.body.currentMesh.timeValue=1000;
			obdraw.body.meshAnims.add(ob.body.currentMesh);
			
			ob=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
			SuperShape(7, 11, 1, 20.45f, -0.33f, -3.54f, 6, 1, 1, -0.96f, 4.46f, 0.52f, resolution);
			ob.body.currentMesh.calcVertexNormals();
			ob.body.currentMesh.timeValue=2000;
			obdraw.body.meshAnims.add(ob.body.currentMesh);
			obdraw.body.animated=true;
			
			ob=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
			SuperShape(1, 11, 11, 20.45f, -0.33f, -9.54f, 6, 1, 1, -0.96f, 4.46f, 0.52f, resolution);
			ob.body.currentMesh.calcVertexNormals();
			ob.body.currentMesh.timeValue=3000;
			obdraw.body.meshAnims.add(ob.body.currentMesh);
			obdraw.body.animated=true;
			
			ob=new g3d_objectcreator((int)(resolution*100f),3*(int)(resolution*100f));
			SuperShape(7, 11, 1, 20.45f, -0.33f, -3.54f, 6, 1, 1, -0.96f, 4.46f, 0.52f, resolution);
			ob.body.currentMesh.calcVertexNormals();
			ob.body.currentMesh.timeValue=4000;
			obdraw.body.meshAnims.add(ob.body.currentMesh);
			obdraw.body.animated=true;
			// The material takes the texture held at rebuild time; a texture change alone does not
			// reach m until the next rebuild.
			m=new g3d_material();
			m.texture=text;
			m.setColorDiffuse(new g3d_vertex(1,1,1));
			m.setColorAmbient(new g3d_vertex(1,1,1));
		}

		// Advances the shared frame state in g3d_globals before obdraw is drawn.
		g3d_globals.nextFrame();
		
		GL11.glColor3f(1,1,1);
		obdraw.body.draw(m);
		
	
		
	}
	/**
	 * Forces the mesh build on the first render() even if no parameter reports a change.
	 */
	boolean firsttime=true;
	g3d_material m;
}
