package g3d;

/** a 3D scene that can be drawn */
public interface myscene {
	public void render();
}
