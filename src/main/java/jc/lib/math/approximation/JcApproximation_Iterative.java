/*
 * Searches for a parameter whose function result the quality lambda reports as a MATCH with the
 * desired value. It first evaluates the start value, then probes one step to each side using the
 * first step size, and lets the comparison of those two probes choose a direction. It then walks
 * in that direction. A worse result reverses the direction, and every reversal moves on to the
 * next step size. The caller supplies how to evaluate a parameter, how to add or subtract a step
 * (the boolean means plus), and how to judge an old result against a new one relative to the
 * target. Progress is printed to stdout.
 */
package jc.lib.math.approximation;

import jc.lib.java.lang.exceptions.implementation.JcXImplementationError;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.JcUArray;
import jc.lib.lang.JcULambda;

/** Iteratively searches for a parameter whose function result matches the desired value,
 * using the given step values one after another as the search narrows.
 */
public class JcApproximation_Iterative<TParam, TRet> {
	private final TRet mDesiredValue;
	private final TParam mStartValue;
	private final TParam[] mValues;

	/**
	 * Each element is a step size, used in array order. The index advances once for each change of
	 * direction.
	 */
	public JcApproximation_Iterative(final TRet pDesiredValue, final TParam pStartValue, final TParam... pValues) {
		if (!JcUArray.isValid(pValues)) throw new IllegalArgumentException("pValues");

		mDesiredValue = pDesiredValue;
		mStartValue = pStartValue;
		mValues = pValues;
	}

	public TParam run(
			final JcULambda.JcLambda_TrU<TParam, TRet> pFunctionLambda,
			final JcApproximation.JcLambda_TTBoolrT<TParam> pConvoluteLambda,
			final JcApproximation.JcLambda_TTTrU<TRet, JcApproximation.Quality> pQualityLambda) {

		System.out.println("JcApproximation.run() desired:" + mDesiredValue);

		TParam plusValue, minusValue;
		TRet valueMinus, valuePlus, valueStart;
		// ret-ret = quality
		int valueIndex = 0;

		valueStart = pFunctionLambda.run(mStartValue);
		System.out.println("		0:	" + mStartValue + " => " + valueStart);

		// The quality lambda takes (old result, new result, desired). Comparing the start result
		// with itself can therefore only detect that it already matches.
		if (pQualityLambda.run(valueStart, valueStart, mDesiredValue) == JcApproximation.Quality.MATCH) return mStartValue;

		final TParam delta = mValues[0];
		minusValue = pConvoluteLambda.run(mStartValue, delta, false);
		plusValue = pConvoluteLambda.run(mStartValue, delta, true);

		valueMinus = pFunctionLambda.run(minusValue);
		if (pQualityLambda.run(valueStart, valueMinus, mDesiredValue) == JcApproximation.Quality.MATCH) return minusValue;
		valuePlus = pFunctionLambda.run(plusValue);
		if (pQualityLambda.run(valueStart, valuePlus, mDesiredValue) == JcApproximation.Quality.MATCH) return plusValue;

		// The minus result is passed as old and the plus result as new. BETTER sends the walk in
		// the plus direction and WORSE sends it in the minus direction.
		final JcApproximation.Quality q = pQualityLambda.run(valueMinus, valuePlus, mDesiredValue);
		System.out.println("		minus:	" + minusValue + " => " + valueMinus);
		System.out.println("		plus:	" + plusValue + " => " + valuePlus);
		System.out.println("		quality:	" + q);

		boolean plus;
		TRet oldRet, newRet;
		TParam oldValue, newValue;
		switch (q) {
			case BETTER :
				plus = true;
				oldRet = valuePlus;
				oldValue = plusValue;
				break;
			case WORSE :
				plus = false;
				oldRet = valueMinus;
				oldValue = minusValue;
				break;
			case MATCH :
				throw new JcXImplementationError();
			default :
				throw new JcXNotImplementedCaseException(q);
		}
		// The walk continues from the better probe, not from the start value.
		newValue = oldValue;
		// Example with f(x)=x, target 2.3 and steps {1, 0.1}, where MATCH only means exact
		// equality: the probes are -1 and 1, so the walk goes plus. It reaches 2, then 3, which is
		// worse, so it reverses and moves to 0.1. It then goes 2.9, 2.8 and so on down past 2.3.
		// The next worse result reverses again, exhausts the steps, and returns the value near
		// 2.3.
		while (true) {
			final TParam delta1 = mValues[valueIndex];
			newValue = pConvoluteLambda.run(newValue, delta1, plus);
			// Records the direction before this step so a reversal can be detected below.
			final boolean startingPlus = plus;
			newRet = pFunctionLambda.run(newValue);
			System.out.println(newValue + " => " + newRet);
			final JcApproximation.Quality q1 = pQualityLambda.run(oldRet, newRet, mDesiredValue);
			System.out.println("	Quality check	" + oldRet + " vs " + newRet);
			System.out.println("	Quality	" + q1);
			switch (q1) {
				// After flipping the direction, this falls through into BETTER, so oldRet always
				// becomes newRet. The next comparison is therefore made against the worse result.
				case WORSE : {
					plus = !plus;
				}
				case BETTER :
					oldRet = newRet;
					break;
				case MATCH : {
					System.out.println("	Returning " + newValue);
					return newValue;
				}
				default :
					throw new JcXNotImplementedCaseException(q1);
			}
			if (plus != startingPlus) { // direction changed => optimum lies in between, refine step
				++valueIndex;
				if (valueIndex >= mValues.length) {
					// oldValue is the value before the step that caused the final reversal, which
					// is the better of the last two points.
					System.out.println("	End Returning " + oldValue);
					return oldValue;
				}
			}
			oldValue = newValue;
		}
	}
}
