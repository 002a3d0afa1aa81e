package help;

import java.lang.reflect.Array;

public class help {
	/**
	 * A new array of the same component type and the new length, holding the first
	 * min(old,new) elements.
	 */
	public static Object resizeArray(Object array, int newLength) {
		Object n = Array.newInstance(array.getClass().getComponentType(), newLength);
		System.arraycopy(array, 0, n, 0, Math.min(Array.getLength(array), newLength));
		return n;
	}
}
