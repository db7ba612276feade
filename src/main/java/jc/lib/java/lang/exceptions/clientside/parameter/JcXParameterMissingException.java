/*
 * Unchecked invalid-parameter exception for a parameter that is absent, carrying only a message.
 */
package jc.lib.java.lang.exceptions.clientside.parameter;

public class JcXParameterMissingException extends JcXParameterInvalidException {
	private static final long serialVersionUID = 1L;

	public JcXParameterMissingException(final String pMessage) {
		super(pMessage);
	}
}
