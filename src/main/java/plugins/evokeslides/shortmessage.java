package plugins.evokeslides;

/**
 * The text of the message slide, white, at most 900 by 200 layout units.
 */
public class shortmessage {
	text mytext;

	public shortmessage(String s) {
		mytext = new text(s, 40, 0, 40, 900, 200, false, 255, 255, 255);
	}
}
