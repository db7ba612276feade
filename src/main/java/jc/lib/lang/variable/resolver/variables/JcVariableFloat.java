package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUFloat;

public class JcVariableFloat extends JcAVariable<Float> {
	
	/** Create a missing parameter */
	public JcVariableFloat() { }
	
	/** Create an available parameter with known value */
	public JcVariableFloat(Float pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableFloat(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUFloat.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public float getValueOr(float pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(float pCheckValue) {
		// Uses ==, so a stored NaN always diverges and -0.0 matches 0.0.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
