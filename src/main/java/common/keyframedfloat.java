package common;

import obteFen.vKFFloat;

/**
 * A float that is always keyframed: change adds or overwrites keys, getValue(t) interpolates
 * linearly between them.
 */
public class keyframedfloat extends vKFFloat {
	public keyframedfloat() {
		setKeyframingEnabled(true);
	}
}
