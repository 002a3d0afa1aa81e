/*
 * Holds a triangle's three vertex indices plus one normal per corner. The constructor allocates
 * those normals so that setNormal, with whichOne from 0 to 2, can fill them.
 */
package g3d;

public class g3d_poly {
    public int va,vb,vc;
    public g3d_vertex normals[]=new g3d_vertex[3];
    
    public void setNormal (int whichOne,float x,float y,float z){
        normals[whichOne].posx=x;
        normals[whichOne].posy=y;
        normals[whichOne].posz=z;
    }
    
    public g3d_poly()
    {
        normals[0]=new g3d_vertex();
        normals[1]=new g3d_vertex();
        normals[2]=new g3d_vertex();
    }
    
    
}
