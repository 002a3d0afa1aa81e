/*
 * A mutable x, y pair; the empty constructor leaves both at zero.
 */
package g3d;

/** one texture coordinate */
public class g3d_textureCoord {
	public float x, y;

	public g3d_textureCoord() {
	}

	public g3d_textureCoord(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
