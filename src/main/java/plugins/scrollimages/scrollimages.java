/*
 * Draws five hundred textured quads inside a view that is shifted by keyframed scroll and zoom
 * values and then tilted. init creates the quads and sorts them by ascending z. render re-runs
 * init when the init flag reports a change, sets up the view, and takes up the chosen texture. It
 * then draws every quad with the timer's time and the keyframed explode value, and switches
 * blending off afterwards.
 */
package plugins.scrollimages;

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

public class scrollimages extends plugin implements pluginIF {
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
				// Quads are ordered by z alone, smallest first, so with depth testing off the
				// later, higher-z quads are painted over the earlier ones.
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
	timer mytime = new timer();
	/**
	 * Each slot stays null until init fills it, so init must have run before render loops over the
	 * array.
	 */
	quad[] quads = new quad[500];
	resource_textureFile text;
	public void render() {
		if (init.hasChanged()) {
			init();
		}
		glLoadIdentity();
		glTranslatef(scrollx.getKeyframedFloatValue() * 2, scrolly.getKeyframedFloatValue() * 2, -1f - zoom.getKeyframedFloatValue() * 3);
		glDisable(GL_DEPTH_TEST);
		// The rotation comes after the translation in the call order, so the quads turn by -30
		// degrees about the axis (1, 0.4, 0) around the point the translation moved to.
		glRotatef(-30, 1, 0.4f, 0);
		// A new texture is taken only when one exists and was reported as changed; otherwise the
		// previous one, possibly null, is kept.
		if ((whichtexture.getResource() != null) && whichtexture.wasChanged()) {
			text = (resource_textureFile) whichtexture.getResource();
		}
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		glEnable(GL_TEXTURE_2D);
		// The color is reset to opaque white so that a color left by earlier drawing does not tint
		// the quads.
		glColor4f(1, 1, 1, 1);

		if (text != null) {
			text.bind();
		}
		for (int i = 0; i < quads.length; i++) {
			quads[i].render(mytime.getTime(), explode.getKeyframedFloatValue());
		}
		// Only blending is switched off again; texturing stays on and depth testing stays off for
		// whatever draws next.
		glDisable(GL_BLEND);
	}
}
