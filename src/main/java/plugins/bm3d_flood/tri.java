package plugins.bm3d_flood;

import g3d.g3d_vertex;

// SKELETON: compile-only, to be written for real.
public class tri {
	public g3d_vertex pos;

	public tri(float size) {
	}

	public void draw(float time, float drawSize) {
	}
}
