/*
 * Computes a unit face normal for a triangle. getFaceNormal copies the three vertex positions into
 * an array and forms two edge vectors from them. It crosses those vectors with crossProduct and
 * scales the result to length 1 with normalize.
 */
package g3d;

public class g3d_normals {
    
    
    
    /**
     * The edges are c minus a, then b minus a, so the vertex order sets the sign. For example,
     * a=(0,0,0), b=(1,0,0), c=(0,1,0) gives (0,1,0)×(1,0,0) = (0,0,-1).
     */
    public static float[] getFaceNormal (g3d_vertex pointa , g3d_vertex pointb, g3d_vertex pointc)
    {
        float vect[][]=new float[2][3]; // 2 vectors
        float p[][]=new float[3][3];

        p[0][0]=pointa.posx;
        p[1][0]=pointb.posx;
        p[2][0]=pointc.posx;

        p[0][1]=pointa.posy;
        p[1][1]=pointb.posy;
        p[2][1]=pointc.posy;

        p[0][2]=pointa.posz;
        p[1][2]=pointb.posz;
        p[2][2]=pointc.posz;
        



        
        // Compute the two vectors...
        for(int i = 0; i < 2; i++)
            for(int j = 0; j < 3; j++)
                vect[i][j] = p[2 - i][j] - p[0][j];


        // Compute the cross product of the 2 vectors to get the normal
        float n[] = crossProduct(vect[0], vect[1]);


        // Normalize the new normal (make the length of it equal to 1)
        n = normalize(n);

        return n;
    }




    static float[] crossProduct(float v[], float w[])
    {
        float n[] = new float[3];			

        // Component formula for v×w; swapping the arguments flips the result.
        n[0] = (v[1] * w[2]) - (w[1] * v[2]);
        n[1] = (v[2] * w[0]) - (w[2] * v[0]);
        n[2] = (v[0] * w[1]) - (w[0] * v[1]);

        return n;
    }

    static float[] normalize(float v[])
    {
        // Works in place and returns the same array. Three collinear points give a zero vector, so
        // length is 0 and every component becomes NaN.
        float length = (float) Math.sqrt((float)((Math.pow(v[0], 2)) + (Math.pow(v[1], 2)) + (Math.pow(v[2], 2))));
        for(int i = 0; i < 3; i++)
            v[i] /= length;
        
        return v;
    }
    
    
    
    
    
}
