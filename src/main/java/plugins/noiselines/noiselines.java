/*
 * Draws twenty textured quads each frame, shifted by keyframed scroll and zoom values. init
 * creates the quads and sorts them by ascending z. render re-runs init when the init flag reports
 * a change, positions the view, and takes up a texture once one is chosen. It then enables alpha
 * blending and texturing and passes each quad the timer's time and the keyframed explode value.
 */
package plugins.noiselines;

import common.timer;

import java.util.Arrays;
import java.util.Comparator;

import static org.lwjgl.opengl.GL11.*;

import plug.plugin;
import plug.pluginIF;

import resource.resource_textureFile;

import obteFen.vBool;
import obteFen.vKFFloat;
import obteFen.vResource;

public class noiselines extends plugin implements pluginIF {
	public vKFFloat zoom, scrollx, scrolly, explode;
	public vBool init;
	public vResource whichtexture;
	@Override
	public String getName() {
		return "scroll images";
	}
	public String getAuthor() {
		return "pandur";
	}
	public float getVersion() {
		return 1.0f;
	}
	public void init() {
		whichtexture.setResourceType(new resource_textureFile());
		for (int i = 0; i < quads.length; i++) {
			quads[i] = new quad();
		}
		// order the quads by depth
		Arrays.sort(quads, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				quad aa = (quad) a, bb = (quad) b;
				if (aa.z > bb.z) {
					return 1;
				}
				if (aa.z < bb.z) {
					return -1;
				}
				return 0;
			}
		});
	}
	// to achieve a continous animations
	timer mytime = new timer();
	quad[] quads = new quad[20];
	resource_textureFile text;
	public void render() {
		if (init.hasChanged()) {
			init();
		}
		// The matrix is reset before translating, so the offsets do not pile up across frames;
		// scroll values are doubled and zoom pushes the quads back from z -1, so zoom 0.5 gives z
		// -2.5.
		glLoadIdentity();
		// Translate
		glTranslatef(scrollx.getKeyframedFloatValue() * 2, scrolly.getKeyframedFloatValue() * 2, -1f - zoom.getKeyframedFloatValue() * 3);
		// With depth testing off, draw order alone decides which quad covers which, so the
		// z-sorted order from init decides the overlap.
		glDisable(GL_DEPTH_TEST);
		// The texture is replaced only when a non-null resource is present and reported as
		// changed; otherwise the previous texture, possibly null, stays in use.
		if ((whichtexture.getResource() != null) && whichtexture.wasChanged()) {
			text = (resource_textureFile) whichtexture.getResource();
		}
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glEnable(GL_TEXTURE_2D);
		// Until a texture has been chosen, the quads are drawn without binding one.
		if (text != null) {
			text.bind();
		}
		for (int i = 0; i < quads.length; i++) {
			quads[i].render(mytime.getTime(), explode.getKeyframedFloatValue());
		}
	}
}
