/*
 * Builds a project in scene 3 through the editor classes, saves it to a temporary file, resets the
 * shared resource manager and that scene, loads the file and checks each setting. It then saves
 * the loaded project again and compares the two files. The test works on the static state in
 * common, scenes and resman, which other tests also touch.
 */
package scene;

import static org.junit.Assert.*;

import gui.gui_scene;
import gui.guilayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import obteFen.vFloat;
import obteFen.vKeyframed;

import opengl.common;

import org.junit.Test;

import plugins.image_scroll.image_scroll;

import resource.resource_base;
import resource.resourcemanager;

/** A project saved by the editor loads back with its layers, keys, bools, toggles and resources. */
public class vprojectTest {
	@Test
	public void saveAndLoad() throws Exception {
		// Every scene starts as a fresh gui_scene, so layers left in common by earlier tests can't
		// show up in the saved file.
		for (int i = 0; i < common.scenes.length; i++)
			common.scenes[i] = new gui_scene();
		File img = File.createTempFile("vproject", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", img);
		// The directory is given with a trailing slash because getDirectory is expected to return
		// exactly this string after loading.
		common.resman.add(img.getParent() + "/", img.getName());

		guilayer a = new guilayer("image_scroll", "image_scroll", false);
		image_scroll p = (image_scroll) a.getPlugin();
		// Keys are set at times 1 and 3; after loading, three keyframes are expected, with the
		// time-3 key last.
		p.size.setKeyframingEnabled(true);
		p.size.change(1, 0.2f);
		p.size.change(3, 0.8f);
		// One call to changeInterpolationType is expected to leave INTERPOLATION_ABSOLUTE after
		// the round trip.
		p.size.changeInterpolationType();
		p.x.setValue(7);
		p.flip.setValue(true);
		p.setResource("whichtexture", img.getName(), "");
		// Lighting is never set here and is asserted false after loading, next to identity on and
		// render off.
		a.setSettingsIdentity(true);
		a.setSettingsRender(false);
		a.setID(5);
		common.scenes[3].addLayer(new guilayer("floor", "floor", false));
		common.scenes[3].addLayer(a);

		File f = File.createTempFile("vproject", ".vproject");
		new vproject().save(f.getPath());
		// Both are replaced, so load has to build the resource and the layers itself rather than
		// find the old ones.
		common.resman = new resourcemanager();
		common.scenes[3] = new gui_scene();
		new vproject().load(f.getPath());

		assertEquals(2, common.scenes[3].getLayers().size());
		assertEquals("floor", ((layerIF) common.scenes[3].getLayers().get(0)).getTitle());
		guilayer b = (guilayer) common.scenes[3].getLayers().get(1);
		image_scroll q = (image_scroll) b.getPlugin();
		assertEquals(5, b.getID());
		assertTrue(b.getSettingsIdentity() && !b.getSettingsRender() && !b.getSettingsLighting());
		assertTrue(q.size.getKeyframingEnabled());
		assertEquals(vKeyframed.INTERPOLATION_ABSOLUTE, q.size.getInterpolationType());
		assertEquals(3, q.size.keyframes.length);
		vFloat k = q.size.keyframes[2];
		assertTrue(k.time == 3 && k.value == 0.8f);
		assertEquals(7, q.mypos.x.getValue(0));
		assertTrue(q.flip.getValue() && !q.alpha.getValue());
		resource_base r = (resource_base) q.whichtexture.getResource();
		assertEquals(img.getName(), r.getFilename());
		// The plugin must hold the very object registered in the new manager, not a separate copy.
		assertSame(r, common.resman.getResourceByFileName(img.getName()));
		assertEquals(img.getParent() + "/", r.getDirectory());

		// saving the loaded project again gives the same file
		File g = File.createTempFile("vproject", ".vproject");
		new vproject().save(g.getPath());
		// The files are compared as text, so a second save that reorders or drops anything fails
		// here.
		assertEquals(new String(Files.readAllBytes(f.toPath())), new String(Files.readAllBytes(g.toPath())));
	}
}
