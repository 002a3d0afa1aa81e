package plugins.boid_lines;

import java.util.Vector;

// SKELETON: compile-only, to be written for real.
public class boid {
	public Vector positions = new Vector();
	public int positions_counter = 0;

	public void pushPosition() {
	}

	public float[] getEarlierPosition(int i) {
		return new float[3];
	}
}
