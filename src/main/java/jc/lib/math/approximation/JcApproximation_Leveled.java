/*
 * Finds the x in [min, max] whose function value lies closest to a target y, using a
 * coarse-to-fine grid search. At each step size it samples the current range, plus one point
 * beyond each end, and keeps the sample with the smallest absolute distance to the target. The
 * range then shrinks to that sample's two neighbours. After the last step size, it walks right
 * from the new lower bound with the finest step for as long as the quality lambda reports BETTER.
 */
package jc.lib.math.approximation;

import java.util.ArrayList;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcApproximation_Leveled {
	private final double mDesiredY;
	private final double mMinX;
	private final double mMaxX;
	private final double[] mXSteps;

	public JcApproximation_Leveled(final double pDesiredY, final double pMinX, final double pMaxX, final double... pXSteps) {
		// The steps are used in order, and the last one is also the step size for the final walk.
		if (pXSteps == null || pXSteps.length < 1) throw new IllegalArgumentException("pValues");
		mDesiredY = pDesiredY;
		mMinX = pMinX;
		mMaxX = pMaxX;
		mXSteps = pXSteps;
	}

	/**
	 * The quality lambda is used only in the final walk; narrowing compares absolute distances.
	 */
	public double run(final FunLam pFunLam, final QuaLam pQuaLam) {
		System.out.println("JcApproximation_Leveled.run() target:" + mDesiredY);
		double minX = this.mMinX;
		double maxX = this.mMaxX;

		for (final double deltaX : mXSteps) {
			System.out.println("	[" + minX + ", " + maxX + "]	delta:" + deltaX);
			final ValuePair vp = narrowRange(pFunLam, minX, maxX, deltaX);
			// Here the ValuePair holds a lower and an upper x, not an x and a distance.
			minX = vp.mX;
			maxX = vp.mY;
			System.out.println("		=> [" + minX + ", " + maxX + "]");
		}

		//Picking the best of the best: from the left neighbour of the best sample, step right while it gets better
		final double step = this.mXSteps[this.mXSteps.length - 1];
		// Example with f(x)=x, target 2.4, range [0, 5] and steps {1}: the samples run from -1 to
		// 6 and the closest is 2, so the range becomes [1, 3]. The walk from 1 finds 2 better and
		// 3 worse, so it returns 2.
		double oldY = pFunLam.eval(minX);
		while (true) {
			final double y = pFunLam.eval(minX + step);
			final JcApproximation.Quality q = pQuaLam.eval(oldY, y, this.mDesiredY);
			switch (q) {
				case WORSE :
					return minX;
				case MATCH :
					return minX + step;
				case BETTER : {
					minX += step;
					oldY = y;
				}
				break;
				default :
					throw new JcXNotImplementedCaseException(q);
			}
		}
	}

	private ValuePair narrowRange(final FunLam pFunLam, final double pMinX, final double pMaxX, final double pDeltaX) {
		final ArrayList<ValuePair> pairs = new ArrayList<>();
		// The outer samples give the best interior sample a neighbour on each side. The minimum
		// search below skips them, so they are never chosen as best.
		pairs.add(new ValuePair(pMinX - pDeltaX, Math.abs(mDesiredY - pFunLam.eval(pMinX - pDeltaX))));
		// Repeated floating-point additions can overshoot pMaxX slightly, so the last grid point
		// may fall short of pMaxX.
		for (double x = pMinX; x <= pMaxX; x += pDeltaX) {
			pairs.add(new ValuePair(x, Math.abs(mDesiredY - pFunLam.eval(x))));
		}
		pairs.add(new ValuePair(pMaxX + pDeltaX, Math.abs(mDesiredY - pFunLam.eval(pMaxX + pDeltaX))));

		System.out.print("		Possible Pairs: ");
		for (final ValuePair p : pairs) {
			System.out.print(p + "	");
		}
		System.out.println();

		int minIndex = 1;
		ValuePair min = pairs.get(minIndex);
		// The strict comparison means a tie keeps the leftmost sample.
		for (int i = 1; i < pairs.size() - 1; ++i) {
			final ValuePair p = pairs.get(i);
			if (p.mY < min.mY) {
				min = p;
				minIndex = i;
			}
		}

		// If the range holds no grid points, only the two outer samples exist, and the clamp keeps
		// the right index on the last one.
		final int leftIndex = Math.max(0, minIndex - 1);
		final int rightIndex = Math.min(minIndex + 1, pairs.size() - 1);
		final ValuePair leftVal = pairs.get(leftIndex);
		final ValuePair rightVal = pairs.get(rightIndex);
		return new ValuePair(leftVal.mX, rightVal.mX);
	}

	public static interface FunLam {
		public double eval(double pX);
	}

	public static interface QuaLam {
		public JcApproximation.Quality eval(double pOldY, double pNewY, double pDesiredY);
	}

	private static class ValuePair {
		public final double mX;
		public final double mY;

		public ValuePair(final double pX, final double pY) {
			mX = pX;
			mY = pY;
		}

		@Override
		public String toString() {
			return "[" + mX + "/" + mY + "]";
		}
	}

}
