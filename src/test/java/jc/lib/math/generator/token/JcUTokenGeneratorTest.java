/*
 * Checks that generated tokens have the requested length, use only lowercase hex and do not
 * repeat.
 */
package jc.lib.math.generator.token;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JcUTokenGeneratorTest {

	@Test
	void tokensHaveTheLengthAndDiffer() {
		final Set<String> seen = new HashSet<>();
		for (final int len : new int[] { 1, 16, 64, 150 }) {
			for (int i = 0; i < 5; i++) {
				final String t = JcUTokenGenerator.generateToken("salt", len);
				assertEquals(len, t.length());
				assertTrue(t.matches("[0-9a-f]+"), t);
				// A single hex digit has only 16 values, so repeats are allowed at length 1.
				if (len > 1) assertTrue(seen.add(t), t);
			}
		}
		assertEquals("", JcUTokenGenerator.generateToken("salt", 0));
		// An empty salt still yields a full-length hex token.
		assertTrue(JcUTokenGenerator.generateToken("", 8).matches("[0-9a-f]{8}"));
	}

}
