/*
 * Not-implemented exception for an unhandled case value.
 */
package jc.lib.java.lang.exceptions.implementation.notimplemented;

public class JcXNotImplementedCaseException extends JcXNotImplementedException {
	private static final long serialVersionUID = -1593406276934420833L;

	public JcXNotImplementedCaseException() {
		super();
	}

	public JcXNotImplementedCaseException(final Object pCase) {
		// For example, pCase MONDAY gives "Case not implemented: 'MONDAY'", and null gives 'null'.
		super("Case not implemented: '" + pCase + "'");
	}
}
