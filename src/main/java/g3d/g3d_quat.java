/*
 * Holds a quaternion and applies it as an OpenGL transform. normalize scales it to unit length.
 * setMatrix builds a rotation-plus-translation matrix from it and multiplies that onto the current
 * GL matrix.
 */
package g3d;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class g3d_quat {
    public float x,y,z,w;
    boolean tcb=false;

    
    int timeValue;
    private float xx, xy, xz, xw, yy, yz, yw, zz, zw;
    private float [] pMatrix=new float[16];
    
    public void normalize ()
    {
        float n;

	n = (x * x) + (y * y) + (z * z) + (w * w);

	// Already unit length.
	if (n == 1.0f)
		return;

	// A zero quaternion reaches this line with n = 0, which leaves every component NaN.
	n = 1.0f / (float)Math.sqrt (n);
	x *= n;
	y *= n;
	z *= n;
	w *= n;        
    }
    
    
    
    /**
     * The formula is a pure rotation only for a unit quaternion. The quaternion (0,0,0,1) yields
     * the identity, so only the translation is applied.
     */
    public void setMatrix(float transx,float transy,float transz)	{
        float x2=x+x;
        float y2=y+y;
        float z2=z+z;

        float xx=x*x2;
        float xy=x*y2;
        float xz=x*z2;

        float yy=y*y2;
        float yz=y*z2;
        float zz=z*z2;

        float wx=w*x2;
        float wy=w*y2;
        float wz=w*z2;

        pMatrix[0]=(1-(yy+zz));
        pMatrix[1]=(xy-wz);
        pMatrix[2]=(xz+wy);
        pMatrix[3]=transx;
        
        pMatrix[4]=(xy+wz);
        pMatrix[5]=(1-(xx+zz));
        pMatrix[6]=(yz-wx);
        pMatrix[7]=transy;
        
        pMatrix[8]=(xz-wy);
        pMatrix[9]=(yz+wx);
        pMatrix[10]=(1-(xx+yy));
        pMatrix[11]=transz;
        
        pMatrix[12]=0.0f;
        pMatrix[13]=0.0f;
        pMatrix[14]=0.0f;
        pMatrix[15]=1.0f;
        
        float m[]=new float[16];
        // pMatrix is row-major with the translation in its last column. This transpose gives the
        // column-major order that glMultMatrix reads.
        for (int j=0;j<4;j++) for (int i=0;i<4;i++)
            m[j*4+i]=pMatrix[i*4+j];
        
        FloatBuffer fb=BufferUtils.createFloatBuffer(16);
        for (int i=0;i<16;i++) fb.put(m[i]);
        fb.flip();
        GL11.glMultMatrix(fb);
        
        
        
	return;
    }

    
}
