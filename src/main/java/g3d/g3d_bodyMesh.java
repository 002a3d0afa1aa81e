/*
 * Holds a triangle mesh as arrays of vertices, faces (index triples into vertices), texture faces
 * and texture coordinates, and derives face and vertex normals from them. The arrays are sized
 * first by setNumVertices, setNumFaces and the texture counters, then filled through the set
 * methods or addpoly. The normal calculations read vertices through the face indices, so both
 * arrays must be filled before either is called. hasChanged is a one-shot flag that isChanged
 * reads and clears.
 */
package g3d;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class g3d_bodyMesh {  
	public g3d_poly[] polies;
	public g3d_poly[] texturefaces;
	public g3d_textureCoord[] textureCoords; 
	public g3d_vertex[] vertices;

	public g3d_vertex[] faceNormals;
	public boolean hasFaceNormals=false;
	public boolean hasVertexNormals=false;            
	/**
	 * Starts at -1 and only grows in calcsize, so it holds the largest absolute coordinate seen;
	 * vertices (1,-3,2) and (0.5,0,0) give 3.
	 */
	float size=-1;
	
	public boolean hasChanged = false;
	
	/**
	 * Clears the flag as it reports it, so only the first caller after a change sees true.
	 */
	public boolean isChanged() {
		if( hasChanged ) {
			hasChanged=false;
			return true;
		} 
		return false;
	}
  
	/**
	 * Takes the largest absolute x, y or z over all vertices. size is never reset, so repeated
	 * calls keep the largest value ever found; with null vertices it stays unchanged.
	 */
	public void calcsize() {

		if( vertices != null ){

			for(int i=0;i<vertices.length;i++) {

				size = Math.max(size, Math.max(Math.abs(vertices[i].posx), Math.max(Math.abs(vertices[i].posy), Math.abs(vertices[i].posz))));

			}
			
		}
	} 
	
	

	public int timeValue=-1;
	g3d_vertex[] directVertexNormals;    

	/**
	 * Writes one normal per face into faceNormals at the face's own index, so faceNormals needs at
	 * least polies.length entries, which setNumFaces provides.
	 */
	public void calcFaceNormals() {

		hasFaceNormals=true;
		
    	for(int i=0;i<polies.length;i++) { 

    		float[] norms = g3d_normals.getFaceNormal( vertices[polies[i].va], vertices[polies[i].vb], vertices[polies[i].vc] );
    		faceNormals[i] = new g3d_vertex(norms[0], norms[1], norms[2] );
    		
    	}
	}

	
	boolean hasDirectVertexNormals = false;
	/**
	 * Adds each face normal into its three corner vertices and then normalizes each sum, so a
	 * vertex shared by several faces points along the combined direction of its faces.
	 */
	public void calcVertexNormals() {

		hasDirectVertexNormals = true;
		hasFaceNormals=false;

		
       	// The per-vertex arrays are made only on the first call and sized by the vertex count at
       	// that moment; textureCoords is replaced by one fresh entry per vertex.
       	if( directVertexNormals==null ) {
    		
    		directVertexNormals = new g3d_vertex[vertices.length];
    		
    		for(int i=0;i<directVertexNormals.length;i++) {
    			directVertexNormals[i] = new g3d_vertex();
    		}
    		
    		textureCoords = new g3d_textureCoord[vertices.length];
    		
    		for(int i=0;i<textureCoords.length;i++) {
    			textureCoords[i] = new g3d_textureCoord();
    		}
    		
    	} 
   
    	
    	
    	for(int i=0;i<polies.length;i++) { 

    		
    		float []norms = g3d_normals.getFaceNormal( vertices[polies[i].va], vertices[polies[i].vb], vertices[polies[i].vc] );
    		
    		
    		// Every corner index must lie within vertices.length, or the accumulation throws.
    		directVertexNormals[polies[i].va].posx +=norms[0];
    		directVertexNormals[polies[i].va].posy +=norms[1];
    		directVertexNormals[polies[i].va].posz +=norms[2];
    			
    		directVertexNormals[polies[i].vb].posx +=norms[0];
    		directVertexNormals[polies[i].vb].posy +=norms[1];
    		directVertexNormals[polies[i].vb].posz +=norms[2];
    			
    		directVertexNormals[polies[i].vc].posx +=norms[0];
    		directVertexNormals[polies[i].vc].posy +=norms[1];
    		directVertexNormals[polies[i].vc].posz +=norms[2];
    		
    	}
    	
    	for(int i=0;i<directVertexNormals.length;i++) { 
    		
    		float[] normal = g3d_normals.normalize( new float[] {
    				directVertexNormals[i].posx,
    				directVertexNormals[i].posy,
    				directVertexNormals[i].posz
    		});   
    		
    		directVertexNormals[i].set(normal[0], normal[1], normal[2]);

    		// The normal's x and y replace the texture coordinates, overwriting any that were
    		// loaded.
    		textureCoords[i].x=normal[0];
    		textureCoords[i].y=normal[1];
    	}
    }
    	
    

	public void setTextureCoord(int whichOne, float x, float y) {
		textureCoords[whichOne] = new g3d_textureCoord(x, y);
	}
 
	public void setFace(int whichOne, int a, int b, int c) {
		polies[whichOne].va=a;polies[whichOne].vb=b;polies[whichOne].vc=c;
	}

	public void setVertex(int whichOne, float x, float y, float z) {
		vertices[whichOne].posx=x;vertices[whichOne].posy=y;vertices[whichOne].posz=z;
	}
		
 	public void setTextureface(int whichOne, int a, int b, int c) {
		texturefaces[whichOne].va=a;texturefaces[whichOne].vb=b;texturefaces[whichOne].vc=c;
	}

	public void setNumTextureFaces(int i) {

		texturefaces = new g3d_poly[i];        
		for(int a=0;a<i;a++) {
			texturefaces[a] = new g3d_poly();
		}
	}
	public void setNumTextureVertices(int i) {

		textureCoords = new g3d_textureCoord[i];        
		for(int a=0;a<i;a++) {
			textureCoords[a] = new g3d_textureCoord();
		}
	}

	int numpolies;


	/**
	 * Stores the reference in the next free slot; more calls than the count given to setNumFaces
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void addpoly(g3d_poly p) {
		polies[numpolies]=p; numpolies++;
	}

	public void setNumFaces(int num) { numpolies=0; // addpoly fills the faces from the first

		// polies, texturefaces and faceNormals are all replaced by num fresh entries, dropping any
		// earlier faces.
		polies = new g3d_poly[num];
		
	
		texturefaces = new g3d_poly[num]; 
	
		faceNormals = new g3d_vertex[num];
        for(int i=0;i<num;i++ ) { 

                polies[i] = new g3d_poly();
                texturefaces[i] =new g3d_poly();
                texturefaces[i] =new g3d_poly();   
                faceNormals[i] = new g3d_vertex();
                
        }
	}

    public void setNumVertices(int hm) { 
            // Replaces the vertex array with hm zeroed vertices; existing faces keep their old
            // indices.
            vertices= new g3d_vertex[hm];
            for(int i=0;i<hm;i++) {
        
                    vertices[i]=(new g3d_vertex());
            } 
    }


    // vbo stuff
    FloatBuffer normalBuffer=null,triangleBuffer=null,colorBuffer=null,textsBuffer=null; IntBuffer indices=null;
    

}
