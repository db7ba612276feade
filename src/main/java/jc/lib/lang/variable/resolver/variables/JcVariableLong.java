package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcULong;

public class JcVariableLong extends JcAVariable<Long> {

	/** Create a missing parameter */
	public JcVariableLong() { }
	
	/** Create an available parameter with known value */
	public JcVariableLong(Long pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableLong(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcULong.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public long getValueOr(long pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(long pCheckValue) {
		// Returns false only when isSet() is true, isNull() is false and the value equals
		// pCheckValue.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
