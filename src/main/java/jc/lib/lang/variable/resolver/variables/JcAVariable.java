/*
 * Holds one immutable value plus how it was obtained: missing, given directly, or produced by a
 * lambda whose exception is caught and kept. Each constructor sets every final field once; only
 * the lambda constructor can set the wrong-format flag and a Throwable, and it always marks the
 * value present.
 */
package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.JcULambda;

public class JcAVariable <T> implements JcIVariable<T> {
	
	protected final	T		mValue;
	public	final 	boolean	mMissing;
	public	final 	boolean	mWrongFormat;
	public	final 	Throwable mParseException;	// Might contain parse error if run failed
	
	/** Create a missing parameter */
	public JcAVariable() {
		mValue 	= null;
		mMissing	= true;
		mWrongFormat= false;
		mParseException = null;
	}
	
	/** Create an available parameter with known value. */
	public JcAVariable(T pValue) {
		mValue 	= pValue;
		mMissing	= false;
		mWrongFormat= false;
		mParseException = null;
	}

	/** To call the 'run' method in a try-catch block */
	public JcAVariable(JcULambda.JcLambda_rT<T> pValueGeneratingLambda) {
		T value;
		Exception ex;
		try {
			value 	= pValueGeneratingLambda.run();
			ex 		= null;
		} catch(Exception e) {
			value 	= null;
			ex 		= e;
		}
		mValue 	= value;
		mMissing 	= false;
		mWrongFormat = (ex != null) ? true : false;
		mParseException = ex;
	}
	@Override
	public T getValue() {
		return mValue;
	}
	@Override
	public boolean isMissing() {
		return mMissing;
	}
	public boolean isWrongFormat() {
		return mWrongFormat;
	}
	public Throwable getParseException() {
		return mParseException;
	}
	public boolean hasParseException() {
		return (mParseException==null)?false:true;
	}
	public boolean isOK() {
		return isSet() && !isWrongFormat() && !hasParseException();
	}
	@Override
	public String toString() {
		return "JcAVariable [mValue=" + mValue + ", mMissing=" + mMissing + ", mWrongFormat=" + mWrongFormat + ", mParseException=" + mParseException + "]";
	}

}
