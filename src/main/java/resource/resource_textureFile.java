package resource;

import opengl.GLImage;
import opengl.common;

import org.lwjgl.opengl.GL11;

/**
 * An image file as a GL texture, uploaded by load on the GL thread.
 */
public class resource_textureFile extends resource_base {
	int id = -1;

	public void load() {
		GLImage gli = new GLImage();
		gli.loadImage(getPath());
		upload(gli);
	}

	void upload(GLImage gli) {
		if (gli.image != null) {
			if (id == -1)
				id = common.createTexture(gli);
			else
				common.updateTexture(gli, id);
		}
		isloaded = true;
	}

	/** glBindTexture only, so that it can be compiled into a display list */
	public void bind() {
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
	}

	public int getID() {
		return id;
	}
}
