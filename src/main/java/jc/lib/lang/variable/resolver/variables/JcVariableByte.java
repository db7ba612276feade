package jc.lib.lang.variable.resolver.variables;

import jc.lib.lang.variable.JcUByte;

public class JcVariableByte extends JcAVariable<Byte> {
	
	/** Create a missing parameter */
	public JcVariableByte() { }
	
	/** Create an available parameter with known value */
	public JcVariableByte(Byte pValue) {
		super(pValue);
	}

	/** Create an available parameter with a parsed value */
	public JcVariableByte(final String pParamValue) {
		// Exceptions from parseR are recorded by the lambda constructor rather than thrown to the
		// caller.
		super(() -> JcUByte.parseR(pParamValue));
	}
	
	
	/**
	 * Falls back to the default whenever the value is null, including missing and failed-parse
	 * variables.
	 */
	public byte getValueOr(byte pDefaultValueOnNull) {
		return (mValue != null) ? mValue : pDefaultValueOnNull;
	}

	public boolean diverges(byte pCheckValue) {
		// Returns false only when isSet() is true, isNull() is false and the value equals
		// pCheckValue.
		return (isSet() && !isNull()) && (pCheckValue == getValue()) ? false : true;
	}
	
}
