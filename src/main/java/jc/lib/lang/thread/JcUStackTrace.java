package jc.lib.lang.thread;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;
import jc.lib.lang.string.JcUString;

public final class JcUStackTrace {

	private JcUStackTrace() {
	}

	/**
	 * Test example: prints the full messages of a chained exception in several formats and rethrows it.
	 */
	public static void main(String[] args) {
		try {
			try {
				JcUStackTrace.runCalc();

			} catch (final Exception e) {

				final RuntimeException e2 = new RuntimeException("ERROR-2", e);
				final RuntimeException e3 = new RuntimeException("ERROR-3", e2);
				// e3 wraps e2, which wraps the ArithmeticException, giving three levels in the
				// output.
				throw e3;
			}
		} catch (final Exception e) {
			// Message in just the last exception (in this case, the last one is not
			// very useful)
			System.err.println(JcUStackTrace.getFullMessage(e));
			System.err.println(JcUStackTrace.getFullMessage(e, "\t"));
			// The depth parm indicates how much extra to indent each new Caused
			// by message
			System.err.println(JcUStackTrace.getFullMessage(e, "----", 2));
			// Pass an empty string for the deltaIndent if you don't want indentation
			System.err.println(JcUStackTrace.getFullMessage(e, ""));
			System.err.println("\n\n");
			// Needs no throws clause because only unchecked exceptions can reach this catch. The
			// runCalc call below is never reached.
			throw e;
		}
		JcUStackTrace.runCalc();
	}

	@SuppressWarnings("static-method")
	private static void runCalc() {
		final int a = 5 / 0;
		System.out.println("a = " + a);
	}

	public static StackTraceElement getCurrentMethod() {
		// Frame 0 is this method, so 1 is its caller; getCallingMethod uses 2 for the caller's
		// caller.
		return new Throwable().getStackTrace()[1];
	}

	public static StackTraceElement getCallingMethod() {
		return new Throwable().getStackTrace()[2];
	}

	public static String getFullST() {
		final StackTraceElement[] st = (new Throwable()).getStackTrace();
		final StringBuilder sb = new StringBuilder();
		for (final StackTraceElement s : st) {
			sb.append(s + "\n");
		}
		return sb.toString();
	}

	/**
	 * Appends the throwable and its stack trace to pSB; if an indent is given, its causes follow recursively.
	 */
	private static void getFullMessage(Throwable pThrowable, String pIndentRootCauses, final int pDepth, final StringBuilder pSB, boolean pPrintCausedBy) {
		if (pThrowable == null) {
			return;
		}

		// With "----" and depth 2 the top throwable is indented by "--------" and its cause by
		// three repetitions. A null result from repeat counts as no indentation.
		String indentation = JcUString.repeat(pIndentRootCauses, pDepth);
		if (indentation == null) {
			indentation = "";
		}
		pSB.append(indentation);
		if (pPrintCausedBy) {
			pSB.append("Caused by: ");
		}
		pSB.append(pThrowable.getClass().getName() + ": " + pThrowable.getMessage() + "\n");

		final StackTraceElement[] st = pThrowable.getStackTrace();
		for (final StackTraceElement ste : st) {
			pSB.append(indentation + "\tat " + ste + "\n");
		}

		// A null indent prints only the top throwable; "" still follows the causes, unindented.
		if (pIndentRootCauses != null && pThrowable.getCause() != null) {
			getFullMessage(pThrowable.getCause(), pIndentRootCauses, pDepth + 1, pSB, true);
		}

	}

	public static String getFullMessage(Throwable pThrowable, String pIndentRootCauses, final int pDepth) {
		final StringBuilder sb = new StringBuilder();
		getFullMessage(pThrowable, pIndentRootCauses, pDepth, sb, false);
		return sb.toString();
	}

	public static String getFullMessage(Throwable pThrowable, String pIndentRootCauses) {
		return getFullMessage(pThrowable, pIndentRootCauses, 0);
	}

	public static String getFullMessage(Throwable pThrowable) {
		return getFullMessage(pThrowable, null);
	}

	/**
	 * Prints the stack trace of pThrowable starting from the frame of the method that called
	 * the public printLastLocalCodeST overload; with pPrintRest false only that frame is printed.
	 */
	private static void printLastLocalCodeST(Throwable pThrowable, boolean pPrintRest, boolean pDummy) {
		final StackTraceElement[] pst = pThrowable.getStackTrace();
		// Called from inside this class, so this is the frame that called the public overload.
		final StackTraceElement lastCall = getLastCallIntoClass(JcUStackTrace.class);
		final String className = lastCall.getClassName();
		final String methName = lastCall.getMethodName();

		System.err.println(">>> " + pThrowable.getClass().getName() + ": " + pThrowable.getLocalizedMessage());

		boolean printEnabled = false;
		boolean printedMissLines = false;
		for (int c = 0; c < pst.length; c++) {
			final StackTraceElement tmp = pst[c];
			final boolean cnEqu = className.equals(tmp.getClassName());
			final boolean methEqu = methName.equals(tmp.getMethodName());
			// Matches on class and method name only, so the first frame of any overload with that
			// name starts the output. With no match only the header line is printed.
			if (cnEqu && methEqu) {
				printEnabled = true;
			}

			if (printEnabled) {
				if (!printedMissLines) {
					if (c > 0) { // calls above the matching frame are left out
						System.err.print("\tat: 0: " + pst[0].toString());
						// For a match at c = 4 this prints frame 0, then "(+[3] more calls ...)"
						// for frames 1 to 3.
						System.err.println(" (+[" + (c - 1) + "] more calls ...)");
					}
					printedMissLines = true;
				}
				System.err.println("\tat: " + c + ": " + tmp.toString());
				if (!pPrintRest) {
					return;
				}
			}
		}
	}

	public static void printLastLocalCodeST(Throwable pThrowable, boolean pPrintRest) {
		printLastLocalCodeST(pThrowable, pPrintRest, false);
	}

	public static void printLastLocalCodeST(Throwable pThrowable) {
		printLastLocalCodeST(pThrowable, true);
	}

	public static void printInLineST() {
		final StackTraceElement[] st = new Throwable().getStackTrace();
		System.out.print(">>> " + st[1].toString() + " <<<");
	}

	public static void printOneLineST() {
		final StackTraceElement[] st = new Throwable().getStackTrace();
		System.out.print(">>> " + st[1].toString() + " <<<");
		System.out.println();
	}

	public static String toString(StackTraceElement[] pStackTrace) {
		final StringBuilder sb = new StringBuilder();
		for (final StackTraceElement st : pStackTrace) {
			sb.append("\tat " + st + "\n");
		}
		return sb.toString();
	}

	/**
	 * Returns the first stack frame of the current thread that lies outside of pClass, or null if there is none.
	 */
	public static StackTraceElement getLastCallIntoClass(Class<?> pClass) {
		JcXParameterNullException.ensureNotNull("pClass", pClass);
		final String className = pClass.getName();
		final StackTraceElement[] st = Thread.currentThread().getStackTrace();
		// On common VMs frame 0 is Thread.getStackTrace and 1 is this method. Lambdas and nested
		// classes of pClass have other class names and count as outside.
		for (int i = 2; i < st.length; i++) {
			final StackTraceElement ste = st[i];
			if (!ste.getClassName().equals(className)) {
				return ste;
			}
		}
		return null;
	}
}
