package opengl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;

/**
 * An image in memory, ready for glTexImage2D.
 */
public class GLImage {
	public int w;
	public int h;
	public BufferedImage image;

	public void loadImage(String path) {
		try {
			loadFromImage(ImageIO.read(new File(path)));
		} catch (Exception e) {
			System.out.println("could not load image " + path + ": " + e);
		}
	}

	public void loadFromImage(BufferedImage im) {
		image = im;
		w = im.getWidth();
		h = im.getHeight();
	}

	/** row-major ARGB, first row first */
	public int[] getPixelsARGB() {
		return image.getRGB(0, 0, w, h, null, 0, w);
	}

	/**
	 * w*h*4 bytes R,G,B,A in a direct buffer, last row first: the plugins' texture coordinates put
	 * t=0 at the bottom of the image.
	 */
	public ByteBuffer getPixelsRGBA() {
		int[] argb = getPixelsARGB();
		ByteBuffer b = BufferUtils.createByteBuffer(w * h * 4);
		for (int y = h - 1; y >= 0; y--)
			for (int i = y * w; i < y * w + w; i++)
				b.put((byte) (argb[i] >> 16)).put((byte) (argb[i] >> 8)).put((byte) argb[i]).put((byte) (argb[i] >> 24));
		b.flip();
		return b;
	}
}
