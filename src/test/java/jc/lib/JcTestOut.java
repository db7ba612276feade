package jc.lib;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

/** Test helper: captures what code prints to System.out or System.err. */
public final class JcTestOut {

	/** Code to run while capturing. Lambdas that throw no checked exception make E a RuntimeException, so callers need no throws clause. */
	@FunctionalInterface
	public interface Code<E extends Throwable> {
		void run() throws E;
	}

	private JcTestOut() {}

	/** @return what pCode printed to System.out while it ran */
	public static <E extends Throwable> String capture(final Code<E> pCode) throws E {
		return capture(System.out, System::setOut, pCode);
	}

	/** @return what pCode printed to System.err while it ran */
	public static <E extends Throwable> String captureErr(final Code<E> pCode) throws E {
		return capture(System.err, System::setErr, pCode);
	}

	private static <E extends Throwable> String capture(final PrintStream pOld, final Consumer<PrintStream> pSet, final Code<E> pCode) throws E {
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		// autoflush makes every println reach the buffer without an explicit flush.
		pSet.accept(new PrintStream(b, true));
		try {
			pCode.run();
		} finally {
			// Restoring in finally keeps a throwing pCode from leaving the stream redirected for
			// later tests. The exception then passes on and nothing is returned.
			pSet.accept(pOld);
		}
		// Bytes are decoded with the platform default charset, the same one the PrintStream used
		// to encode them.
		return b.toString();
	}
}
