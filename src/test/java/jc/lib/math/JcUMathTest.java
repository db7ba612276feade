/*
 * Checks the math helpers against the JDK or against worked numbers. The helpers under test are
 * fast sine and cosine, clamping, wrapping into ranges, linear scaling, averages, null-aware
 * comparison and rounding in several modes. Two tests run a class's main method, one in a child
 * JVM and one with captured output, and parse the printed lines.
 */
package jc.lib.math;

import static org.junit.jupiter.api.Assertions.*;

import java.math.RoundingMode;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;

class JcUMathTest {

	@Test
	void fastSinCosCloseToMath() {
		// Sweeps four periods on each side in steps of 0.001, about 25,000 points, with an
		// absolute tolerance of 0.002.
		for (double x = -4 * Math.PI; x < 4 * Math.PI; x += 0.001) {
			assertEquals(Math.sin(x), JcUFastSinCos.sin(x), 0.002, "sin " + x);
			assertEquals(Math.cos(x), JcUFastSinCos.cos(x), 0.002, "cos " + x);
		}
	}

	@Test
	void mathMainComparesLikeInteger() throws Exception {
		// Starts a fresh JVM with the same java binary and class path, merging stderr into stdout
		// so that one stream holds everything.
		final Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"), JcUMath.class.getName()).redirectErrorStream(true).start();
		// Reads all the output before waitFor, so the child can never stall on a full pipe.
		final String[] lines = new String(p.getInputStream().readAllBytes()).split("\n");
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertEquals("compareTo", lines[0]);
		// One header line and eight rows; row i must start with i - 4, which gives the inputs -3
		// to 4, and its second and third columns must be equal.
		assertEquals(9, lines.length);
		for (int i = 1; i < lines.length; i++) {
			final String[] cols = lines[i].split("\t");
			assertEquals(String.valueOf(i - 4), cols[0]);
			assertEquals(cols[2], cols[1], lines[i]);
		}
	}

	@Test
	void minMaxRangeAndScale() {
		assertEquals(-3, JcUMath.minInt(4, -3, 9));
		assertEquals(9L, JcUMath.maxLong(4, -3, 9));
		// The two-argument form wraps into [0, 5): -6 gives 4 and 6 gives 1.
		assertEquals(4, JcUMath.toRange(-6, 5));
		assertEquals(1, JcUMath.toRange(6, 5));
		assertEquals(0, JcUMath.toRange(4, 1, 0, 5));
		// The three-argument form wraps into [2, 5), which is 3 wide: 6 - 3 = 3, and 1 + 3 = 4.
		assertEquals(List.of(4, 3, 4), List.of(JcUMath.toRange(4, 2, 5), JcUMath.toRange(6, 2, 5), JcUMath.toRange(1, 2, 5)));
		// Maps 15 from the range 0..10 onto 0..100 linearly and extrapolates to 150; the true flag
		// clamps the result to 100.
		assertEquals(150, JcUMath.scale(0, 15, 10, 0, 100));
		assertEquals(100, JcUMath.scale(0, 15, 10, 0, 100, true));
		assertEquals(10, JcUMath.minMax(20, -10, 10));
		assertEquals(0.5, JcUMath.minMax(0.5, 0, 1));
		assertThrows(IllegalArgumentException.class, () -> JcUMath.minMax(0, 1, -1));
		// div returns the given fallback, -1, in place of dividing by zero.
		assertEquals(3, JcUMath.div(6, 2, -1));
		assertEquals(-1, JcUMath.div(6, 0, -1));
		assertEquals("bb", JcUMath.maxItem(List.of("a", "bb", "c"), String::length));
	}

