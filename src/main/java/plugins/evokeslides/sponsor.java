package plugins.evokeslides;

/**
 * A sponsor of the sponsor slide: its image file and how long it is shown. Each sponsor takes
 * the share of priosum from priostart on, as large as its priority.
 */
public class sponsor {
	static float priosum = 0;
	float priostart;
	String bgfile;
	long duration;

	public sponsor(String file, float prio, long dur) {
		bgfile = file;
		duration = dur;
		priostart = priosum;
		priosum += prio;
	}
}
