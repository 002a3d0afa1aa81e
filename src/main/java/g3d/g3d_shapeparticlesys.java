/*
 * Draws a cloud of textured, camera-facing quads that travel along a keyframed path built from a
 * shape's knots. init creates the particles with random offsets and time shifts and fills the
 * shared path. draw is then called each frame and evaluates every particle's position at the
 * elapsed time. It also pushes particles out of sphere bodies, optionally sorts them by height,
 * and emits one quad per particle. The collision push stored in each particle carries over from
 * frame to frame.
 */
package g3d;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.Comparator;

import opengl.common;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class g3d_shapeparticlesys {
    
    public g3d_shape myshape;
    
    g3d_shapeparticle particles[]=null;
    long starttime=0; // set this when started
    
    public float size=10;
    public int whichTextureID=0;
    /**
     * Each random offset is multiplied by distx+1 (and the same for y and z). The default of 1
     * doubles the spread to about ±1 per axis.
     */
    public float distx=1;
    public float disty=1;
    public float distz=1;
    public boolean drawshape=true;
    public boolean depthtest=false;
    /**
     * Shared by all particles; each one evaluates it at its own shifted time.
     */
    public g3d_shapeparticle path;
    /**
     * Seconds between consecutive path knots; it also scales the collision push.
     */
    public float speed=3;
    
    /**
     * myshape must be set before this call. Offsets are uniform in [-0.5, 0.5) on each axis, and
     * timemod lies in about [-277.65, 277.65), which scatters particles along the looping path.
     * With speed 3 and four knots, the keys sit at 0, 3, 6 and 9 seconds.
     */
    public void init (int num)
    {
        System.out.println("particlesys init...");
        particles=new g3d_shapeparticle[num];
        for (int i=0;i<num;i++)
        {
            particles[i]=new g3d_shapeparticle();
            particles[i].posx=(float)Math.random()-0.5f;particles[i].posy=(float)Math.random()-0.5f;particles[i].posz=(float)Math.random()-0.5f;
            particles[i].timemod=((float)Math.random()-0.5f)*555.3f;
        }
        path=new g3d_shapeparticle();

        for (int i=0;i<myshape.knots.length;i++)
        {
            float timepp=i*speed;
            path.x.change(timepp, myshape.knots[i].posx);
            path.y.change(timepp, myshape.knots[i].posy);
            path.z.change(timepp, myshape.knots[i].posz);
        }

        // draw measures elapsed time from this moment.
        starttime=System.currentTimeMillis();
        System.out.println("particlesys init ok...");
    }
    /**
     * When set, its bodies whose names start with Sphere push particles away; collidepos must then
     * be non-null as well.
     */
    public g3d_world collideworld=null;
    /**
     * Added to the particle position only in the collision test, to place it in the frame of the
     * bodies' positions. The drawn translation does not include it.
     */
    public g3d_vertex collidepos=null;
    /**
     * Seconds added to every particle's path time, which shifts the whole cloud along the path.
     */
    public float addtime=0;
    /**
     * Reused every frame to read GL state without allocating.
     */
    FloatBuffer modelView = BufferUtils.createFloatBuffer(16);
    FloatBuffer projView = BufferUtils.createFloatBuffer(16);
    IntBuffer viewport = BufferUtils.createIntBuffer(16);
    float ay=0;
    float ctime=0;
    public void draw ()
    {
        ctime=(System.currentTimeMillis()-starttime)/1000.f;
        

        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, modelView);
        GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, projView);
        GL11.glGetInteger(GL11.GL_VIEWPORT, viewport);

        // The first two rows of the modelview's upper 3x3 are the camera's right and up axes in
        // object space. Quads built from them therefore face the viewer, even though the
        // translation and scale below are applied afterwards.
        g3d_vertex Right=new g3d_vertex(modelView.get(0),modelView.get(4),modelView.get(8));
        g3d_vertex Up=new g3d_vertex(modelView.get(1),modelView.get(5),modelView.get(9));

        g3d_vertex BPos=new g3d_vertex(0,0,0);
        
        ay=BPos.posy+Right.posy+Up.posy;
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, whichTextureID);

        GL11.glColor3f (1,1,1);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glDisable(GL11.GL_LIGHTING);

        if (!depthtest)
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        // With these blend factors the source colour is multiplied by itself and added onto the
        // destination, so overlapping quads brighten. These states, like the ones above, are still
        // set when the method returns.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_COLOR, GL11.GL_ONE);

        GL11.glDepthFunc(GL11.GL_LEQUAL);
            
            
            if (collideworld!=null)
            {
                for (int c=0;c<collideworld.bodies.length;c++)
                {
                    // The body's keyframed position at its own elapsed time.
                    float colposx=collideworld.bodies[c].pos.posx.getValue(common.currentTime-collideworld.bodies[c].startTime);
                    float colposy=collideworld.bodies[c].pos.posy.getValue(common.currentTime-collideworld.bodies[c].startTime);
                    float colposz=collideworld.bodies[c].pos.posz.getValue(common.currentTime-collideworld.bodies[c].startTime);

                    if (collideworld.bodies[c].name.startsWith("Sphere"))
                    {
                        for (int i=0;i<particles.length;i++)
                        {

                            int count=0;
                            boolean ok=false;
                            // push the particle out of the sphere until it no longer intersects
                            while (!ok)
                            {
                                count ++;
                                // The mesh size is computed on first use, cached, and then used as
                                // the sphere radius.
                                if (collideworld.bodies[c].currentMesh.size==-1) collideworld.bodies[c].currentMesh.calcsize();
                                float sphereradius=collideworld.bodies[c].currentMesh.size;
                                if (sphereradius!=-1)
                                {


                                float particleradius=0.4f;
                                // Uses the same position formula as the drawn translation, plus
                                // collidepos.
                                float ti=ctime+particles[i].timemod+addtime;
                                float pposx=collidepos.posx+path.x.getValue(ti)+
                                            particles[i].posx*(distx+1)+particles[i].collisiontranslation.posx;
                                float pposy=collidepos.posy+path.y.getValue(ti)+
                                            particles[i].posy*(disty+1)+particles[i].collisiontranslation.posy;
                                float pposz=collidepos.posz+path.z.getValue(ti)+
                                            particles[i].posz*(distz+1)+particles[i].collisiontranslation.posz;

                                float posrelx=pposx-colposx;
                                float posrely=pposy-colposy;
                                float posrelz=pposz-colposz;

                                float dist=posrelx*posrelx+posrely*posrely+posrelz*posrelz;

                                float mindist=sphereradius+particleradius;
                                // Compares squared distances to avoid a square root; radius 1 plus
                                // 0.4 gives a limit of 1.96.
                                if (dist<=mindist*mindist)
                                {
                                    // Moves the particle outward along its offset from the centre
                                    // by speed/800 of that offset, which is 0.75% at speed 3. The
                                    // loop repeats until the particle is outside the sphere.
                                    particles[i].collisiontranslation.posx+=posrelx*speed/800.f;
                                    particles[i].collisiontranslation.posy+=posrely*speed/800.f;
                                    particles[i].collisiontranslation.posz+=posrelz*speed/800.f;
                                    particles[i].lastcollision=ctime;

                                }
                                else // normalize collision offset
                                {
                                    // Outside every sphere the push fades. For example, 0.25 s
                                    // after the last hit the offset is scaled by 0.75 this frame,
                                    // and after a full second it is cleared. The pass that ends a
                                    // push loop has an elapsed time of 0, so its offset is kept
                                    // unchanged.
                                    if (ctime-particles[i].lastcollision<1.f)
                                    {
                                        particles[i].collisiontranslation.posx*=1.f-(ctime-particles[i].lastcollision);
                                        particles[i].collisiontranslation.posy*=1.f-(ctime-particles[i].lastcollision);
                                        particles[i].collisiontranslation.posz*=1.f-(ctime-particles[i].lastcollision);
                                    }
                                    else
                                    {
                                        particles[i].collisiontranslation.posx=0;
                                        particles[i].collisiontranslation.posy=0;
                                        particles[i].collisiontranslation.posz=0;
                                    }
                                    ok=true;
                                }

                            }
                        }
                        }
                    }
                }
            }



       


        
        
        if (depthtest)
        {


            // Depth writes stay off while the sorted quads are drawn. The sort reorders the
            // particles array itself, and the new order remains for later frames.
            GL11.glDepthMask(false);
            Arrays.sort(particles, new Comparator()
            {
                public int compare(Object one,
                                   Object two)
                {
                    g3d_shapeparticle pa=(g3d_shapeparticle) one;
                    g3d_shapeparticle pb=(g3d_shapeparticle) two;
                    // The ordering key is the particle's current y, computed as in the draw
                    // translation; the highest comes first.
                    return Float.compare(path.y.getValue(ctime+pb.timemod+addtime)+
                        pb.posy*(disty+1)+pb.collisiontranslation.posy,
                        path.y.getValue(ctime+pa.timemod+addtime)+
                        pa.posy*(disty+1)+pa.collisiontranslation.posy);

                }
            });
        }


        if (particles!=null)
        for (int i=0;i<particles.length;i++)
        {
            GL11.glPushMatrix   ();



            // Position is the path at this particle's shifted time, plus its scaled offset and its
            // collision push.
            GL11.glTranslatef(path.x.getValue(ctime+particles[i].timemod+addtime)+
                              particles[i].posx*(distx+1)+particles[i].collisiontranslation.posx,
                              path.y.getValue(ctime+particles[i].timemod+addtime)+
                              particles[i].posy*(disty+1)+particles[i].collisiontranslation.posy,
                              path.z.getValue(ctime+particles[i].timemod+addtime)+
                              particles[i].posz*(distz+1)+particles[i].collisiontranslation.posz);


            // When the modelview has no scaling, Right and Up are unit vectors, so the quad spans
            // 2 units and size 10 makes it 20 across.
            GL11.glScalef   (size, size, size);

            {
                GL11.glBegin    (GL11.GL_QUADS);
                // Corners run +R+U, -R+U, -R-U, +R-U, paired with texture corners (0,0), (1,0),
                // (1,1), (0,1).
                GL11.glTexCoord2f(0,0);
                GL11.glVertex3f (BPos.posx + Right.posx + Up.posx, BPos.posy + Right.posy + Up.posy, BPos.posz + Right.posz + Up.posz);

                GL11.glTexCoord2f(1,0);
                GL11.glVertex3f (BPos.posx - Right.posx + Up.posx, BPos.posy - Right.posy + Up.posy, BPos.posz - Right.posz + Up.posz);


                GL11.glTexCoord2f(1,1);
                GL11.glVertex3f (BPos.posx - Right.posx - Up.posx, BPos.posy - Right.posy - Up.posy, BPos.posz - Right.posz - Up.posz);

                GL11.glTexCoord2f(0,1);
                GL11.glVertex3f (BPos.posx + Right.posx - Up.posx, BPos.posy + Right.posy - Up.posy, BPos.posz + Right.posz - Up.posz);
                GL11.glEnd  ();

            }
            GL11.glPopMatrix  ();
            }
            // Turns depth writes back on only in the case where they were turned off above.
            if (this.depthtest)
            GL11.glDepthMask(true);
    }
    
    

    
    
    
}
