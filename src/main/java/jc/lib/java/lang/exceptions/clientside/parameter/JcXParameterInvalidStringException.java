/*
 * Unchecked invalid-parameter exception for a bad string value, carrying only a message.
 */
package jc.lib.java.lang.exceptions.clientside.parameter;

public class JcXParameterInvalidStringException extends JcXParameterInvalidException {
	private static final long serialVersionUID = 1L;

	public JcXParameterInvalidStringException(final String pMessage) {
		super(pMessage);
	}
}
