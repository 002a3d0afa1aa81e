/*
 * Sets up the OpenGL projection and view each frame from keyframed eye and target positions. The
 * constructor makes both tracks loop on all three axes. set(currentTime) loads a perspective
 * projection from fov and the current context's aspect ratio, then applies a look-at view with z
 * as the up axis.
 */
package g3d;

import opengl.common;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class g3d_camera { 
	public g3d_matrix[] matrix;   
	public boolean modelookat=true;

	String title="no title";

    public float fov= 45.0f;

    
    public g3d_keyframedVertex eye, target;
	
    
    public g3d_camera() {
        
        matrix = new g3d_matrix[1];
        eye = new g3d_keyframedVertex();
        eye.posx.setloop(true);
        eye.posy.setloop(true);
        eye.posz.setloop(true);
        
        target = new g3d_keyframedVertex();
        target.posx.setloop(true);
        target.posy.setloop(true);
        target.posz.setloop(true);
    
    }
    
    long startTime=0;
    
    public g3d_vertex temppos = new g3d_vertex();
    
    public g3d_quat orientation=null;

	public void set(long currentTime) {

		
	
		// When modelookat is false, set leaves both GL matrices untouched.
		if( modelookat ) { 

            GL11.glMatrixMode( GL11.GL_PROJECTION );
            {
            	GL11.glLoadIdentity(); 
                GLU.gluPerspective( fov, (float)common.currentContextWidth/(float)common.currentContextHeight, 0.1f,  100000f );
            }  
            
            
            // gluLookAt multiplies onto the current modelview matrix without resetting it, so the
            // caller must load identity beforehand.
            GL11.glMatrixMode( GL11.GL_MODELVIEW );         
			
            {
            	 
            	// The time is milliseconds turned into seconds before startTime is subtracted;
            	// currentTime 2500 with startTime 0 samples every track at 2.5.
            	GLU.gluLookAt(
      		    eye.posx.getValue( (float)currentTime/1000f-startTime),  
    				eye.posy.getValue( (float)currentTime/1000f-startTime), 
    				eye.posz.getValue( (float)currentTime/1000f -startTime),
    				
    				target.posx.getValue( (float)currentTime/1000f-startTime ),  
    				target.posy.getValue( (float)currentTime/1000f-startTime ), 
    				target.posz.getValue( (float)currentTime/1000f-startTime ), 
    				 0,0,1
    			      );
                  
             
            }         
              
 
	} 
	
}
}
