package input;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * poll reads the gamepad (the stand-in pad through JInput's plugin setting): a pressed button sets
 * its index and name, its release changes neither.
 */
public class inputHandlerTest {
	@Test
	public void pollSeesAButtonPress() throws Exception {
		File f = File.createTempFile("pad", "");
		f.delete();
		System.setProperty("jinput.plugins", "stubpad.stubpad");
		System.setProperty("stubpad.file", f.getPath());
		inputHandler.poll();
		assertEquals(-1, inputHandler.lastGamePadButton);
		Files.write(f.toPath(), "x\n".getBytes());
		inputHandler.poll();
		assertEquals(2, inputHandler.lastGamePadButton);
		assertEquals("X", inputHandler.lastGamePadButtonName);
		inputHandler.lastGamePadButton = -1;
		inputHandler.poll();
		assertEquals(-1, inputHandler.lastGamePadButton);
	}
}
