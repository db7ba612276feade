/*
 * Checks that JcAutoArray_long accepts indices far below and above where it started, keeps set
 * values, and returns the given fallback outside the range it reached.
 */
package jc.lib.container.buffer.universal;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JcAutoArray_longTest {
	@Test void growsBothWaysAndKeepsValues() {
		final JcAutoArray_long a = new JcAutoArray_long(0, 7);
		a.set(3, 30);
		a.set(-300, -3);
		a.set(5000, 50);
		a.set(-20000, -2);
		assertEquals(30, a.get(3, -1));
		assertEquals(-3, a.get(-300, -1));
		assertEquals(50, a.get(5000, -1));
		assertEquals(-2, a.get(-20000, -1));
		// Index 4 is inside the grown range but was never set, so it holds the constructor's 7,
		// not the -1 fallback.
		assertEquals(7, a.get(4, -1));
		assertEquals(-1, a.get(-90000, -1));
		assertEquals(-1, a.get(90000, -1));
	}

	@Test void mainCompletes() {
		assertDoesNotThrow(() -> JcAutoArray_long.main(new String[0]));
	}
}
