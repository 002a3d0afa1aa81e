package gui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import opengl.common;

import plug.pluginloader;

import org.junit.Test;

/**
 * The editor started by its own main, a layer added to the current scene
 * and drawn in the preview, one control layer after K twice, the disable toggle, the plugin list,
 * the input mapper's gamepad cell, the GUI colours read and written.
 */
public class EditorTest {

	/** pixels of the preview brighter than min in any channel, within r (canvas coordinates) */
	static int bright(Rectangle r, int min) throws Exception {
		Rectangle s = new Rectangle(gui_render.canvas1.getLocationOnScreen(), r.getSize());
		s.translate(r.x, r.y);
		BufferedImage im = new Robot().createScreenCapture(s);
		int n = 0;
		for (int x = 0; x < im.getWidth(); x++)
			for (int y = 0; y < im.getHeight(); y++) {
				Color c = new Color(im.getRGB(x, y));
				if (Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue())) > min)
					n++;
			}
		return n;
	}

	static void key(win_select0r w, int code) {
		for (KeyListener k : w.txt.getKeyListeners()) {
			k.keyPressed(new KeyEvent(w.txt, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
			k.keyReleased(new KeyEvent(w.txt, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
		}
	}

	@Test
	public void editorStartsAddsLayerDrawsAndKeepsColours() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		Files.write(new File(home, "vsys.xml").toPath(),
				"<vsys><gui><colorsetting name=\"layertitle\" colR=\"1\" colG=\"2\" colB=\"3\"/></gui></vsys>".getBytes());

		editor.main(new String[0]);
		for (int i = 0; i < 200 && (mainwindow.myFrame == null || !mainwindow.myFrame.isShowing()); i++)
			Thread.sleep(100);
		assertEquals("vSYS2", mainwindow.myFrame.getTitle());
		assertEquals(new Color(1, 2, 3), guiSettings.layertitle);
		assertTrue(gui_render.canvas1.isShowing());
		Rectangle all = new Rectangle(0, 0, gui_render.canvas1.getWidth(), gui_render.canvas1.getHeight());
		for (int i = 0; i < 100 && bright(all, 40) > 0; i++)
			Thread.sleep(100);
		assertEquals("an empty scene draws black", 0, bright(all, 40));

		SwingUtilities.invokeAndWait(() -> mainwindow.getCurrentScene().addlayer("mandelbrot"));
		Thread.sleep(1500);
		assertEquals(1, common.scenes[0].getLayers().size());
		assertTrue("mandelbrot draws in the preview", bright(all, 40) > 10000);

		// K a second time: the control panel shows only the new control layer
		SwingUtilities.invokeAndWait(() -> common.setControlPlug("fmodplayer"));
		SwingUtilities.invokeAndWait(() -> common.setControlPlug("fmodplayer"));
		assertEquals(1, mainwindow.mycontrolpanel.getComponentCount());
		assertSame(common.controlPlug, mainwindow.mycontrolpanel.getComponent(0));

		guilayer l = (guilayer) common.scenes[0].getLayers().get(0);
		LayersTest.mouse(l.renderButton, MouseEvent.MOUSE_PRESSED, 2, 2, 1);
		Thread.sleep(1000);
		assertEquals("a disabled layer draws nothing", 0, bright(all, 40));

		// the plugin list: Enter on no row adds nothing, Down and Up stay on the rows, and closing
		// the list leaves the editor running
		int n = pluginloader.plugnames.length;
		win_select0r[] sel = new win_select0r[3];
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 3; i++)
				sel[i] = new win_select_plugin(mainwindow.myFrame, mainwindow.getCurrentScene());
			sel[0].txt.setText("zzz");
			key(sel[0], KeyEvent.VK_Z);
			key(sel[0], KeyEvent.VK_ENTER);
			sel[0].txt.setText("");
			key(sel[0], KeyEvent.VK_BACK_SPACE);
			for (int i = 0; i < n; i++)
				key(sel[0], KeyEvent.VK_DOWN);
			key(sel[0], KeyEvent.VK_ENTER);
			key(sel[1], KeyEvent.VK_UP);
			key(sel[1], KeyEvent.VK_ENTER);
			sel[2].myFrame.dispatchEvent(new WindowEvent(sel[2].myFrame, WindowEvent.WINDOW_CLOSING));
		});
		assertEquals(3, common.scenes[0].getLayers().size());
		assertEquals(pluginloader.plugnames[0][0], ((guilayer) common.scenes[0].getLayers().get(0)).getTitle());
		assertEquals(pluginloader.plugnames[n - 1][0], ((guilayer) common.scenes[0].getLayers().get(1)).getTitle());
		assertFalse(sel[2].myFrame.isDisplayable());

		// A clicked gamepad cell waits for a pad button while the editor stays live
		File pad = File.createTempFile("pad", "");
		pad.delete();
		System.setProperty("jinput.plugins", "stubpad.stubpad");
		System.setProperty("stubpad.file", pad.getPath());
		win_inputmapper[] m = new win_inputmapper[1];
		SwingUtilities.invokeAndWait(() -> m[0] = new win_inputmapper(mainwindow.myFrame));
		Label cell = (Label) m[0].toppanel.getComponent(6);
		SwingUtilities.invokeLater(() -> LayersTest.mouse(cell, MouseEvent.MOUSE_CLICKED, 5, 5, 1));
		FutureTask<Object> live = new FutureTask<Object>(() -> null);
		SwingUtilities.invokeLater(live);
		live.get(5, TimeUnit.SECONDS);
		Files.write(pad.toPath(), "B".getBytes());
		for (int i = 0; i < 50 && !cell.getText().equals("B"); i++)
			Thread.sleep(100);
		assertEquals("B", cell.getText());

		SwingUtilities.invokeAndWait(() -> {
			for (WindowListener w : mainwindow.myFrame.getWindowListeners())
				w.windowClosing(new WindowEvent(mainwindow.myFrame, WindowEvent.WINDOW_CLOSING));
		});
		String saved = new String(Files.readAllBytes(new File(home, "vsys.xml").toPath()));
		assertTrue(saved, saved.contains("name=\"layertitle\"") && saved.contains("colB=\"3\""));
	}
}
