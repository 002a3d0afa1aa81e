package obteFen;

/**
 * A 2D position made of two keyframed ints.
 */
public class v2DPoint {
	public vKFInt x = new vKFInt();
	public vKFInt y = new vKFInt();
	String title = "";

	public void setTitle(String t) {
		title = t;
		x.setTitle(t + ".x");
		y.setTitle(t + ".y");
	}

	public void setKFInts(vKFInt _x, vKFInt _y) {
		x = _x;
		y = _y;
	}
}
