package plugins.evokeslides;

// SKELETON: compile-only, to be written for real.
public class release {
	public void render() {
	}
}
