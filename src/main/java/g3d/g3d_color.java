package g3d;

import org.lwjgl.opengl.GL11;

/**
 * An RGB colour in posx, posy, posz; the loader also uses it as an index plus three floats.
 */
public class g3d_color {
	public int num;
	public float posx, posy, posz;

	/** glColor only, so that it may run inside glBegin while a display list compiles */
	public void setMaterialColor() {
		GL11.glColor3f(posx, posy, posz);
	}
}
