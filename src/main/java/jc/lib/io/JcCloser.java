package jc.lib.io;

public class JcCloser {

	private JcCloser() {}

	/** closes pCloseable; null and exceptions are ignored */
	public static void closeSilently(final AutoCloseable pCloseable) {
		if (pCloseable == null) return;
		try {
			// Runtime exceptions from close are swallowed as well; Errors are not.
			pCloseable.close();
		} catch (final Exception e) {
			// ignored on purpose
		}
	}

}
