package plugins.evokeslides;

import static org.lwjgl.opengl.GL11.*;

import java.util.Vector;

import opengl.common;

import plug.plugin;
import plug.pluginIF;

import resource.resource_glimage;
import resource.resource_textureFile;

import obteFen.vKFInt;
import obteFen.vResource;

/**
 * The party slides: one screen over the background image, of the kind slide picks (0 compo, 1
 * logo with a release, 2 results, 3 sponsor, 5 message). A new kind builds a new screen; the
 * sponsors are the image resources.
 */
public class evokeslides extends plugin implements pluginIF {
	public vKFInt slide;
	public vResource background;

	public String getName() {
		return "evoke slides";
	}

	public String getAuthor() {
		return "anonymous";
	}

	public float getVersion() {
		return 1.0f;
	}

	public void init() {
		background.setResourceType(new resource_textureFile());
	}

	screen current = null;
	resource_textureFile bg = null;

	public void render() {
		if (background.getResource() != null && background.wasChanged())
			bg = (resource_textureFile) background.getResource();
		if (current == null || current.type != slide.getKeyframedValue())
			current = newScreen(slide.getKeyframedValue());
		resource_textureFile b = bg;
		// the sponsor slide shows the image of the sponsor it drew
		if (current.type == 3 && common.resman.getResourceByFileName(current.bgfile) != null)
			b = (resource_textureFile) common.resman.getResourceByFileName(current.bgfile);
		glLoadIdentity();
		glDisable(GL_DEPTH_TEST);
		glDisable(GL_LIGHTING);
		glEnable(GL_TEXTURE_2D);
		if (b != null)
			b.bind();
		else
			glBindTexture(GL_TEXTURE_2D, 0);
		current.renderFullscreen(true);
		glDisable(GL_TEXTURE_2D);
		glEnable(GL_DEPTH_TEST);
	}

	/** a screen of this kind with all its texts; runs on the GL thread, which makes their textures */
	screen newScreen(int type) {
		screen s = new screen();
		s.type = type;
		s.startTime = System.currentTimeMillis();
		if (screen.placetextures[1] == 0)
			screen.createResultPlaceTextures();
		String[] entries = { "the first entry", "the second entry", "the third entry" };
		for (int i = 0; i < entries.length; i++) {
			text t = new text(entries[i], 110, 250 + i * 100, 40);
			t.artist = new text("artist " + (i + 1), 0, 0, 30);
			t.place = i + 1;
			t.points = 30 - i * 10;
			t.createTexture();
			t.artist.createTexture();
			s.texts.add(t);
		}
		s.resulttitle = new text("results", 0, 0, 50);
		s.resulttitle.createTexture();
		s.myrelease = new release(new text("evoke", 0, 0, 100));
		s.mycompo = new shortmessage("welcome to evoke!");
		s.mycompo.mytext.createTexture();
		// every image is a sponsor, all with the same priority
		screen.sponsors.clear();
		sponsor.priosum = 0;
		Vector all = common.resman.getAllResources();
		for (int i = 0; i < all.size(); i++)
			if (all.get(i) instanceof resource_glimage)
				screen.sponsors.add(new sponsor(((resource_glimage) all.get(i)).getFilename(), 1, 30));
		s.init();
		return s;
	}
}
