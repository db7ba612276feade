package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUBool;

public class JcVariableBool extends JcAVariable<Boolean> {
	
	/** Create a missing parameter */
	public JcVariableBool() { }
	
	/** Create an available parameter with known value */
	public JcVariableBool(Boolean pValue) {
		super(pValue);
	}
	
	/** Create an available parameter with a parsed value */
	public JcVariableBool(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUBool.parseR(pParamValue));
	}
	
	/**
	 * Falls back to the default whenever the value is null, which includes missing and
	 * failed-parse variables.
	 */
	public boolean getValueOr(boolean pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}
	public boolean diverges(boolean pCheckValue) {
		// Returns false only when isSet() is true, isNull() is false and the value equals
		// pCheckValue.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
