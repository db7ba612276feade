package jc.lib.math.approximation;

/** Types shared by JcApproximation_Iterative and JcApproximation_Leveled */
public final class JcApproximation {

	/**
	 * The class only holds the shared enum and interfaces, so it is never instantiated.
	 */
	private JcApproximation() {}

	/** How a new result compares to an old one, regarding the desired value */
	public static enum Quality {
		BETTER, WORSE, MATCH
	}

	/** Moves pValue by pDelta, upwards when pPlus */
	public static interface JcLambda_TTBoolrT<T> {
		public T run(T pValue, T pDelta, boolean pPlus);
	}

	/** Rates pNew against pOld regarding pDesired */
	public static interface JcLambda_TTTrU<T, U> {
		/**
		 * Arguments come in the order old, new, desired. Callers must pass them in that order.
		 */
		public U run(T pOld, T pNew, T pDesired);
	}

}
