/*
 * Computes an escape-time Mandelbrot image into a 64 by 64 BufferedImage, uploads it as an OpenGL
 * texture and draws it as a 512 by 384 2D quad. init sizes the image, sets the starting view and
 * draws the first picture. The first render turns that picture into a texture. Later renders, at
 * most once every 40 ms, move the view along a sine of the timer, redraw the image and update the
 * same texture. View bounds and zoom are static, so all instances share them.
 */
package plugins.mandelbrot;

import common.timer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import opengl.GLImage;
import opengl.common;

import org.lwjgl.opengl.GL11;

import plug.plugin;
import plug.pluginIF;

import resource.resource_texture;
import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vResource;

public class mandelbrot extends plugin implements pluginIF {
  public vResource whichtexture;
  int whichTextureID = 0;
  vBool flip;

  public String getName() {
    return "displacementmap";
  }

  public float getVersion() {
    return 1.0f;
  }

  public void plugInit() {    
    whichtexture.setResourceType(new resource_textureFile());
  }

  public String getAuthor() {
    return "nightowl";
  }

  public void renderFullscreen() {
    common.switchTo2d(512, 384);
    GL11.glColor3f(1, 1, 1);
    int y2 = 384;
    int y1 = 0;

    GL11.glBegin(GL11.GL_QUADS);
    GL11.glColor4f(1, 1, 1, 1);
    GL11.glTexCoord2f(0, 0);
    GL11.glVertex2f(0, y1);

    // Alpha is 1 along y1 and 0 along y2, so with blending enabled the image fades toward the y2
    // edge.
    GL11.glColor4f(1, 1, 1, 0);
    GL11.glTexCoord2f(0, 1);
    GL11.glVertex2f(0, y2);

    GL11.glColor4f(1, 1, 1, 0);
    GL11.glTexCoord2f(1, 1);
    GL11.glVertex2f(512, y2);

    GL11.glColor4f(1, 1, 1, 1);
    GL11.glTexCoord2f(1, 0);
    GL11.glVertex2f(512, y1);
    GL11.glEnd();

    common.switchTo3d();
  }

  int tid = -1;
  resource_texture text = null;
  GLImage im = new GLImage();
  timer t = null;
  long lastrender = 0;

  public void render() {
    if (t == null)
      t = new timer();

    GL11.glEnable(GL11.GL_DEPTH_TEST);

    boolean interpolate = false;
    if (interpolate) {
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
          GL11.GL_LINEAR);
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
          GL11.GL_LINEAR);
    }
    else {
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
          GL11.GL_NEAREST);
      GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
          GL11.GL_NEAREST);
    }

    // tid stays -1 until the first frame creates the texture from the image init drew; later
    // frames only update it.
    if (tid == -1) {
      im.loadFromImage(bild);
      tid = common.createTexture(im);
      lastrender = System.currentTimeMillis();
    }

    if (lastrender + 40 < System.currentTimeMillis()) {
      lastrender = System.currentTimeMillis();
      ystart = (float) Math.sin(t.getTime()) * .5f;
      xstart = (float) Math.sin(t.getTime()) * .5f;

      // With xstart equal to ystart, the x span is always 0.525 shorter than the y span, so xstart
      // is moved to make both spans equal, since xy is 1. For sin = 0, xstart becomes 0.6 - 1.125
      // = -0.525 and the zoom is 1.125/64, about 0.0176 per pixel.
      if ((float) ((xende - xstart) / (yende - ystart)) != xy) {
        xstart = xende - (yende - ystart) * xy;
      }
      xzoom = (xende - xstart) / x1;
      yzoom = (yende - ystart) / y1;

      im = new GLImage();
      mandelbrot();
      im.loadFromImage(bild);
      common.updateTexture(im, tid);
      System.out.println("" + tid);
    }

    GL11.glEnable(GL11.GL_TEXTURE_2D);
    GL11.glBindTexture(GL11.GL_TEXTURE_2D, tid);
    renderFullscreen();
    // Clearing depth after the quad keeps it from hiding anything drawn later in the frame.
    GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
    GL11.glLoadIdentity();
  }

  // Max. Anzahl Iterationen
  private final int MAX = 100;

  // Start und Ende der Darstellung
  private final double SX = -2.025, SY = -1.125, EX = 0.6, EY = 1.125;

  // sonstige Variablen
  private static int x1, y1, xs, ys, xe, ye;
  private static double xstart, ystart, xende, yende, xzoom, yzoom;

  private static boolean action, rechteck, fertig;

  private static float xy;

  private BufferedImage bild;

  public void init() {
    // nothing else calls plugInit, which gives the texture slot its type
    plugInit();
    fertig = false;
    // Both pixel dimensions come from size, so xy is 1 and startwerte forces a square view.
    x1 = size;
    y1 = size;
    xy = (float) x1 / y1;
    bild = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    g1 = bild.getGraphics();
    fertig = true;
    action = false;
    rechteck = false;
    startwerte();
    xzoom = (xende - xstart) / x1;
    yzoom = (yende - ystart) / y1;
    mandelbrot();
    System.out.println("init...");

  }

  // Start der Berechnung
  private  void mandelbrot() {
    float alt = 0, h, b;
    double x, y;

    long Start = System.currentTimeMillis();
    bild = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    g1 = bild.getGraphics();
    action = false;
    // Only every second column is computed, and each is drawn two pixels wide.
    for (x = 0; x < x1; x += 2) {
      for (y = 0; y < y1; y += 1) {
        h = punktfarbe(xstart + xzoom * x, ystart + yzoom * y);
        // The colour changes only when the value differs from the previous pixel's. A value of 1
        // gives brightness 0, which is black; a value of 0.5 gives brightness 0.75.
        if (h != alt) {
          b = 1 - h * h;
          g1.setColor(Color.getHSBColor(h, 0.8f, b));
          alt = h;
        }
        g1.drawLine((int) x, (int) y, (int) x + 1, (int) y);
      }
    }
    action = true;
    System.out.println((System.currentTimeMillis() - Start) / 1000.0f
        + "s mandelblah");
  }

  // Farbe eines errechneten Punktes
  private float punktfarbe(double xwert, double ywert) {

    double r = 0, i = 0, m = 0;
    int j = 0;

    // Iterates z = z² + c, with r and i as the real and imaginary parts, until |z|² reaches 4 or
    // MAX steps pass, and returns steps/MAX in (0, 1]. For c = 2 the first step gives r = 2, so
    // the result is 0.01; c = 0 never escapes and gives 1.
    while ((j < MAX) && (r * r + i * i < 4.0)) {
      j = j + 1;
      m = r * r - i * i;
      i = 2 * r * i + ywert;
      r = m + xwert;
    }
    return (float) j / (float) MAX;
  }

  // Start der Werte
  private void startwerte() {
    xstart = SX;
    ystart = SY;
    xende = EX;
    yende = EY;
    // With the constants the ratio is 2.625/2.25, about 1.17, so xstart becomes 0.6 - 2.25 = -1.65
    // and the view spans -1.65 to 0.6 by -1.125 to 1.125.
    if ((float) ((xende - xstart) / (yende - ystart)) != xy) {
      xstart = xende - (yende - ystart) * xy;
    }
  }

  // Grafik direkt ändern ?
  private Graphics g1;

  int size = 64;
}
