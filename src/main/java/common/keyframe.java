package common;

/** one key of a keyframed float */
public class keyframe {
	public float time;
	public float value;
}
