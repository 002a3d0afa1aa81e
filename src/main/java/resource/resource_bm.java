package resource;

import g3d.g3d_aseloader;
import g3d.g3d_world;

/**
 * A 3D scene file (.ase) as a g3d world.
 */
public class resource_bm extends resource_base {
	public g3d_world world;

	public void load() {
		world = new g3d_aseloader().loadASE(getPath());
		isloaded = true;
	}
}
