/*
 * Exercises small helpers in jc.lib.lang: JcULambda loops and wrappers, list, set and null-safe
 * helpers, JcUObject checks and comparisons, and opening files in the desktop's default
 * application. Several tests capture the console output of a class's main through JcTestOut and
 * compare it literally.
 */
package jc.lib.lang;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Desktop;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;
import jc.lib.lang.JcULambda.JcLambdaEqualsWrapper;
import jc.lib.lang.JcULambda.JcLambdaHashcodeWrapper;

class JcULangTest {

	@Test
	void lambdaForEachVariants() {
		final List<String> items = List.of("a", "b", "c");
		final StringBuilder sb = new StringBuilder();
		JcULambda.forEach(items, sb::append);
		JcULambda.forEachAbortable(items, s -> sb.append(s).length() < 5);
		JcULambda.forEachCounting(items, (s, i) -> sb.append(i));
		JcULambda.forEachCountingAbortable(items, (s, i) -> sb.append(s + i).length() < 11);
		JcULambda.forEach(null, sb::append);
		// Trace: forEach adds "abc". The abortable loop adds "a" (length 4, continue) and "b"
		// (length 5, stop). The counting loop adds "012". The counting abortable loop adds "a0"
		// (length 10, continue) and "b1" (length 12, stop). A null list adds nothing.
		assertEquals("abcab012a0b1", sb.toString());
	}

	@Test
	void lambdaEqualsAndHashcodeWrappers() {
		final JcULambda.JcLambda_TTrBool<String> ic = String::equalsIgnoreCase;
		assertEquals(new JcLambdaEqualsWrapper<>("A", ic), new JcLambdaEqualsWrapper<>("a", ic));
		assertNotEquals(new JcLambdaEqualsWrapper<>("A", ic), new JcLambdaEqualsWrapper<>("b", ic));
		// The set holds one wrapper, so "A" and "a" wrappers must be equal and also share a hash
		// code.
		assertEquals(1, new HashSet<>(List.of(new JcLambdaEqualsWrapper<>("A", ic), new JcLambdaEqualsWrapper<>("a", ic))).size());
		// The lambda's long value 7 becomes the int hash code 7.
		assertEquals(7, new JcLambdaHashcodeWrapper<>("x", s -> 7L).hashCode());
	}

	@Test
	void listSetAndNullSafe() {
		assertEquals("a", JcUList.getRandomItem(List.of("a")));
		assertThrows(JcXParameterNullException.class, () -> JcUList.getRandomItem(null));

		final Set<String> set = new LinkedHashSet<>(List.of("x", "y"));
		assertEquals("x", JcUSet.getFirst(set));
		assertEquals("x", JcUSet.removeFirst(set));
		assertEquals(Set.of("y"), set);
		// An empty set gives null instead of throwing.
		assertNull(JcUSet.removeFirst(new LinkedHashSet<String>()));

		assertEquals(3, JcUNullSafe.exec(" abc ", String::trim, String::length));
		// An unset property makes getProperty return null, so the chain stops with null before
		// trim is called.
		assertNull(JcUNullSafe.exec("k", System::getProperty, String::trim));
		// When the lambda throws, execRaw returns the given default.
		assertEquals("d", JcUNullSafe.execRaw("d", () -> ((String) null).trim()));
		assertEquals(List.of(2, 1), JcUNullSafe.exec2(String::trim, String::length, List.of("ab ", "c")));
		assertNull(JcUNullSafe.exec2(String::trim, null));

		final String out = JcTestOut.capture(() -> JcUNullSafe.main(new String[0]));
		// main prints the upper-cased first letter of user.name, then "null" for its second case.
		assertEquals("Test 1:\t" + Character.toUpperCase(System.getProperty("user.name").trim().charAt(0)) + "\nTest 2:\tnull\n", out);
	}

	@Test
	void objectChecks() {
		assertEquals("s", JcUObject.as(String.class, "s"));
		assertNull(JcUObject.as(String.class, 1));
		assertThrows(IllegalArgumentException.class, () -> JcUObject.ensureInstanceOf(String.class, 1));
		assertFalse(JcUObject.isValid(""));
		assertFalse(JcUObject.isValid(new ArrayList<String>()));
		assertTrue(JcUObject.isValid_any(null, "", "x"));
		assertFalse(JcUObject.isValid_all("x", null));
		assertEquals("b", JcUObject.getFirstNotNull(null, "b", "c"));
		assertThrows(IllegalArgumentException.class, () -> JcUObject.getFirstNotNull_throwEx(null, null));
	}

	@Test
	void objectCompare() {
		assertEquals("0\n-17\n-1\n1\n0\n", JcTestOut.capture(() -> JcUObject.main(new String[0])));
		assertEquals(-1, JcUObject.compareTo("a", "b", (String s) -> s.length() > 0 ? s : null));
		assertEquals(1, JcUObject.compareTo("ok", "", (String s) -> s.substring(0, 1)));
		assertEquals(0, JcUObject.compareTo(new Object[] { "a", null }, new Object[] { "a", null }));
		assertTrue(JcUObject.compareTo(new Object[] { "a" }, new Object[] { "b" }) < 0);
		// A null array sorts after any array, and a null element sorts after a non-null one.
		assertEquals(1, JcUObject.compareTo(null, new Object[0]));
		assertEquals(-1, JcUObject.compareTo(new Object[0], null));
		assertEquals(-1, JcUObject.compareTo(new Object[] { "a" }, new Object[] { null }));
		// Cascading stops at the first non-zero result, so the third comparison, which would fail
		// the test, is never called.
		assertEquals(-1, JcUObject.compareToCascading(() -> 0, () -> -1, () -> fail()));
		assertEquals(0, JcUObject.compareToCascading(() -> 0));
	}

	@Test
	void openDefaultAppLaunchesNothingForMissingFiles() throws Exception {
		// Null and empty paths do nothing.
		JcUObject.openDefaultApp(null);
		JcUObject.openDefaultApp("");
		final String missing = "target/no-such-file.txt";
		// The expected outcome for a missing file depends on the platform. Without desktop support
		// the call does nothing. With support, the call throws IllegalArgumentException when OPEN
		// is available and UnsupportedOperationException when it is not.
		if (!Desktop.isDesktopSupported()) JcUObject.openDefaultApp(missing);
		else {
			final Class<? extends RuntimeException> ex = Desktop.getDesktop().isSupported(Desktop.Action.OPEN) ? IllegalArgumentException.class : UnsupportedOperationException.class;
			assertThrows(ex, () -> JcUObject.openDefaultApp(missing));
		}
	}
}
