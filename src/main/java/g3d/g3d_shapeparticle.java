/*
 * A particle whose inherited position serves as a fixed offset. It also carries three looping
 * keyframed tracks and a collision push that fades over time.
 */
package g3d;

import common.keyframedfloat;

public class g3d_shapeparticle extends g3d_vertex {
 keyframedfloat x,y,z;

  g3d_vertex collisiontranslation=new g3d_vertex ();
  public float timemod=1; // 1 per default
  public float lastcollision=0;
  
  g3d_shapeparticle ()
  {
    x=new keyframedfloat ();
    y=new keyframedfloat ();
    z=new keyframedfloat ();


    x.setloop(true);
    y.setloop(true);
    z.setloop(true);
    
  }
  
  
  
  
}
