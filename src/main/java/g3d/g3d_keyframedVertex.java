/*
 * Groups three keyframed floats as one animated 3D position; change records v's coordinates at the
 * given time on every axis.
 */
package g3d;

import common.keyframedfloat;

public class g3d_keyframedVertex {
    public keyframedfloat posx = new keyframedfloat();
    public keyframedfloat posy = new keyframedfloat();
    public keyframedfloat posz = new keyframedfloat();
    
    
    public void change( float time, g3d_vertex v ) { 
        posx.change(time,v.posx); 
        posy.change(time,v.posy); 
        posz.change(time,v.posz); 
    }    
}
