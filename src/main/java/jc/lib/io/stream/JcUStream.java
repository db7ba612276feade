/*
 * Closes AutoCloseables in array order; nulls and failures are skipped, so every item still gets
 * its close call.
 */
package jc.lib.io.stream;

import jc.lib.io.JcCloser;

public class JcUStream {

	private JcUStream() {}

	/** closes each item silently */
	public static void close(final AutoCloseable... pCloseables) {
		for (final AutoCloseable c : pCloseables) {
			JcCloser.closeSilently(c);
		}
	}

}
