/*
 * Surface settings for drawing: diffuse, ambient and specular colours stored in the xyz of
 * g3d_vertex, plus shininess, a texture, and U/V offset and tiling. Every setter except setName
 * and setResource raises changed. The specular colour is also kept in colorSpecularFB with an
 * alpha of 1, ready for GL.
 */
package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;

import resource.resource_texture;
import resource.resource_textureFile;

public class g3d_material {
   
	
	private g3d_vertex colorDiffuse;
	private g3d_vertex colorAmbient;
	private g3d_vertex colorSpecular;
	
	
    public resource_textureFile texture;
    

    public boolean visible=true;
    
    private String materialname;

	private float shininess;

    public boolean changed=false;
    
	/**
	 * The defaults are grey diffuse, reddish ambient, white specular, shininess 0.5, and tiling 1
	 * with no offset.
	 */
	public  g3d_material() { 
		
		materialname = "";
		colorDiffuse = new g3d_vertex();
		colorAmbient = new g3d_vertex();
		colorSpecular = new g3d_vertex();
		
		colorDiffuse.posx = 0.7f;
		colorDiffuse.posy = 0.7f;
		colorDiffuse.posz = 0.7f;
	
		colorAmbient.posx = 0.9f;
		colorAmbient.posy = 0.2f;
		colorAmbient.posz = 0.2f;
		
		// This works because field initializers, colorSpecularFB among them, run before the
		// constructor body.
		setColorSpecular( 1.0f, 1.0f, 1.0f );
		
		
		shininess = 0.5f;
		
		offsetU=0;
		offsetV=0;
		tilingV=1;
		tilingU=1;
		
	}
	
	public String getName() {
		
		return materialname;
	}
	public void setResource(resource_texture resource) {
		
		
		this.texture = resource;
		 
	}
	
	public float getShininess() {
		
		return shininess;
	}
	
	public g3d_vertex getColorAmbient() {
		return colorAmbient;
	}
	public g3d_vertex getColorDiffuse() {
		return colorDiffuse;
	}
	public g3d_vertex getColorSpecular() {
		return colorSpecular;
	}
	/**
	 * The object setters keep the given reference, so later edits to that object change the
	 * material without raising changed.
	 */
	public void setColorAmbient(g3d_vertex color) {

		colorAmbient=color; changed= true;
	}
	public void setColorDiffuse(g3d_vertex color) {

		colorDiffuse=color; changed= true;
	}
	public void setColorSpecular(g3d_vertex color) {

		colorSpecular=color; changed= true;
		// flip leaves the four values readable from position 0; the next put writes from 0 again.
		colorSpecularFB.put( new float[] {color.posx,color.posy,color.posz,1} ).flip();
	}
	
	public void setColorAmbient(float x, float y, float z) {

		colorAmbient.posx=x;colorAmbient.posy=y;colorAmbient.posz=z; changed= true;
	}
	public void setColorDiffuse(float x, float y, float z) {

		colorDiffuse.posx=x;colorDiffuse.posy=y;colorDiffuse.posz=z; changed= true;
	}
    
    public FloatBuffer   colorSpecularFB = BufferUtils.createFloatBuffer(4);
	public void setColorSpecular(float x, float y, float z) {

		colorSpecular.posx=x;colorSpecular.posy=y;colorSpecular.posz=z; changed= true;
		
		float mat_spec[] = {x,y,z,1};
		
	    colorSpecularFB.put( mat_spec ).flip();
	}
	
	public void setName(String name) {

		materialname=name; 
	}


    //texturing
    private float offsetU, offsetV, tilingV, tilingU;

    
    public void setOffsetU(float value) {
        offsetU=value;  changed= true;
    }
    public void setOffsetV(float value) {
        offsetV=value;  changed= true;
    }

    public void setTilingU(float value) {
        tilingU=value;  changed= true;
    }
    public void setTilingV(float value) {
        tilingV=value;  changed= true;
    }
    
    public float getOffsetU() {
        return offsetU; 
    }
    public float getOffsetV() {
        return offsetV; 
    }
    public float gettilingV() {
        return tilingV; 
    }
    public float gettilingU() {
        return tilingU; 
    }

	public void setShininess(float value) {

		shininess=value; changed= true;
	}


}
