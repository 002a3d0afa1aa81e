/*
 * Configures OpenGL light 1 from a position and ambient, diffuse and specular colours. Each colour
 * setter updates a g3d_color, which the getters return, and a four-float array. It also nulls the
 * cached FloatBuffer, so the next set() rebuilds that buffer from the array. set() then enables
 * lighting with smooth shading and passes the colours and position to GL.
 */
package g3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;

public class g3d_light {

	public g3d_vertex pos = new g3d_vertex();
	

	public void setDiffuseColor(float r, float g , float b ) {

		diffuse_g3d.posx = r;
		diffuse_g3d.posy = g;
		diffuse_g3d.posz = b;
		// Dropping the buffer makes the next set() rebuild it with the new colour.
		diffuse_fb=null;
		
		diffuseColorArray[0] = r;
		diffuseColorArray[1] = g; 
		diffuseColorArray[2] = b;
		
	}
	public void setAmbientColor(float r, float g , float b ) {

		ambient_g3d.posx = r;
		ambient_g3d.posy = g;
		ambient_g3d.posz = b;
		ambient_fb=null;
		
		ambientColorArray[0] = r;
		ambientColorArray[1] = g; 
		ambientColorArray[2] = b;
	}
	public void setSpecularColor(float r, float g , float b ) {

		specular_g3d.posx = r;
		specular_g3d.posy = g;
		specular_g3d.posz = b;
		specular_fb=null;
		
		specularColorArray[0] = r;
		specularColorArray[1] = g; 
		specularColorArray[2] = b;
	}

	public g3d_color getDiffuseColor() {

		return diffuse_g3d;
	}   
	
	public g3d_color getSpecularColor() {

		return specular_g3d;
	}
	
	public g3d_color getAmbientColor() {

		return ambient_g3d;
	}
	

	private g3d_color     diffuse_g3d = new g3d_color(); 
    /**
     * Only the first three entries change; the fourth stays as the alpha.
     */
    private float[]       diffuseColorArray  = { 1.0f, 1.0f, 1.0f, 1.0f };
    private FloatBuffer   diffuse_fb = null;

    
	private g3d_color     ambient_g3d = new g3d_color(); 
    private float[]       ambientColorArray  ={ 0.0f, 0.0f, 0.0f, 0.0f };
    private FloatBuffer   ambient_fb = null;

    
	private g3d_color     specular_g3d = new g3d_color(); 
    private float[]       specularColorArray  = { 1.0f, 1.0f, 1.0f, 1.0f };
    private FloatBuffer   specular_fb = null;

    
    /**
     * A w of 1 makes GL treat this as a positional light, not a directional one.
     */
    float[]                 lightPosition = {0.0f, 0.0f, 0.0f, 1.0f};
    FloatBuffer             lightpos = null;

    public void set() {

    	

        if( diffuse_fb==null ) { 

        	diffuse_fb = ByteBuffer.allocateDirect(16).order( ByteOrder.nativeOrder() ).asFloatBuffer();
        	// flip leaves the four floats readable from position 0, the way glLight reads them.
        	diffuse_fb.put( diffuseColorArray ).flip();
            
        }
        if( ambient_fb==null ) {

        	ambient_fb = ByteBuffer.allocateDirect(16).order( ByteOrder.nativeOrder() ).asFloatBuffer();
         	ambient_fb.put( ambientColorArray ).flip();
            
        }
        if( specular_fb==null ) {

        	specular_fb = ByteBuffer.allocateDirect(16).order( ByteOrder.nativeOrder() ).asFloatBuffer();
        	specular_fb.put( specularColorArray ).flip();
            
        }

        // The position is copied on every call, so moving pos takes effect at the next set()
        // without any cache reset.
        lightPosition[0] = pos.posx;
        lightPosition[1] = pos.posy;
        lightPosition[2] = pos.posz;

        if( lightpos==null ) {
        	lightpos = ByteBuffer.allocateDirect(16).order( ByteOrder.nativeOrder() ).asFloatBuffer();
              
        }
   
        // rewind rather than flip: the buffer is reused each call, and four puts fill it exactly,
        // so the limit stays at 4.
        lightpos.put( lightPosition ).rewind();
        
    	pos.draw();
        
        
        GL11.glEnable( GL11.GL_LIGHTING );
        
        // Smooth shading makes GL blend the lit colours across each polygon instead of using one
        // colour per face.
        GL11.glShadeModel( GL11.GL_SMOOTH );

        GL11.glLight( GL11.GL_LIGHT1, GL11.GL_AMBIENT, ambient_fb );
        GL11.glLight( GL11.GL_LIGHT1, GL11.GL_DIFFUSE, diffuse_fb );
        GL11.glLight( GL11.GL_LIGHT1, GL11.GL_SPECULAR, specular_fb );
        GL11.glEnable( GL11.GL_LIGHT1 );
 
        
        // the position goes last, after the light is enabled
        GL11.glLight( GL11.GL_LIGHT1, GL11.GL_POSITION, lightpos );

    }
	
}
