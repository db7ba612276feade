/*
 * Unchecked base for code paths that have no implementation, with or without a message.
 */
package jc.lib.java.lang.exceptions.implementation.notimplemented;

public class JcXNotImplementedException extends RuntimeException {
	private static final long serialVersionUID = -4012528937217561187L;

	public JcXNotImplementedException() {
		super();
	}

	public JcXNotImplementedException(final String pMessage) {
		super(pMessage);
	}
}
