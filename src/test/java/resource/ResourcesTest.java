/*
 * Checks how resourcemanager turns file names into typed resources and what each plugin's resource
 * slot lists. It then checks that the fade plugin draws one scene into another. Resources are
 * added to the shared common.resman. colouredPixels loads the resources, renders scene 0 and
 * counts the lit pixels.
 */
package resource;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.util.Vector;

import opengl.common;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import plug.pluginIF;

import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vResource;

import scene.layer;
import scene.scene;

/** What a file becomes, what a slot lists, a scene drawn into another through a target */
public class ResourcesTest {

	/**
	 * Keeps the first column of each row, the resource's name.
	 */
	static String[] names(Object[][] rows) {
		String[] n = new String[rows.length];
		for (int i = 0; i < rows.length; i++)
			n[i] = (String) rows[i][0];
		return n;
	}

	static String slotType(String plugin) {
		// A fresh layer is built only to read the type of its first resource slot.
		pluginIF p = new layer(plugin).getPlugin();
		return ((vResource) p.getVsysResourceselects().get(0)).resourcetype;
	}

	@Test
	public void filesBecomeResourcesThatTheirSlotsList() {
		resourcemanager m = common.resman;
		// The upper-case extension is still recognised as an image.
		m.add("/pics/", "a.PNG");
		m.add("/scenes/", "s.ase");
		m.add("/music/", "m.mp3");
		m.add("/x/", "notes.txt");
		assertTrue(m.getResourceByFileName("a.PNG") instanceof resource_glimage);
		assertEquals("/pics/a.PNG", ((resource_base) m.getResourceByFileName("a.PNG")).getPath());
		assertTrue(m.getResourceByFileName("s.ase") instanceof resource_bm);
		assertTrue(m.getResourceByFileName("m.mp3") instanceof resource_mp3_fmod);
		// A file with an unrecognised extension becomes no resource.
		assertNull(m.getResourceByFileName("notes.txt"));
		m.add("/other/", "a.PNG");
		// A second a.PNG from another folder adds nothing. The three files plus the three render
		// targets listed below make six.
		assertEquals("one resource a file name", 6, m.getAllResources().size());
		// Added resources are not loaded yet; loading happens in colouredPixels.
		assertFalse(m.allloaded);

		assertArrayEquals(new String[] { "a.PNG" }, names(m.getAllResourcesList(slotType("floor"))));
		assertArrayEquals(new String[] { "a.PNG" }, names(m.getAllResourcesList(slotType("imgfade"))));
		assertArrayEquals(new String[] { "s.ase" }, names(m.getAllResourcesList(slotType("bm3d"))));
		// The pbufferStart slot lists the render targets in this order.
		assertArrayEquals(new String[] { "pbuffer2", "pbuffer3", "pbuffer4rgb" }, names(m.getAllResourcesList(slotType("pbufferStart"))));
	}

	/** one frame of scene 0, after loading what is not loaded, as the render loops do */
	static int colouredPixels() {
		Vector l = common.resman.getAllResources();
		for (int i = 0; i < l.size(); i++)
			if (!((resourceIF) l.get(i)).loaded())
				((resourceIF) l.get(i)).load();
		// glInit resets the GL state, and the clear keeps an earlier frame from counting.
		common.glInit(640, 480);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		common.scenes[0].render();
		ByteBuffer px = BufferUtils.createByteBuffer(640 * 480 * 4);
		GL11.glReadPixels(0, 0, 640, 480, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, px);
		int n = 0;
		// A pixel counts if its red or green is above 60; blue is ignored.
		for (int i = 0; i < 640 * 480; i++)
			if ((px.get(i * 4) & 0xff) > 60 || (px.get(i * 4 + 1) & 0xff) > 60)
				n++;
		return n;
	}

	@Test
	public void aSceneIsDrawnIntoAnotherThroughARenderTarget() throws Exception {
		Display.create();
		common.currentContextWidth = 640;
		common.currentContextHeight = 480;
		for (int i = 0; i < common.scenes.length; i++)
			common.scenes[i] = new scene();
		// Only scene 1 has a layer, so drawing scene 0 alone must light nothing.
		common.scenes[1].addLayer(new layer("mandelbrot"));
		assertEquals(0, colouredPixels());
		layer f = new layer("fade");
		common.scenes[0].addLayer(f);

		// cross-fade (effect 1) fully to scene 1 (fade 0): scene 1 comes through pbuffer2
		((vKFInt) f.getPlugin().getVsysInteger().get(0)).setValue(1);
		((vKFInt) f.getPlugin().getVsysInteger().get(1)).setValue(5);
		((vKFInt) f.getPlugin().getVsysInteger().get(2)).setValue(1);
		((vKFFloat) f.getPlugin().getVsysFloats().get(0)).setValue(0);
		// More than half of the 640x480 pixels must show scene 1 through the fade.
		assertTrue(colouredPixels() > 640 * 480 / 2);
		Display.destroy();
	}
}
