package obteFen;

import resource.resourceIF;

/**
 * A resource slot of a plugin. The type is that of a sample resource; the slot lists the
 * resources of that class.
 */
public class vResource {
	String title = "";
	public String resourcetype = "";
	resourceIF resource = null;
	boolean changed = false;

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title = t;
	}

	public void setResourceType(resourceIF sample) {
		resourcetype = sample.getClass().getName();
	}

	public resourceIF getResource() {
		return resource;
	}

	public void setResource(resourceIF r) {
		resource = r;
		changed = true;
	}

	/** true once after setResource */
	public boolean wasChanged() {
		boolean ret = changed;
		changed = false;
		return ret;
	}
}
