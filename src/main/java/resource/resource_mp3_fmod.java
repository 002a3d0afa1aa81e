package resource;

// SKELETON: compile-only, to be written for real.
public class resource_mp3_fmod extends resource_base {
	public void load() {
		isloaded = true;
	}

	public void play(int from) {
	}

	public void stop() {
	}

	public void setTime(long ms) {
	}

	public long getTime() {
		return 0;
	}

	public void setCurrentTime() {
	}

	public void reset() {
	}
}
