package plugins;

import static org.junit.Assert.assertEquals;

import gui.editor;
import gui.gui_render;
import gui.gui_scene;
import gui.guilayer;
import gui.mainwindow;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import opengl.common_2;

import org.junit.Test;

import plug.pluginloader;

import obteFen.vResource;

/**
 * J4: the editor is started as main does; every plugin folder is added as a layer the way Enter
 * in the plugin list adds it, its resource slots get a resource of their type, and the preview
 * canvas draws two frames with it. A thrown or a printed exception fails.
 */
public class AllPluginsTest {
	@Test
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
				common_2.resman.add(dirname, "grad.png");
				common_2.resman.add(asedir, "box.ase");
			}
		});

		Object[][] names = pluginloader.plugnames;
		assertEquals(32, names.length);
		for (int i = 0; i < names.length; i++) {
			final String name = (String) names[i][0];
			final guilayer[] added = new guilayer[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					gui_scene s = mainwindow.getCurrentScene();
					s.addlayer(name);
					added[0] = (guilayer) s.getLayers().get(0);
					Vector slots = added[0].getPlugin().getVsysResourceselects();
					for (int j = 0; j < slots.size(); j++) {
						vResource v = (vResource) slots.get(j);
						Object[][] list = common_2.resman.getAllResourcesList(v.resourcetype);
						if (list.length > 0)
							v.setResource(common_2.resman.getResourceByFileName((String) list[0][0]));
					}
				}
			});
			for (int f = 0; f < 2; f++)
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						gui_render.canvas1.paint(gui_render.canvas1.getGraphics());
					}
				});
			// Delete on the selected layer
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					added[0].active = true;
					mainwindow.getCurrentScene().removeCurrentLayer();
				}
			});
		}

		// g3d_particlemesh reads its model from a fixed path that is not on this machine; the
		// loader reports the missing file and the plugin draws nothing
		String bad = "";
		for (String line : seen.toString().split("\n"))
			if ((line.contains("Exception") || line.contains("Error")) && !line.contains("/Users/demo/skull.ASE"))
				bad += line + "\n";
		assertEquals("", bad);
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
