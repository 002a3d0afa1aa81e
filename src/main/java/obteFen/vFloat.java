/*
 * Pairs a float time with a float value, both publicly writable.
 */
package obteFen;

/** one float key */
public class vFloat {
	public float time;
	public float value;

	public vFloat(float time, float value) {
		this.time = time;
		this.value = value;
	}
}