	@Test
	void averagesRoundingAndCompare() {
		assertEquals(2, JcUMath.avg(1, 2, 4));
		assertEquals(2.5, JcUMath.avg(1.0, 4.0));
		assertEquals(Integer.MIN_VALUE, JcUMath.avg(new int[0]));
		assertEquals(Long.MIN_VALUE, JcUMath.avg(new long[0]));
		assertEquals(0.13, JcUMath.roundUp(0.121, 2));
		assertEquals(-0.13, JcUMath.roundDown(-0.121, 2));
		// round returns a string whose decimal separator can follow the locale, so a comma is
		// normalised before comparing.
		assertEquals("1.2", JcUMath.round(1.25, 1, RoundingMode.HALF_EVEN).replace(',', '.'));
		assertEquals("1.3", JcUMath.round(1.25, 1, RoundingMode.HALF_UP).replace(',', '.'));
		assertEquals(0, JcUMath.compareLong(5, 5));
		assertEquals(-1, JcUMath.compareLong(-5, 5));
		assertEquals(0, JcUMath.compareLong(Long.valueOf(1000), Long.valueOf(1000)));
		// A null sorts after any number: null against 5 gives 1, and 5 against null gives -1.
		assertEquals(1, JcUMath.compareLong(null, 5L));
		assertEquals(-1, JcUMath.compareLong(5L, null));
	}

	@Test
	void roundingModes() {
		assertEquals(1.3, JcUMath_Rounding.round(1.25, 1, RoundingMode.HALF_UP));
		assertEquals(-1.2, JcUMath_Rounding.round(-1.25, 1, RoundingMode.DOWN));
		// Negative digits round to the left of the point: 1250 at -2 is a tie, and HALF_EVEN takes
		// the even hundred, 1200.
		assertEquals(1200, JcUMath_Rounding.round(1250, -2, RoundingMode.HALF_EVEN));
		assertEquals(0.1, JcUMath_Rounding.round(0.1, 1, RoundingMode.CEILING));
		assertEquals(15.7, JcUMath_Rounding.round(15.7, 1, RoundingMode.FLOOR));
		assertEquals(1.3, JcUMath_Rounding.roundHalfUp(1.25, 1));
		assertEquals(-1.2, JcUMath_Rounding.roundHalfUp(-1.25, 1));
		assertEquals(1.2, JcUMath_Rounding.roundTowardsZero(1.29, 1));
		assertEquals(1.3, JcUMath_Rounding.roundCeiling(1.21, 1));
		assertEquals(-1.2, JcUMath_Rounding.roundCeiling(-1.29, 1));
		assertEquals(1.2, JcUMath_Rounding.roundCeiling(1.2, 1));
		assertEquals(-1.3, JcUMath_Rounding.roundFloor(-1.21, 1));
		assertEquals(-1.0, JcUMath_Rounding.roundFloor(-1.0, 0));
		// 1234.5 at -2 decimals: only the ceiling mode lifts it to 1300; the other three give
		// 1200.
		assertEquals(List.of(1200.0, 1200.0, 1300.0, 1200.0), List.of(JcUMath_Rounding.roundHalfUp(1234.5, -2), JcUMath_Rounding.roundTowardsZero(1234.5, -2), JcUMath_Rounding.roundCeiling(1234.5, -2), JcUMath_Rounding.roundFloor(1234.5, -2)));
		assertEquals("1.2", JcUMath_Rounding.roundString(1.25, 1, RoundingMode.HALF_EVEN).replace(',', '.'));
		assertEquals("3", JcUMath_Rounding.roundString(2.5, 0, RoundingMode.HALF_UP));
		// The string form rejects negative digits, although the numeric round accepts them.
		assertThrows(IllegalArgumentException.class, () -> JcUMath_Rounding.roundString(1, -1, RoundingMode.UP));
	}

	@Test
	void roundingMain() {
		// The captured output opens with a block for -2 digits, and 15.7 must survive every mode
		// unchanged at one digit.
		final String s = JcTestOut.capture(() -> JcUMath_Rounding.main(new String[0]));
		assertTrue(s.startsWith("Preserving digits: -2\n\tRandom:\t-3.0\n"), s);
		assertTrue(s.contains("\tRandom:\t15.7\n\tRound:\t15.7\n\tR1/2Up:\t15.7\n\tRTZero:\t15.7\n\tRUp:\t15.7\n\tRDown:\t15.7\n"));
		assertTrue(s.endsWith("All done.\n"));
	}

}
