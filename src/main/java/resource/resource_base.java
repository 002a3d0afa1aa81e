package resource;

/**
 * What every resource holds: the directory and bare name of its file, and whether it is loaded.
 */
public abstract class resource_base implements resourceIF {
	String dir = "";
	String filename = "";
	boolean isloaded = false;

	public boolean loaded() {
		return isloaded;
	}

	public String getTitle() {
		return filename;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String f) {
		filename = f;
	}

	public String getDirectory() {
		return dir;
	}

	public void setDirectory(String d) {
		dir = d;
	}

	/** directory and file name joined */
	public String getPath() {
		return dir + filename;
	}
}
