package input;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Controllers;

/**
 * The gamepads, read through LWJGL's Controllers (JInput). poll remembers the last button pressed.
 */
public class inputHandler {
	public static int lastGamePadButton = -1;
	public static String lastGamePadButtonName = "";

	/** reads the pads' events since the last call; a button press sets both fields */
	public static void poll() {
		try {
			if (!Controllers.isCreated())
				Controllers.create();
		} catch (LWJGLException e) {
			System.out.println(e);
			return;
		}
		Controllers.poll();
		while (Controllers.next()) {
			if (Controllers.isEventButton() && Controllers.getEventButtonState()) {
				lastGamePadButton = Controllers.getEventControlIndex();
				lastGamePadButtonName = Controllers.getEventSource().getButtonName(lastGamePadButton);
			}
		}
	}
}
