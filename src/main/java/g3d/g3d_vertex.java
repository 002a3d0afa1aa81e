/*
 * Stores a serializable point of three floats. It provides its length, getters that offset each
 * coordinate by a small amount, and immediate-mode OpenGL helpers that draw the point, emit it as
 * a vertex or translate by it.
 */
package g3d;

import java.io.Serializable;

import org.lwjgl.opengl.GL11;

public class g3d_vertex implements Serializable {
public float posx, posy, posz;

    /**
     * Euclidean length; for example, (3,4,0) gives 5.
     */
    public float getlength ()
    {
        return (float)Math.sqrt(posx*posx+posy*posy+posz*posz);
    }
   /**
    * Returns posx plus 0.02, so 1.0 gives 1.02; the Float object is unboxed back to a float.
    */
   public float gettestx ()
   {
     float x=new Float(posx+.02f); //fuellstoff
     return x;
   }
   public float gettesty ()
   {
     float y=new Float(posy+.02f); //fuellstoff
     return y;
   }
   public float gettestz ()
   {
     float z=new Float(posz+.02f); //fuellstoff
     return z;
   }
   
    public g3d_vertex(float x,float y, float z)
    {
        this.posx=x;
        this.posy=y;
        this.posz=z;
    }

    public void set(float x, float y, float z)
    {
        this.posx=x;
        this.posy=y;
        this.posz=z;
    }

    
    public g3d_vertex()
    {
        this.posx=0;
        this.posy=0;
        this.posz=0;
    }

    /**
     * Draws a yellow 4-pixel point with blending, depth test, lighting and texturing switched off.
     * These states remain off after the call.
     */
    public void draw ()
    {
      GL11.glDisable (GL11.GL_BLEND);
      GL11.glDisable(GL11.GL_DEPTH_TEST);
     GL11.glDisable (GL11.GL_LIGHTING);
      GL11.glDisable(GL11.GL_TEXTURE_2D);

      GL11.glPointSize(4);
            GL11.glColor3f (1, 1, 0);
      GL11.glBegin (GL11.GL_POINTS);
      GL11.glVertex3f (posx, posy, posz);


      GL11.glEnd ();
      
      
    }

    /**
     * Valid only between glBegin and glEnd, where it adds this point to the caller's primitive.
     */
    public void glVertex()
    {
        GL11.glVertex3f(posx, posy, posz);
    }

   public void glTranslate()
   {
       GL11.glTranslatef(posx, posy, posz);
   }


}
