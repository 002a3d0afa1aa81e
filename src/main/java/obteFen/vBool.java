package obteFen;

/**
 * A switch of a plugin. hasChanged is true once after a change.
 */
public class vBool {
	String title = "";
	boolean value = false;
	boolean changed = false;

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean b) {
		value = b;
		changed = true;
	}

	public void changevalue() {
		setValue(!value);
	}

	/** Reading clears the flag. */
	public boolean hasChanged() {
		boolean ret = changed;
		changed = false;
		return ret;
	}
}
