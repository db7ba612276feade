/*
 * Holds a value that a callback fills in on demand: getValue runs the callback, which receives
 * this holder and stores its result through setValue, then returns whatever item is stored. The
 * first call always runs it, and later runs depend on the refresh mode and on whether the last run
 * threw.
 */
package jc.lib.lang.variable;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.JcULambda;
import jc.lib.lang.exception.handling.JcEExceptionHandling;
import jc.lib.lang.exception.handling.JcUExceptionHandler;

/**
 * Lazy init holder
 */
public class JcLazyInit<T> {

	/**
	 * Called with this holder, so it must store its result via setValue for getValue to see it.
	 */
	private final JcULambda.JcLambda_T<JcLazyInit<T>> mCode;
	private final JcEExceptionHandling mHandling;
	private T   mItem;

	// @formatter:off
	public enum ERefresh {
		  NONE
		, REFRESH_BUT_NOT_ON_EXCEPTION
		, FORCE_REFRESH
		;

		/**
		 * For example, REFRESH_BUT_NOT_ON_EXCEPTION with pFailed true returns false.
		 */
		public boolean refresh(boolean pFailed) {
			switch (this) {
				case NONE: 							return false;
				case REFRESH_BUT_NOT_ON_EXCEPTION: 	return !pFailed;
				case FORCE_REFRESH: 				return true;
				default: throw new JcXNotImplementedCaseException(this);
			}
		}
		public static ERefresh from(boolean pForceRefresh) {
			return pForceRefresh ? ERefresh.FORCE_REFRESH : ERefresh.NONE;
		}
	}
	// @formatter:on

	private boolean mDidRun  = false;
	private boolean mDidFail = false;

	public JcLazyInit(JcULambda.JcLambda_T<JcLazyInit<T>> pCode, JcEExceptionHandling pHandling) {
		this.mCode = pCode;
		this.mHandling = pHandling;
	}

	public JcLazyInit(JcULambda.JcLambda_T<JcLazyInit<T>> pCode) {
		this(pCode, JcEExceptionHandling.TRACE_UI);
	}

	public void setValue(T pT) {
		mItem = pT;
	}

	public T getValue(ERefresh pRefresh, boolean pThrowEx) {
		final boolean refresh = pRefresh.refresh(didFail());
		// mDidRun starts false, so the first call always runs the callback.
		if (!mDidRun || refresh) {
			try {
				mCode.run(this);
				mDidFail = false;
			} catch (Exception e) {
				// With pThrowEx false the exception is swallowed, and the previously stored item
				// is returned either way.
				if (pThrowEx)
					JcUExceptionHandler.handleException(e, mHandling);
				mDidFail = true;
			}
			// Set even on failure, so under NONE a failed first run is not retried.
			mDidRun = true;
		}
		return mItem;
	}

	public T getValue(boolean pForceRefresh, boolean pThrowEx) {
		return getValue(ERefresh.from(pForceRefresh), pThrowEx);
	}

	public T getValue(boolean pForceRefresh) {
		return getValue(pForceRefresh, false);
	}

	public T getValue() {
		return getValue(false, false);
	}

	public boolean didRun() {
		return mDidRun;
	}

	public boolean didFail() {
		return mDidFail;
	}

	/**
	 * Prints the fields before and after the first getValue to show the callback only runs then.
	 */
	public static void main(String[] args) throws Throwable {
		final JcLazyInit<String> li = new JcLazyInit<>(p -> p.setValue("Ficken!"));
		System.out.println("LI val:\t\t" + li.mItem);
		System.out.println("LI did run:\t" + li.mDidRun);

		System.out.println("\nRunning getValue()...");
		System.out.println("LI:\t\t" + li.getValue());

		System.out.println();
		System.out.println("LI val:\t\t" + li.mItem);
		System.out.println("LI did run:\t" + li.mDidRun);
	}
}
