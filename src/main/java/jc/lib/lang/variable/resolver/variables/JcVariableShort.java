package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUShort;

public class JcVariableShort extends JcAVariable<Short> {
	
	/** Create a missing parameter */
	public JcVariableShort() { }
	
	/** Create an available parameter with known value */
	public JcVariableShort(Short pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableShort(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUShort.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public short getValueOr(short pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(short pCheckValue) {
		// Returns false only when isSet() is true, isNull() is false and the value equals
		// pCheckValue.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
