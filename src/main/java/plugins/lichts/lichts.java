/*
 * Draws a fading stack of thirty textured quads whose texture coordinates scroll over time, each
 * layer turned around the view axis by an angle taken from rotationy. In each frame, render takes
 * the texture ID from whichtexture, adds each scrolled layer with additive blending and then
 * multiplies it by the texture bound as texture2. init must run first so the resource slot holds a
 * texture file.
 */
package plugins.lichts;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class lichts extends plugin implements pluginIF {
  public vKFFloat speedX, speedY, distance, rotationy;
  public vResource whichtexture;
  
  public String getName() {
    return "display texture";
  }

  public float getVersion() {
    return 1.0f;
  }

  int texture2 = 0;
  
  long starttime = 0;
  int whichTextureID;  

  public String getAuthor() {
    return "nightowl";
  }

  public void render() {
    // Without a resource the previous ID is kept; it starts at 0.
    if (whichtexture.getResource() != null)
      whichTextureID = ((resource_textureFile) whichtexture.getResource())
          .getID();
    // The clock starts on the first rendered frame, so zeit counts milliseconds since then.
    if (starttime == 0)
      starttime = System.currentTimeMillis();
    long zeit = System.currentTimeMillis() - starttime;
    float grotx = 0.0005f * zeit / 31000.0f;
    float groty = rotationy.getKeyframedFloatValue();

    // A value of 1 gives a divisor of 15000, so after 3000 ms the coordinates shift by 0.2; values
    // under 0.5 make the divisor negative and reverse the scroll.
    float tmovey = zeit / (speedX.getKeyframedFloatValue() * 30000 - 15000);
    float tmovex = zeit / (speedY.getKeyframedFloatValue() * 30000 - 15000);

    GL11.glDisable(GL11.GL_LIGHTING);
    GL11.glDisable(GL11.GL_DEPTH_TEST);
    GL11.glDisable(GL11.GL_CULL_FACE);

    GL11.glEnable(GL11.GL_BLEND);

    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

    GL11.glEnable(GL11.GL_TEXTURE_2D);
    float z = -3;
    float f = .5f;
    for (float a = 0; a < 30; a++) {
      GL11.glLoadIdentity();
      // Layers run from z = -2 at a = 0 to z = -0.55 at a = 29; alpha is -z/15, about 0.13 for the
      // farthest layer and 0.037 for the nearest.
      z = -2 + (a) * f / 10;
      GL11.glColor4f(1, 1, 1, -1 * z / 15);
      GL11.glRotatef(a * groty * 40, 0, 0, 1);

      GL11.glTranslatef(-.5f, -.5f, z);

      GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

      GL11.glBindTexture(GL11.GL_TEXTURE_2D, whichTextureID);
      GL11.glBegin(GL11.GL_QUADS);

      GL11.glTexCoord2f(0 + tmovex, 0 + tmovey);
      GL11.glVertex3f(0, 0, 0);

      GL11.glTexCoord2f(0 + tmovex, 1 + tmovey);
      GL11.glVertex3f(0, .83f, 0);

      GL11.glTexCoord2f(1 + tmovex, 1 + tmovey);
      GL11.glVertex3f(1.108f, .83f, 0);

      GL11.glTexCoord2f(1 + tmovex, 0 + tmovey);
      GL11.glVertex3f(1.108f, 0, 0);

      GL11.glEnd();

      // modulate the layer with the second texture
      GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_ZERO);
      
      GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture2);
      GL11.glBegin(GL11.GL_QUADS);

      GL11.glTexCoord2f(0, 0);
      GL11.glVertex3f(0, 0, 0);

      GL11.glTexCoord2f(0, 1);
      GL11.glVertex3f(0, .83f, 0);

      GL11.glTexCoord2f(1, 1);
      GL11.glVertex3f(1.108f, .83f, 0);

      GL11.glTexCoord2f(1, 0);
      GL11.glVertex3f(1.108f, 0, 0);

      GL11.glEnd();      
    }
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glEnable(GL11.GL_DEPTH_TEST);
    GL11.glDisable(GL11.GL_BLEND);
  }

  public void init() {
    whichtexture.setResourceType(new resource_textureFile());
  }
}
