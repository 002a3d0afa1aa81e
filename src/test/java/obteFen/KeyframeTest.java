/*
 * Exercises the keyframed float and int values: linear and step interpolation, moving keys and
 * removing keys.
 */
package obteFen;

import static org.junit.Assert.*;

import org.junit.Test;

/** Keys of a line interpolate linearly or step, move and are removed */
public class KeyframeTest {

	@Test
	public void floatKeysInterpolateMoveAndGo() {
		vKFFloat f = new vKFFloat();
		f.change(5, 0.7f);
		assertEquals("without keyframing there is one value", 0.7f, f.getValue(99), 0);
		f.setKeyframingEnabled(true);
		f.change(2, 10);
		f.change(6, 30);
		assertEquals(3, f.getKeys().length);
		// The 0.7 key sits at time 0. At time 3, between keys 2 (10) and 6 (30), the value is 10 +
		// 20·1/4 = 15.
		assertEquals(15, f.getValue(3), 1e-4);
		f.changeInterpolationType();
		assertEquals(vKeyframed.INTERPOLATION_ABSOLUTE, f.getInterpolationType());
		// A step holds the previous key's value, which is 10.
		assertEquals(10, f.getValue(3), 0);
		f.changeInterpolationType();
		f.move(2, 4);
		// Keys are now at 4 (10) and 6 (30), so time 5 gives 20.
		assertEquals(20, f.getValue(5), 1e-4);
		f.removeAt(4);
		f.removeAt(5); // matches no key
		assertEquals(2, f.getKeys().length);
		assertTrue(f.getKeys() instanceof vFloat[]);
		// Between 0 (0.7) and 6 (30), time 3 is halfway: 0.7 + 29.3/2.
		assertEquals(0.7f + 29.3f / 2, f.getValue(3), 1e-4);
	}

	@Test
	public void intKeysTruncateAndStep() {
		vKFInt i = new vKFInt();
		i.setKeyframingEnabled(true);
		i.change(4, 10);
		// Between 0 (0) and 4 (10), time 1 gives 2.5, which is truncated to 2.
		assertEquals(2, i.getValue(1));
		i.setInterPolationType(vKeyframed.INTERPOLATION_ABSOLUTE);
		assertEquals(0, i.getValue(3));
		assertEquals(10, i.getValue(5));
		i.removeAt(4);
		assertEquals(1, ((vInt[]) i.getKeys()).length);
		assertTrue("removing a key is a change", i.getChanged());
		i.removeAt(0);
		assertEquals("the only key stays", 1, ((vInt[]) i.getKeys()).length);
	}
}
