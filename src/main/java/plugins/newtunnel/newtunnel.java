/*
 * Draws a tunnel of thirty rings of textured squares, each ring placed along z by its own looping
 * track. init sets the texture resource type and the square size, and initCircle builds the tracks
 * and the circle points. render binds the texture once one is chosen, and renderPoints places each
 * ring at its track's value for the timer's current time, with exponential fog.
 */
package plugins.newtunnel;

import common.timer;

import g3d.g3d_vertex;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vKFFloat;
import obteFen.vResource;

public class newtunnel extends plugin implements pluginIF {

  public vKFFloat size, depthstep, speed;

  public vResource whichtexture;

  disc[] discs;

  public String getName() {
    return "display texture";
  }

  public float getVersion() {
    return 1.0f;
  }

  public String getAuthor() {
    return "nightowl";
  }

  public void init() {
    whichtexture.setResourceType(new resource_textureFile());
    size.setValue(.5f);
    initCircle();
  }

  public void renderQuad() {
    float x = 0, y = 0;
    // Each square is 2 × size on a side and centred on the origin; the 0.5 set in init gives a
    // unit square from -0.5 to 0.5.
    float width = size.getKeyframedFloatValue() * 2, height = size
        .getKeyframedFloatValue() * 2;
    float f1 = 1, f2 = 0;

    GL11.glBegin(GL11.GL_QUADS);

    GL11.glTexCoord2f(0, f1);
    GL11.glVertex2f(x - width / 2, -1 * y + height / 2);

    GL11.glTexCoord2f(0, f2);
    GL11.glVertex2f(x - width / 2, -1 * y - height / 2);

    GL11.glTexCoord2f(1, f2);
    GL11.glVertex2f(x + width / 2, -1 * y - height / 2);

    GL11.glTexCoord2f(1, f1);
    GL11.glVertex2f(x + width / 2, -1 * y + height / 2);
    GL11.glEnd();
  }

  resource_textureFile text = null;

  g3d_vertex[] points;

  int numPoints = 15;

  float radius = 1.6f;

  void initCircle() {
    points = new g3d_vertex[numPoints + 1];
    discs = new disc[30];
    for (int c = 0; c < discs.length; c++) {
      discs[c] = new disc();
      discs[c].ztrack = new vKFFloat();
      discs[c].ztrack.setKeyframingEnabled(true);
      // Both change calls have a first argument offset by 0.1 per disc (0.3 and 5.3 for disc 3),
      // so the rings follow the same track shifted from one another.
      discs[c].ztrack.change(0 + c * .1f, .4f);
      discs[c].ztrack.change(5 + c * .1f, -10.4f);
      discs[c].ztrack.setloop(true);
    }
    float full = 6.3f;
    float step = full / numPoints;
    int pointcounter = 0;
    // With full 6.3 and 15 points the step is 0.42 rad, placing points on a circle of radius 1.6;
    // renderPoints reads only the first numPoints entries.
    for (float i = 0; i < (full) + step; i += step) {
      points[pointcounter] = new g3d_vertex();

      points[pointcounter].posx = (float) Math.cos(i) * radius;
      points[pointcounter].posy = (float) Math.sin(i) * radius;
      pointcounter++;
    }
  }

  timer mytimer = new timer();

  float[] posz = null;

  public void renderPoints() {
    int depth = 30;

    // In GL_EXP mode only the density matters; fog start and end apply only to linear fog.
    GL11.glFogi(GL11.GL_FOG_MODE, GL11.GL_EXP);
    GL11.glFogf(GL11.GL_FOG_DENSITY, .2f);
    GL11.glHint(GL11.GL_FOG_HINT, GL11.GL_DONT_CARE);
    GL11.glFogf(GL11.GL_FOG_START, 35);
    GL11.glFogf(GL11.GL_FOG_END, 38);
    GL11.glEnable(GL11.GL_FOG);

    boolean cycle = true;
    if (posz == null || depthstep.getChanged()) {
      posz = new float[depth + 1];
      for (int z = depth; z >= 0; z--) {
        posz[z] = z * .1f;
      }
    }
    for (int a = discs.length - 1; a >= 0; a--) {
      GL11.glPushMatrix();

      System.out.println("" + discs[a].ztrack.getValue(mytimer.getTime()) + "__"
          + mytimer.getTime());
      // Each ring sways in x by up to 0.1, with the phase offset by its index, and spins 10
      // degrees per unit of timer time.
      GL11.glTranslatef((float) Math.sin(mytimer.getTime() + a) * .1f, 0,
          discs[a].ztrack.getValue(mytimer.getTime()));
      GL11.glRotatef(mytimer.getTime() * 10, 0, 0, 1);

      if (cycle)
        GL11.glColor4f(.9f, .8f, .8f, .7f);
      else
        GL11.glColor4f(1, 1, 1, 1);
      for (int i = 0; i < numPoints; i++) {
        GL11.glPushMatrix();

        GL11.glTranslatef(points[i].posx, points[i].posy, 0);
        // Each square is turned by 24 degrees per point, matching its angle on the circle, so it
        // keeps the same orientation relative to the ring.
        GL11.glRotatef(360.0f / numPoints * i, 0, 0, 1);
        renderQuad();
        GL11.glPopMatrix();
      }

      GL11.glPopMatrix();
    }
  }

  public void render() {

    // text stays null until a resource is chosen and flagged as changed; until then nothing is
    // drawn.
    if (whichtexture.getResource() != null && whichtexture.wasChanged())
      text = (resource_textureFile) whichtexture.getResource();

    GL11.glLoadIdentity();
    GL11.glDisable(GL11.GL_CULL_FACE);
    GL11.glDisable(GL11.GL_COLOR_MATERIAL);
    GL11.glDisable(GL11.GL_LIGHTING);

    GL11.glEnable(GL11.GL_TEXTURE_2D);
    GL11.glEnable(GL11.GL_BLEND);
    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    GL11.glTranslatef(0, 0, -3);
    if (text != null) {
      text.bind();
      renderPoints();
    }

    GL11.glDisable(GL11.GL_BLEND);
    GL11.glEnable(GL11.GL_DEPTH_TEST);
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glDisable(GL11.GL_FOG);
  }
}
