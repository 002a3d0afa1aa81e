package plugins.evokeslides;

// SKELETON: compile-only, to be written for real.
public class sponsor {
	static float priosum = 0;
	float priostart;
	String bgfile;
	long duration;
}
