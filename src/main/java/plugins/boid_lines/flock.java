package plugins.boid_lines;

import java.util.Vector;

import obteFen.vBool;
import obteFen.vKFFloat;

// SKELETON: compile-only, to be written for real.
public class flock {
	public Vector boids = new Vector();

	public flock(int n) {
	}

	public void addBoids(int n) {
	}

	public void removeBoids(int n) {
	}

	public void setVelocity(vKFFloat v) {
	}

	public void setRadius(vKFFloat r) {
	}

	public void update(vBool destroy, vBool turn) {
	}
}
