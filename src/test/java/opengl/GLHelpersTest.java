/*
 * Checks the projection set by each of the 2D and 3D switches in common, and a texture upload from
 * an AWT image.
 */
package opengl;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

/** the 2D/3D switches and texture upload that every plugin rests on */
public class GLHelpersTest {

	/** where the projection puts the point x,y, in normalised device coordinates */
	static float[] ndc(float x, float y) {
		// The matrix is column-major. Only its x and y rows with translation are applied and w is
		// ignored, which fits an orthographic projection.
		FloatBuffer m = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, m);
		return new float[] { m.get(0) * x + m.get(4) * y + m.get(12), m.get(1) * x + m.get(5) * y + m.get(13) };
	}

	static void assertAt(float x, float y, float nx, float ny) {
		float[] p = ndc(x, y);
		assertEquals(nx, p[0], 1e-4);
		assertEquals(ny, p[1], 1e-4);
		// Every switch must end in modelview mode with nothing left pushed on the projection
		// stack.
		assertEquals(GL11.GL_MODELVIEW, GL11.glGetInteger(GL11.GL_MATRIX_MODE));
		assertEquals("no switch pushes the stack", 1, GL11.glGetInteger(GL11.GL_PROJECTION_STACK_DEPTH));
	}

	@Test
	public void switchesAndTextures() throws Exception {
		Display.create();
		common.currentContextWidth = 640;
		common.currentContextHeight = 480;
		common.glInit(640, 480);
		FloatBuffer persp = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, persp);

		common.switchTo2dd();
		// switchTo2dd maps 0,0 to the top left with y pointing down. switchTo2d(512, 384) maps 0,0
		// to the bottom left with y pointing up.
		assertAt(0, 0, -1, 1);
		assertAt(640, 480, 1, -1);
		common.switchTo2d(512, 384);
		assertAt(0, 0, -1, -1);
		assertAt(512, 384, 1, 1);
		common.switchTo2d();
		// With no arguments, switchTo2d uses the 640x480 context size.
		assertAt(640, 480, 1, 1);
		common.switchTo3d();
		FloatBuffer back = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, back);
		// FloatBuffer.equals compares the remaining contents, so switchTo3d must restore glInit's
		// matrix exactly.
		assertEquals(persp, back);

		// the top row red, the bottom row half-transparent blue: GL's first row is the bottom
		BufferedImage im = new BufferedImage(1, 2, BufferedImage.TYPE_INT_ARGB);
		im.setRGB(0, 0, 0xffff0000);
		im.setRGB(0, 1, 0x800000ff);
		GLImage gli = new GLImage();
		gli.loadFromImage(im);
		int id = common.createTexture(gli);
		ByteBuffer px = BufferUtils.createByteBuffer(8);
		GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
		assertEquals(id, GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D));
		// Texel 0 comes from the image's bottom row: blue with alpha 128, then opaque red.
		assertArrayEquals(new byte[] { 0, 0, (byte) 255, (byte) 128, (byte) 255, 0, 0, (byte) 255 },
				new byte[] { px.get(0), px.get(1), px.get(2), px.get(3), px.get(4), px.get(5), px.get(6), px.get(7) });
		Display.destroy();
	}
}
