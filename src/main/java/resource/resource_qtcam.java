package resource;

// SKELETON: compile-only, to be written for real.
public class resource_qtcam extends resource_texture {
	public void load() {
		isloaded = true;
	}
}
