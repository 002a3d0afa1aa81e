/*
 * Keeps a fixed-size texture as a render target: the constructor only records name and size, and
 * load, run where a GL context is current, allocates its storage.
 */
package resource;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * A render target: the texture that fade.r2tend copies the pbuffer into. rgbamode decides
 * whether alpha is kept.
 */
public class resource_pbuffer extends resource_base {
	int id = -1;
	int w;
	int h;
	public boolean rgbamode;

	public resource_pbuffer(String name, int w, int h, boolean rgbamode) {
		filename = name;
		this.w = w;
		this.h = h;
		this.rgbamode = rgbamode;
	}

	public void load() {
		IntBuffer buf = BufferUtils.createIntBuffer(1);
		GL11.glGenTextures(buf);
		id = buf.get(0);
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		// Null data only reserves w by h RGBA storage, for example 640 by 480, with undefined
		// contents.
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
		isloaded = true;
	}

	public int getID() {
		return id;
	}
}
