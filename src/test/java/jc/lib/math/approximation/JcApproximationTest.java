/*
 * Checks the two approximation searches against the test's own quality judgement. MATCH means
 * within 1e-9 of the desired value. BETTER or WORSE compares the new distance with the old one.
 * The searches use x² or 2x as the function, and the iterative one adds or subtracts a step.
 */
package jc.lib.math.approximation;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import jc.lib.math.approximation.JcApproximation.Quality;

class JcApproximationTest {

	private static Quality quality(final double pOld, final double pNew, final double pDesired) {
		if (Math.abs(pNew - pDesired) < 1e-9) return Quality.MATCH;
		return Math.abs(pNew - pDesired) < Math.abs(pOld - pDesired) ? Quality.BETTER : Quality.WORSE;
	}

	private static Double iterate(final double pDesired, final double pStart, final Double... pSteps) {
		// Applies the step sizes in the order given, with plus or minus choosing the direction.
		return new JcApproximation_Iterative<Double, Double>(pDesired, pStart, pSteps).run(x -> x * x, (v, d, plus) -> plus ? v + d : v - d, JcApproximationTest::quality);
	}

	@Test
	void findsTheParameterForTheDesiredValue() {
		// The finest step is 0.01, so the result can only lie within about one step of √2.
		assertEquals(Math.sqrt(2), new JcApproximation_Leveled(2, 0, 4, 1, 0.1, 0.01).run(x -> x * x, JcApproximationTest::quality), 0.015);
		final JcApproximation_Leveled atLowerBound = new JcApproximation_Leveled(0, 0, 4, 1, 0.1);
		// The desired value lies at the lower bound; the preemptive timeout makes a search that
		// never stops fail instead of hanging.
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(60), () -> atLowerBound.run(x -> x, JcApproximationTest::quality)), 1e-9);
		assertEquals(Math.sqrt(2), iterate(2, 3, 1.0, 0.1, 0.01), 0.005);
		// From 0, step 1.0 reaches 1 (value 2) and 2 would overshoot to 4; steps of 0.1 then climb
		// to 1.5, where 2x = 3 matches.
		assertEquals(1.5, new JcApproximation_Iterative<Double, Double>(3.0, 0.0, 1.0, 0.1).run(x -> 2 * x, (v, d, plus) -> plus ? v + d : v - d, JcApproximationTest::quality), 1e-9);
	}

	@Test
	void matchesAndMissingSteps() {
		// The start value already matches (3² = 9), so it comes back unchanged.
		assertEquals(3.0, iterate(9, 3, 1.0));
		assertEquals(2.0, iterate(4, 1, 1.0));
		// Going down one step of 2 from 3 gives 1, and 1² matches 1.
		assertEquals(1.0, iterate(1, 3, 2.0));
		// With no step sizes, both search kinds refuse to build.
		assertThrows(IllegalArgumentException.class, () -> iterate(2, 0));
		assertThrows(IllegalArgumentException.class, () -> new JcApproximation_Leveled(2, 0, 4));
	}

}
