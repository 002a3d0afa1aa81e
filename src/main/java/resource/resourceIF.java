package resource;

/**
 * Every resource: load does its GL work and runs on the GL thread; the file name is its key.
 */
public interface resourceIF {
	public boolean loaded();
	public void load();
	public String getTitle();
	public String getFilename();
}
