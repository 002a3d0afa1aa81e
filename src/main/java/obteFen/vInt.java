/*
 * Time stays a float here, though the stored value is an int.
 */
package obteFen;

/** one int key */
public class vInt {
	public float time;
	public int value;

	public vInt(float time, int value) {
		this.time = time;
		this.value = value;
	}
}
