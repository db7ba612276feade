/*
 * Thrown by the ensureNotNull checks when a value is null; for example, ensureNotNull("pFile",
 * null) throws with "Parameter 'pFile' must not be null!".
 */
package jc.lib.java.lang.exceptions.clientside.parameter;

public class JcXParameterNullException extends JcXParameterInvalidException {
	private static final long serialVersionUID = 1L;

	public static void ensureNotNull(final String pName, final Object pValue) {
		if (pValue == null) throw new JcXParameterNullException("Parameter '" + pName + "' must not be null!");
	}

	/**
	 * Delegates, so it throws exactly as ensureNotNull does.
	 */
	public static void ensureNotNull_silent(final String pName, final Object pValue) {
		ensureNotNull(pName, pValue);
	}

	/**
	 * Without a name, the message cannot tell which parameter was null.
	 */
	public static void ensureNotNull_silent(final Object pValue) {
		if (pValue == null) throw new JcXParameterNullException("Parameter must not be null!");
	}

	public JcXParameterNullException(final String pMessage) {
		super(pMessage);
	}
}
