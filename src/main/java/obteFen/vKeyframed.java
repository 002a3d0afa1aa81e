package obteFen;

/**
 * Interpolation of the keyframed values: linear between keys, or absolute (a step holding the
 * last key).
 */
public abstract class vKeyframed {
	public static int INTERPOLATION_LINEAR = 0;
	public static int INTERPOLATION_ABSOLUTE = 1;

	int interPolationType = INTERPOLATION_LINEAR;

	public void setInterPolationType(int t) {
		interPolationType = t;
	}

	public int getInterpolationType() {
		return interPolationType;
	}

	public void changeInterpolationType() {
		if (interPolationType == INTERPOLATION_LINEAR)
			interPolationType = INTERPOLATION_ABSOLUTE;
		else
			interPolationType = INTERPOLATION_LINEAR;
	}
}
