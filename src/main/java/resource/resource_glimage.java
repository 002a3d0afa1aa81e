package resource;

import opengl.GLImage;

/**
 * An image kept in memory as well as uploaded: texture slots and the gradient slots of imgfade
 * both take it.
 */
public class resource_glimage extends resource_texture {
	public GLImage gli;

	void upload(GLImage g) {
		gli = g;
		super.upload(g);
	}
}
