/*
 * Draws a textured box centred on the current origin, 100 units on each side, with one quad per
 * face. Five textures are loaded when the object is created. Two of the six faces share one
 * texture, and the texture-coordinate order chosen for each quad sets how its image is oriented.
 */
package g3d;

import org.lwjgl.opengl.GL11;

public class g3d_skybox {
   /**
    * Field initializers run during construction, so every new skybox loads its five textures
    * before the empty constructor body runs.
    */
   int up=g3d_globals.loadTexture("skyup.bmp");
   int envXNeg=g3d_globals.loadTexture("EnvXNeg.bmp");
   int envZPos=g3d_globals.loadTexture("EnvZpos.bmp");
   int envXPos=g3d_globals.loadTexture("EnvXpos.bmp");
   int envZNeg=g3d_globals.loadTexture("EnvZneg.bmp");

   g3d_skybox () {
   }
   
   public void draw ()
 {
        // Halving the sizes puts the corners at -50 and +50 on every axis, with px, py and pz as
        // the minimum corner.
        float pWidth=100;
        float pHeight=100;
        float pLength=100;
        float px=-pWidth /2;
        float py=-pHeight/2;
        float pz=-pLength/2;
        // skybox front 2
	GL11.glBindTexture(GL11.GL_TEXTURE_2D,envXNeg);

	// This quad is the face at z = -50.
	GL11.glBegin(GL11.GL_QUADS);
        	GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px			,	py	,	pz );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px			,	py+pHeight,	pz );
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px+pWidth	,	py+pHeight,	pz );
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px+pWidth	,	py	,	pz );
	GL11.glEnd();

	// skybox 1
	GL11.glBindTexture(GL11.GL_TEXTURE_2D,envZPos);
// Sets the vertex colour to red for this face only, which tints it when texture and vertex colour
// are combined. The colour is set back to white right after, so the faces that follow are not
// tinted.
GL11.glColor3f(1,0,0);
 
	// This quad is the face at z = +50.
	GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px			,	py	,	pz+pLength );
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px			,	py+pHeight,	pz+pLength );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px+pWidth	,	py+pHeight,	pz+pLength );
		GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px+pWidth	,	py	,	pz+pLength );
        GL11.glEnd();
GL11.glColor3f(1,1,1);

	// skybox 4
        GL11.glBindTexture(GL11.GL_TEXTURE_2D,envXPos);
    	// This quad is the face at y = -50.
    	GL11.glBegin(GL11.GL_QUADS);
        	GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px+pWidth	,	py	,	pz );
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px+pWidth	,	py	,	pz + pLength );
		GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px			,	py	,	pz + pLength );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px			,	py	,	pz );
	GL11.glEnd();

	// skybox 3
        GL11.glBindTexture(GL11.GL_TEXTURE_2D,envZNeg);
        // This quad is the face at y = +50.
        GL11.glBegin(GL11.GL_QUADS);
        	GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px			,	py+pHeight	,	pz );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px			,	py+pHeight	,	pz + pLength );
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px + pWidth,	py+pHeight	,	pz + pLength);
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px + pWidth,	py+pHeight	,	pz );
        GL11.glEnd();

        GL11.glBindTexture(GL11.GL_TEXTURE_2D,up);
	// This quad is the face at x = -50, textured with the image loaded from skyup.bmp.
	GL11.glBegin(GL11.GL_QUADS);
                GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px           ,   py,	pz);
		GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px          ,   py,	pz + pLength );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px          ,   py + pHeight,	pz + pLength);
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px          ,   py + pHeight,	pz  );
        GL11.glEnd();

   GL11.glBindTexture(GL11.GL_TEXTURE_2D,envXNeg);
	// This face lies at x = +50 and uses envXNeg, like the z = -50 face.
	GL11.glBegin(GL11.GL_QUADS);
        	GL11.glTexCoord2f(0, 0); GL11.glVertex3f(px + pWidth	,	py	,	pz );
		GL11.glTexCoord2f(1, 0); GL11.glVertex3f(px + pWidth	,	py 	,	pz + pLength );
		GL11.glTexCoord2f(1, 1); GL11.glVertex3f(px + pWidth	,	py + pHeight	,	pz + pLength );
		GL11.glTexCoord2f(0, 1); GL11.glVertex3f(px + pWidth	,	py + pHeight	,	pz );
	GL11.glEnd();

   
   
 }
}
