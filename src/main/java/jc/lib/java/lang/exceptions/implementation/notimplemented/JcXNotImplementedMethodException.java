/*
 * Not-implemented exception for a whole method, with an optional message.
 */
package jc.lib.java.lang.exceptions.implementation.notimplemented;

public class JcXNotImplementedMethodException extends JcXNotImplementedException {
	private static final long serialVersionUID = 2764517286380912265L;

	public JcXNotImplementedMethodException() {
		super();
	}

	public JcXNotImplementedMethodException(final String pMessage) {
		super(pMessage);
	}
}
