package resource;

import java.util.Vector;

/**
 * All resources of the program. add runs on the AWT thread and does no GL work; the render loop
 * loads what is not loaded yet and then sets allloaded.
 */
public class resourcemanager {
	Vector resources = new Vector();
	public boolean allloaded = false;

	public resourcemanager() {
		add(new resource_pbuffer("pbuffer2", 640, 480, true));
		add(new resource_pbuffer("pbuffer3", 640, 480, true));
		add(new resource_pbuffer("pbuffer4rgb", 640, 480, false));
	}

	public Vector getAllResources() {
		return resources;
	}

	/** A resource with the same file name is replaced. */
	public void add(resourceIF r) {
		resourceIF old = getResourceByFileName(r.getFilename());
		if (old != null)
			resources.remove(old);
		resources.add(r);
		allloaded = false;
	}

	/** The kind of resource follows from the file's extension; "cam" is the camera (a saved project names it). */
	public void add(String dir, String file) {
		String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
		resource_base r;
		if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("bmp") || ext.equals("gif"))
			r = new resource_glimage();
		else if (ext.equals("ase") || ext.equals("bm"))
			r = new resource_bm();
		else if (ext.equals("mp3"))
			r = new resource_mp3_fmod();
		else if (file.equals("cam"))
			r = new resource_qtcam();
		else {
			System.out.println("unknown resource type: " + file);
			return;
		}
		r.setDirectory(dir);
		r.setFilename(file);
		add(r);
	}

	public resourceIF getResourceByFileName(String name) {
		for (int i = 0; i < resources.size(); i++) {
			resourceIF r = (resourceIF) resources.get(i);
			if (r.getFilename().equals(name))
				return r;
		}
		return null;
	}

	/**
	 * Rows of file name, kind and path of the resources that a slot of this type (a class name)
	 * can take.
	 */
	public Object[][] getAllResourcesList(String type) {
		Vector rows = new Vector();
		for (int i = 0; i < resources.size(); i++) {
			resourceIF r = (resourceIF) resources.get(i);
			try {
				if (Class.forName(type).isInstance(r))
					rows.add(new Object[] { r.getFilename(), r.getClass().getSimpleName(), ((resource_base) r).getPath() });
			} catch (ClassNotFoundException e) {
				System.out.println(e);
			}
		}
		return (Object[][]) rows.toArray(new Object[rows.size()][]);
	}
}
