package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUInt;

public class JcVariableInt extends JcAVariable<Integer> {
	
	/** Create a missing parameter */
	public JcVariableInt() { }
	
	/** Create an available parameter with known value */
	public JcVariableInt(Integer pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableInt(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUInt.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public int getValueOr(int pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(int pCheckValue) {
		// Returns false only when isSet() is true, isNull() is false and the value equals
		// pCheckValue.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
