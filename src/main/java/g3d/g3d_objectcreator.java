/*
 * Builds a body's mesh one triangle at a time. Each setFace call passes its three corners through
 * addvertice, which gives a repeated position its existing index. It then stores a face and a
 * texture face with the same three indices. The two counters persist between calls and index the
 * mesh arrays.
 */
package g3d;

public class g3d_objectcreator {
    public g3d_body body;

    public g3d_objectcreator (int numfaces, int numvertices)
    {
        body=new g3d_body();
        body.currentMesh.setNumFaces(numfaces);
        body.currentMesh.setNumVertices(numvertices);
    }
    
    int vertexcounter=0;
    int facecounter=0;
    int va,vb,vc;
    
    public g3d_body get ()
    {
      return body;
    }
    
    
    /**
     * Matches by exact float equality over the first vertexcounter entries, so (1,0,0) added twice
     * gets one index. A new position is copied into the element already at vertexcounter, not a
     * newly allocated one.
     */
    private int addvertice (g3d_vertex v)
    {
        boolean cont=true;
        for (int i=0;i<vertexcounter;i++)
            if (body.currentMesh.vertices[i].posx==v.posx&&
                    body.currentMesh.vertices[i].posy==v.posy&&
                    body.currentMesh.vertices[i].posz==v.posz) {cont=false;return i;}

        if (cont)
        {
            body.currentMesh.vertices[vertexcounter].posx=v.posx;
            body.currentMesh.vertices[vertexcounter].posy=v.posy;
            body.currentMesh.vertices[vertexcounter].posz=v.posz;
            vertexcounter++;
        }

        return vertexcounter-1;
    }
    
    
    
    /**
     * Only the counters go back to zero. Later calls overwrite the old entries, and deduplication
     * no longer sees them.
     */
    public void reset (){facecounter=0;vertexcounter=0;}
    
    
    

    
    public int setFace (g3d_vertex vea, g3d_vertex veb, g3d_vertex vec)
    {
        va=addvertice(vea);
        vb=addvertice(veb);
        vc=addvertice(vec);
        
        body.currentMesh.setFace(facecounter, va, vb, vc);
        body.currentMesh.setTextureface(facecounter, va, vb, vc);
        facecounter++;
        return facecounter-1;
    }
    
}
