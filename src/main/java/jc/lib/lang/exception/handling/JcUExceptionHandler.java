/*
 * Runs caller lambdas and sends any failure to one reporter whose behavior is picked by a
 * JcEExceptionHandling mode: print, show a dialog, exit, rethrow or ignore. The runSafe variants
 * catch whatever that reporter throws as well, while runSafeReturn swaps an Exception for a caller
 * default without reporting it. registerExceptionHandler installs an instance as the JVM-wide
 * default handler, and the remaining statics format throwables as text or throw
 * IllegalStateException.
 */
package jc.lib.lang.exception.handling;

import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.thread.JcUThread;

public class JcUExceptionHandler implements Thread.UncaughtExceptionHandler {
	public static interface ErrorRunnable {
		void run() throws Throwable;
	}

	public static interface ExceptionRunnableReturn<T> {
		T run() throws Exception;
	}

	public static interface ErrorRunnableReturn<T> {
		T run() throws Throwable;
	}

	public static void runSafe(ErrorRunnable r, JcEExceptionHandling pHandling) {
		try {
			r.run();
		} catch (final Throwable e) {
			// Errors are caught too, and anything handleException throws, including the wrapper
			// from THROW, is dropped here, so the call returns normally unless the mode exits the
			// JVM.
			try {
				JcUExceptionHandler.handleException(e, pHandling);
			} catch (final Throwable e1) {}
		}
	}

	public static void runSafe(ErrorRunnable r) {
		// The default mode prints the stack trace and also shows an error dialog.
		runSafe(r, JcEExceptionHandling.TRACE_UI);
	}

	public static <T> T runSafeHandleReturnNull(ErrorRunnableReturn<T> r, JcEExceptionHandling pHandling) {
		try {
			return r.run();
		} catch (final Throwable e) {
			try {
				JcUExceptionHandler.handleException(e, pHandling);
			} catch (final Throwable e1) {}
			// A lambda that returns null itself gives the same result as a failure, so callers
			// cannot tell the two apart.
			return null;
		}
	}

	public static <T> T runSafeHandleReturnNull(ErrorRunnableReturn<T> r) {
		return runSafeHandleReturnNull(r, JcEExceptionHandling.TRACE_UI);
	}

	public static <T> T runSafeReturn(ExceptionRunnableReturn<T> pLambda, T pDefault) {
		try {
			return pLambda.run();
		} catch (final Exception e) {
			return pDefault;
		}
	}

	public static void handleException(Throwable pT, JcEExceptionHandling pHandling) throws RuntimeException {
		switch (pHandling) {
			// The exiting modes end the JVM with status 1, so their break lines are never reached.
			case EXIT:
				System.exit(1);
				break;
			case LOG_EXIT:
				pT.printStackTrace();
				System.exit(1);
				break;
			case LOG_UI_EXIT:
				pT.printStackTrace();
				JcUDialog.showError(null, pT);
				System.exit(1);
				break;
			case TRACE_UI:
				pT.printStackTrace();
				JcUDialog.showError(null, pT);
				break;
			case UI:
				JcUDialog.showError(null, pT);
				break;
			case TRACE:
				pT.printStackTrace();
				break;
			case SYSOUT:
				System.out.println("Error: " + pT);
				break;
			case SYSERR:
				System.err.println("Error: " + pT);
				break;
			case IGNORE:
				break;
			case THROW:
				throw new RuntimeException(pT);
			default:
				throw new JcXNotImplementedCaseException(pHandling);
		}
	}

	public static void handleException_FullGui(Throwable pT) {
		try {
			handleException(pT, JcEExceptionHandling.TRACE_UI);
		} catch (final Throwable e) {}
	}

	/**
	 * Installiert einen Default handler fuer uncought exceptions
	 */
	public static void registerExceptionHandler() {
		System.out.print("Registering Exception Handler... ");
		Thread.setDefaultUncaughtExceptionHandler(new JcUExceptionHandler());
		// Also names this class in the AWT exception-handler system property.
		System.setProperty("sun.awt.exception.handler", JcUExceptionHandler.class.getName());
		System.out.println("OK");
	}

	public static String toString(Throwable pT) {
		// Output resembles printStackTrace without causes: "java.lang.X: msg", then one
		// tab-indented "at ..." line per frame, each ending in a newline.
		if (pT == null) return null;
		String result = pT.toString() + "\n";
		for (final StackTraceElement ste : pT.getStackTrace()) {
			result += "\tat " + ste + "\n";
		}
		return result;
	}

	public static String formatException(Throwable pT) {
		return toString(pT);
	}

	public static String toString_simple(Throwable pT) {
		return pT.getClass().getSimpleName() + ": " + pT.getLocalizedMessage();
	}

	public static String getNestedExceptions_simple(Throwable pT) {
		String ret = toString_simple(pT);
		Throwable t = pT.getCause();
		// Adds one line per cause until getCause returns null.
		while (t != null) {
			ret += "\nCause by: " + toString_simple(t);
			t = t.getCause();
		}
		return ret;
	}

	public static void throwNotImplemented() {
		throw new IllegalStateException("The Method " + JcUThread.getHere(1) + "is not implemented yet: ");
	}

	public static void throwBadSwitchCase() {
		throw new IllegalStateException("Case no implemented in switch in " + JcUThread.getHere(1));
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pThrowable) {
		try {
			System.out.println("Uncaught Exception was detected: " + pThrowable);
		} catch (final Throwable e) {}
	}

}
