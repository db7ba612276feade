/*
 * Unchecked base of the parameter exceptions; as a RuntimeException, methods that throw it need no
 * throws clause.
 */
package jc.lib.java.lang.exceptions.clientside.parameter;

public class JcXParameterInvalidException extends RuntimeException {
	private static final long serialVersionUID = -6930542880912236415L;

	public JcXParameterInvalidException(final String pMessage) {
		super(pMessage);
	}

	public JcXParameterInvalidException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
