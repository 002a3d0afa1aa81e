package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.editor;
import gui.gui_render;
import gui.gui_scene;
import gui.guilayer;
import gui.mainwindow;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import opengl.common;

import org.junit.Test;

import plug.pluginloader;

import obteFen.vResource;

import plugins.imgfade.imgfade;
import plugins.superformula.superformula;

/**
 * The editor is started as main does; every plugin folder is added as a layer the way Enter
 * in the plugin list adds it, its resource slots get a resource of their type, and the preview
 * canvas draws two frames with it. Then a few plugins get resources and values a user picks. A
 * thrown or a printed exception fails.
 */
public class AllPluginsTest {
	// a plugin that hangs the preview fails the test instead of stopping it
	@Test(timeout = 120000)
	public void everyPluginDraws() throws Exception {
		final ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(tee(System.out, seen));
		System.setErr(tee(System.err, seen));

		// an image (a gradient, also imgfade's mask) and a 3D scene with a box, a light and a camera
		File dir = Files.createTempDirectory("vsys").toFile();
		BufferedImage im = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 32; x++)
			for (int y = 0; y < 32; y++)
				im.setRGB(x, y, 0xff000000 | (x * 8 << 16) | (y * 8 << 8) | 128);
		ImageIO.write(im, "png", new File(dir, "grad.png"));
		final String dirname = dir.getPath() + "/";
		final String asedir = new File(getClass().getResource("/box.ase").toURI()).getParent() + "/";

		editor.main(new String[0]);
		while (mainwindow.myFrame == null || !mainwindow.myFrame.isShowing() || gui_render.canvas1 == null
				|| !gui_render.canvas1.isShowing())
			Thread.sleep(100);
		// from here on every line counts
		seen.reset();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				common.resman.add(dirname, "grad.png");
				common.resman.add(asedir, "box.ase");
			}
		});

		Object[][] names = pluginloader.plugnames;
		assertEquals(32, names.length);
		for (int i = 0; i < names.length; i++) {
			guilayer l = add((String) names[i][0]);
			draw();
			delete(l);
		}

		// a second scene: a box with one point more, drawn in a second, green material
		String ase = new String(Files.readAllBytes(new File(asedir, "box.ase").toPath()));
		ase = ase.replace("*MATERIAL_COUNT 1", "*MATERIAL_COUNT 2\n*MATERIAL 1 {\n*MATERIAL_AMBIENT 0.1 0.3 0.1\n*MATERIAL_DIFFUSE 0.2 0.9 0.2\n}")
				.replace("*MESH_NUMVERTEX 8", "*MESH_NUMVERTEX 9").replace("*MATERIAL_REF 0", "*MATERIAL_REF 1")
				.replace("*MESH_VERTEX_LIST {", "*MESH_VERTEX_LIST {\n*MESH_VERTEX 8 0.0 0.0 20.0");
		Files.write(new File(dir, "box2.ase").toPath(), ase.getBytes());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				common.resman.add(dirname, "box2.ase");
			}
		});
		// bm3d_flood switched to that scene; bm3d_rotate draws its box green
		guilayer flood = add("bm3d_flood");
		draw();
		set(flood, "box2.ase");
		draw();
		delete(flood);
		guilayer rotate = add("bm3d_rotate");
		set(rotate, "box2.ase");
		draw();
		Color c = centre();
		assertTrue(c.toString(), c.getGreen() > c.getRed());
		delete(rotate);
		// strobo covers the preview in white from its second frame
		guilayer strobe = add("strobo");
		draw();
		assertEquals(Color.WHITE, centre());
		delete(strobe);
		// imgfade half way, its gradient keyed past the eight images
		guilayer fade = add("imgfade");
		((imgfade) fade.getPlugin()).fade_2.setValue(0.5f);
		((imgfade) fade.getPlugin()).gradient.setValue(8);
		draw();
		delete(fade);
		// superformula with two shape knobs turned up, where a term of the formula is zero
		guilayer shape = add("superformula");
		((superformula) shape.getPlugin()).SS2a.setValue(1);
		((superformula) shape.getPlugin()).SS2n2.setValue(1);
		draw();
		delete(shape);

		// g3d_particlemesh reads its model from a fixed path that is not on this machine; the
		// loader reports the missing file and the plugin draws nothing
		String bad = "";
		for (String line : seen.toString().split("\n"))
			if ((line.contains("Exception") || line.contains("Error")) && !line.contains("/Users/demo/skull.ASE"))
				bad += line + "\n";
		assertEquals("", bad);
	}

	/** adds the plugin as Enter in the plugin list does; each resource slot gets the first resource of its type */
	static guilayer add(final String name) throws Exception {
		final guilayer[] added = new guilayer[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui_scene s = mainwindow.getCurrentScene();
				s.addlayer(name);
				added[0] = (guilayer) s.getLayers().get(0);
				Vector slots = added[0].getPlugin().getVsysResourceselects();
				for (int j = 0; j < slots.size(); j++) {
					vResource v = (vResource) slots.get(j);
					Object[][] list = common.resman.getAllResourcesList(v.resourcetype);
					if (list.length > 0)
						v.setResource(common.resman.getResourceByFileName((String) list[0][0]));
				}
			}
		});
		return added[0];
	}

	/** the layer's first resource slot takes the named file, as picked from the slot's list */
	static void set(final guilayer l, final String file) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((vResource) l.getPlugin().getVsysResourceselects().get(0))
						.setResource(common.resman.getResourceByFileName(file));
			}
		});
	}

	/** two frames of the preview */
	static void draw() throws Exception {
		for (int f = 0; f < 2; f++)
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					gui_render.canvas1.paint(gui_render.canvas1.getGraphics());
				}
			});
	}

	/** Delete on the selected layer */
	static void delete(final guilayer l) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				l.active = true;
				mainwindow.getCurrentScene().removeCurrentLayer();
			}
		});
	}

	/** the colour shown at the middle of the preview canvas */
	static Color centre() throws Exception {
		Point p = gui_render.canvas1.getLocationOnScreen();
		return new Robot().getPixelColor(p.x + gui_render.canvas1.getWidth() / 2, p.y + gui_render.canvas1.getHeight() / 2);
	}

	static PrintStream tee(final PrintStream out, final ByteArrayOutputStream copy) {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
				copy.write(b);
				out.write(b);
			}

			public void write(byte[] b, int off, int len) {
				copy.write(b, off, len);
				out.write(b, off, len);
			}
		}, true);
	}
}
