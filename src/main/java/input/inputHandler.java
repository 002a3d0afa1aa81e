package input;

// SKELETON: compile-only, to be written for real.
public class inputHandler {
	public static int lastGamePadButton = -1;
	public static String lastGamePadButtonName = "";

	public static void poll() {
	}
}
