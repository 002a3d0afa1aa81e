package resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.AWTGLCanvas;
import org.lwjgl.opengl.GL11;

import opengl.common;

/**
 * The camera resource (C key): opened without GL, its frames become a texture in the GL canvas's
 * paint, as in the preview, and the texture follows the camera; a second "cam" replaces the first.
 */
public class resource_qtcamTest {
	resource_qtcam c;
	ByteBuffer frame;

	@Test
	public void cameraFramesBecomeATexture() throws Exception {
		System.setProperty("vsys.camdriver", "stubcam.stubcam");
		for (int i = 0; i < 2; i++) {
			c = new resource_qtcam();
			c.setFilename("cam");
			c.load();
			common.resman.add(c);
		}
		assertEquals(1, common.resman.getAllResourcesList("resource.resource_textureFile").length);
		assertTrue(c.loaded());

		// binds the camera texture as a plugin does and reads it back
		AWTGLCanvas canvas = new AWTGLCanvas() {
			protected void paintGL() {
				c.bind();
				int w = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
				int h = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
				ByteBuffer b = BufferUtils.createByteBuffer(w * h * 4);
				GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, b);
				if (c.getID() != -1)
					frame = b;
			}
		};
		Frame f = new Frame();
		f.add(canvas);
		f.setSize(64, 64);
		f.setVisible(true);
		ByteBuffer first = paint(canvas);
		assertEquals(320 * 240 * 4, first.capacity());
		Thread.sleep(300);
		assertFalse("the picture moves", first.equals(paint(canvas)));
		f.dispose();
	}

	ByteBuffer paint(AWTGLCanvas canvas) throws Exception {
		frame = null;
		for (int i = 0; i < 100 && frame == null; i++) {
			canvas.repaint();
			Thread.sleep(50);
		}
		return frame;
	}
}
