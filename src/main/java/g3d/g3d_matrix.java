/*
 * Multiplies the current OpenGL matrix by the 16 floats in mx, which are copied into a native
 * buffer on the first call only.
 */
package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class g3d_matrix {

	public float[] mx = new float[16];
	
	FloatBuffer fb = null;
	
	int frame=0;

	
	public void glMulMatrix() {

		 if( fb==null ) {
			 fb = BufferUtils.createFloatBuffer(16);
			 for(int a=0;a<16;a++) {
				 fb.put(mx[a]);
			 }
			 // Rewind so that glMultMatrix reads all 16 values from position 0 rather than from
			 // the end.
			 fb.rewind();
		 }
		GL11.glMultMatrix(fb);	
	}
}
