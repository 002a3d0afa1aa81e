package plugins.boid_lines;

import java.util.Vector;

/**
 * One boid: position and velocity, and a ring of its last 50 positions for its trail.
 */
public class boid {
	public float x, y, z;
	public float vx, vy, vz;
	public Vector positions = new Vector();
	/** slot of the oldest stored position, the one written next once the ring is full */
	public int positions_counter = 0;

	public boid() {
		x = (float) Math.random() - 0.5f;
		y = (float) Math.random() - 0.5f;
		z = (float) Math.random() - 0.5f;
		vx = ((float) Math.random() - 0.5f) * 0.02f;
		vy = ((float) Math.random() - 0.5f) * 0.02f;
		vz = ((float) Math.random() - 0.5f) * 0.02f;
	}

	public void pushPosition() {
		float[] p = { x, y, z };
		if (positions.size() < 50) {
			positions.add(p);
		} else {
			positions.set(positions_counter, p);
			positions_counter = (positions_counter + 1) % 50;
		}
	}

	/** stored position i, counted round the ring */
	public float[] getEarlierPosition(int i) {
		return (float[]) positions.get(i % positions.size());
	}
}
