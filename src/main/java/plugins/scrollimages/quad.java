package plugins.scrollimages;

// SKELETON: compile-only, to be written for real.
public class quad {
	public float z;

	public void render(float time, float explode) {
	}
}
