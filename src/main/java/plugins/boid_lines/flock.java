package plugins.boid_lines;

import java.util.Vector;

import obteFen.vBool;
import obteFen.vKFFloat;

/**
 * A flock of boids: each one keeps away from neighbours that come too close, takes on the mean
 * heading of its neighbours and steers to their centre. Neighbours are the boids within radius.
 */
public class flock {
	public Vector boids = new Vector();
	float velocity = 1;
	float radius = 0.15f;

	public flock(int n) {
		addBoids(n);
	}

	public void addBoids(int n) {
		for (int i = 0; i < n; i++)
			boids.add(new boid());
	}

	/** the newest boids go first */
	public void removeBoids(int n) {
		for (int i = 0; i < n && boids.size() > 0; i++)
			boids.remove(boids.size() - 1);
	}

	public void setVelocity(vKFFloat v) {
		velocity = v.getKeyframedFloatValue();
	}

	public void setRadius(vKFFloat r) {
		radius = r.getKeyframedFloatValue();
	}

	/**
	 * One step of the flock. Boids further than 1.5 from the origin turn back to it; with destroy
	 * on they flee the origin instead, with turn on the flock circles the y axis. velocity 1 allows
	 * 0.03 per step.
	 */
	public void update(vBool destroy, vBool turn) {
		float maxspeed = velocity * 0.03f;
		for (int i = 0; i < boids.size(); i++) {
			boid b = (boid) boids.get(i);
			float cx = 0, cy = 0, cz = 0, ax = 0, ay = 0, az = 0;
			int n = 0;
			for (int j = 0; j < boids.size(); j++) {
				boid o = (boid) boids.get(j);
				float dx = o.x - b.x, dy = o.y - b.y, dz = o.z - b.z;
				float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
				if (j == i || d >= radius)
					continue;
				n++;
				cx += o.x;
				cy += o.y;
				cz += o.z;
				ax += o.vx;
				ay += o.vy;
				az += o.vz;
				// too close: push away
				if (d < radius / 3) {
					b.vx -= dx * 0.05f;
					b.vy -= dy * 0.05f;
					b.vz -= dz * 0.05f;
				}
			}
			if (n > 0) {
				b.vx += (cx / n - b.x) * 0.01f + (ax / n - b.vx) * 0.05f;
				b.vy += (cy / n - b.y) * 0.01f + (ay / n - b.vy) * 0.05f;
				b.vz += (cz / n - b.z) * 0.01f + (az / n - b.vz) * 0.05f;
			}
			float d = (float) Math.sqrt(b.x * b.x + b.y * b.y + b.z * b.z);
			if (destroy.getValue() && d > 0) {
				b.vx += b.x / d * 0.002f;
				b.vy += b.y / d * 0.002f;
				b.vz += b.z / d * 0.002f;
			} else if (d > 1.5f) {
				b.vx -= b.x * 0.001f;
				b.vy -= b.y * 0.001f;
				b.vz -= b.z * 0.001f;
			}
			if (turn.getValue()) {
				b.vx += b.z * 0.001f;
				b.vz -= b.x * 0.001f;
			}
			float s = (float) Math.sqrt(b.vx * b.vx + b.vy * b.vy + b.vz * b.vz);
			if (s > maxspeed) {
				b.vx *= maxspeed / s;
				b.vy *= maxspeed / s;
				b.vz *= maxspeed / s;
			}
		}
		for (int i = 0; i < boids.size(); i++) {
			boid b = (boid) boids.get(i);
			b.x += b.vx;
			b.y += b.vy;
			b.z += b.vz;
		}
	}
}
