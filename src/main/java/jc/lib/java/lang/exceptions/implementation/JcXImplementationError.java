/*
 * An Error, not an Exception, so catch (Exception) blocks do not catch it.
 */
package jc.lib.java.lang.exceptions.implementation;

public class JcXImplementationError extends Error {
	private static final long serialVersionUID = 8377530286155024127L;

	public JcXImplementationError() {
		super();
	}

	public JcXImplementationError(final String pMessage) {
		super(pMessage);
	}
}
