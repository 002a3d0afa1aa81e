package scene;

// SKELETON: compile-only, to be written for real.
public class vproject {
	public void save(String path) {
	}

	public void load(String path) {
	}
}
