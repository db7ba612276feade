/*
 * Unchecked exception for a parameter whose text is badly formatted; unlike its siblings it can
 * also carry a cause.
 */
package jc.lib.java.lang.exceptions.clientside.parameter;

public class JcXParameterFormatException extends JcXParameterInvalidException {
	private static final long serialVersionUID = 3351240877630142658L;

	public JcXParameterFormatException(final String pMessage) {
		super(pMessage);
	}

	public JcXParameterFormatException(final String pMessage, final Throwable pCause) {
		super(pMessage, pCause);
	}
}
