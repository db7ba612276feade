package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUDouble;

public class JcVariableDouble extends JcAVariable<Double> {
	
	/** Create a missing parameter */
	public JcVariableDouble() { }
	
	/** Create an available parameter with known value */
	public JcVariableDouble(Double pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableDouble(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUDouble.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public double getValueOr(double pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(double pCheckValue) {
		// Uses ==, so a stored NaN always diverges and -0.0 matches 0.0.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
