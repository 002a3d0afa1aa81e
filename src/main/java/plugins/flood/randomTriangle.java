package plugins.flood;

// SKELETON: compile-only, to be written for real.
public class randomTriangle {
	public void render(float explode, float r, float g, float b) {
	}
}
