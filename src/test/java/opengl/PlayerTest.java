package opengl;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Robot;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import plug.pluginloader;

import scene.scene;
import scene.vproject;

/** The player, started as player.main starts it, draws a loaded project's scene on its display */
public class PlayerTest {
	@Test
	public void playsLoadedProject() throws Exception {
		File f = File.createTempFile("player", ".vproject");
		Files.write(f.toPath(), ("<vproject><scene num=\"0\"><layer plugin=\"strobo\" title=\"strobo\" id=\"3\" render=\"true\""
				+ " identity=\"true\" cleardepth=\"false\" lighting=\"false\"/></scene></vproject>").getBytes());
		common.guimode = false;
		for (int i = 0; i < common.scenes.length; i++)
			common.scenes[i] = new scene();
		new pluginloader();
		lwjglwindow w = new lwjglwindow(0, false, 0);
		w.open();
		new vproject().load(f.getPath());
		assertEquals(1, common.scenes[0].getLayers().size());

		// strobo only notes its value on its first frame, and covers the screen in white after it
		Robot screen = new Robot();
		for (int frame = 0; frame < 2; frame++) {
			assertTrue(w.renderScene((scene) common.scenes[common.currentscene]));
			Thread.sleep(200);
			assertEquals(frame == 0 ? Color.BLACK : Color.WHITE, screen.getPixelColor(w.screenWidth / 2, w.screenHeight / 2));
		}
		w.close();
	}
}
