package jc.lib.lang.thread;

import java.io.PrintStream;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import jc.lib.lang.JcULambda;
import jc.lib.lang.exception.handling.JcEExceptionHandling;
import jc.lib.lang.exception.handling.JcUExceptionHandler;

public abstract class JcUThread {

	private JcUThread() {
	}

	//##############################################################
	//###
	//###  SLEEP

	// For Stop/Start/Pause management
	private static ConcurrentLinkedQueue<Thread> _sleepingThread = new ConcurrentLinkedQueue<>();

	public static Throwable sleep(int pMS) {
		return sleep((long) pMS);
	}

	/**
	 * Returns the caught Throwable if the sleep was interrupted, otherwise null
	 *
	 * @param pMS
	 */
	public static Throwable sleep(long pMS) {
		// A value of zero or less returns at once. An InterruptedException clears the interrupt
		// flag, so the returned Throwable is the only sign of the interruption.
		try {
			if (pMS > 0) {
				Thread.sleep(pMS);
			}
			return null;
		} catch (final Throwable e) {
			return e;
		}
	}

	/**
	 * pMS is an absolute System.currentTimeMillis time; a time in the past returns without
	 * sleeping.
	 */
	public static Throwable sleepTil(long pMS) {
		final long diff = pMS - System.currentTimeMillis();
		return sleep(diff);
	}

	/**
	 * Adds and removes the Sleeping Threads from a static List. Is interruptable
	 * and will return true if is interrupted
	 *
	 * @param pMs
	 */
	public static boolean sleepManaged(long pMs) {
		final Thread t = Thread.currentThread();
		try {
			// Registered before sleeping so interruptManagedSleeps can reach this thread. sleep
			// catches every Throwable, so the removal always follows.
			_sleepingThread.add(t);
			final Throwable interruption = sleep(pMs);
			_sleepingThread.remove(t);
			if (interruption != null) {
				return true;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return true;
		}
		return false;
	}

	public static void interruptManagedSleeps() {
		final LinkedList<Thread> tmp = new LinkedList<>(_sleepingThread);
		for (final Thread t : tmp) {
			try {
				t.interrupt();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	//###
	//##############################################################
	//###
	//###  WAIT

	/**
	 * Returns true if interrupted
	 *
	 * @param pO
	 */
	public static boolean wait(Object pO) {
		try {
			// The caller must hold pO's monitor, or IllegalMonitorStateException is thrown. wait
			// can return without notify, so callers recheck their condition.
			pO.wait();
		} catch (final InterruptedException e) {
			return true;
		}
		return false;
	}

	//###
	//##############################################################
	//###
	//###  START

	public static Thread start(Runnable pRunnable, String pName) {
		return start(pName, pRunnable);
	}

	public static Thread start(Object pInObj, Runnable pRunnable) {
		// An anonymous class gives an empty simple name.
		String name = pInObj.getClass().getSimpleName();
		return start(name, pRunnable);
	}

	public static Thread start_guiEx(String pName, JcUExceptionHandler.ErrorRunnable pRunnable, JcEExceptionHandling pExceptionHandling) {
		Thread t = new Thread(() -> {
			JcUExceptionHandler.runSafe(pRunnable, pExceptionHandling);
		}, pName);
		t.start();
		return t;
	}

	/**
	 * Exits the VM from a separate thread after the given wait time
	 * @param pWaitTimeMs
	 */
	public static void shutDown(final int pWaitTimeMs) {
		// Started with pDaemon false, so the thread inherits the caller's daemon status. From a
		// non-daemon caller it keeps the VM alive until exit.
		JcUThread.start(new Runnable() {

			@Override
			public void run() {
				if (pWaitTimeMs > 0) {
					JcUThread.sleep(pWaitTimeMs);
				}
				System.exit(0);
			}
		}, "JcThread.shutDown()");
	}

	//###
	//##############################################################
	//###
	//### STACKTRACE

	public static void printHere(final int offset, PrintStream pPS) {
		pPS.println(getHere(offset));
	}

	public static void printHere(int offset) {
		printHere(offset, System.out);
	}

	public static void printHere(PrintStream pPS) {
		printHere(2, pPS);
	}

	public static void printHere() {
		// getHere(0) is the direct caller of getHere. 3 skips printHere(int, PrintStream),
		// printHere(int) and this method; printHere(PrintStream) passes 2 for the same reason.
		printHere(3);
	}

	/**
	 * Prints "here" with additional message
	 * @param pString
	 */
	public static void printHere(String pString) {
		System.out.print(pString);
		printHere(3);
	}

	public static void printHereNL() {
		System.out.println();
		printHere(3);
	}

	public static StackTraceElement getHere(int offset) {
		// 2 skips Thread.getStackTrace and this method, on VMs that report them as frames 0 and 1.
		return Thread.currentThread().getStackTrace()[2 + offset];
	}

	public static StackTraceElement getHere() {
		return getHere(1);
	}

	/**
	 * Returns the location where this method was called
	 */
	public static StackTraceElement getCallingLocation() {
		return getHere(1);
	}

	/**
	 * Registers a default handler that prints uncaught exceptions and exits the VM on Errors
	 */
	public static void registerUncaughtExceptionHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread pT, Throwable pE) {
				// Errors exit the VM with status 1 and never reach the lines below. Other
				// throwables are printed and only the thread ends.
				if (pE instanceof Error) {
					System.err.println("\n - - - - - - SYSTEM EXCEPTION - - - - - - ");
					System.err.println("Thread:\t" + pT);
					pE.printStackTrace();
					System.exit(1);
				}
				System.err.println("\nJcThreads.registerUncaughtExceptionHandler().new UncaughtExceptionHandler() {...}.uncaughtException()");
				pE.printStackTrace();
			}
		});
	}

	/**
	 * This method may not return the most original to java great stacktraces
	 * like Throwable.printStackTrace will do.
	 *
	 * @param pStackTrace
	 *            the StackTrace to be transformed
	 * @param pIndentPrefix
	 *            like "\t"
	 * @return the String will look like: ...\n\trun()\n\tactionPerformed()\n\t
	 *         ...
	 */
	public static String getStacktraceAsString(StackTraceElement[] pStackTrace, String pIndentPrefix) {
		final StringBuilder sb = new StringBuilder();
		for (final StackTraceElement ste : pStackTrace) {
			sb.append(pIndentPrefix + ste + "\n");
		}
		return sb.toString();
	}

	/**
	 * Returns a formatted Exception Stacktraced using String, does not print anything
	 * @param pException
	 * @param pPrefix
	 */
	private static String getStacktraceAsString(Throwable pException, String pPrefix) {
		final StringBuilder sb = new StringBuilder();
		sb.append(pException + "\n");
		for (final StackTraceElement ste : pException.getStackTrace()) {
			sb.append(pPrefix + ste + "\n");
		}

		final Throwable cause = pException.getCause();
		if (cause != null) {
			sb.append(pPrefix + "Caused by:");
			// The prefix doubles per cause level: one tab, then two, then four. The cause's first
			// line follows "Caused by:" on the same line.
			final String subcause = getStacktraceAsString(cause, (pPrefix + pPrefix));
			sb.append(subcause);
		}

		return sb.toString();
	}

	public static String getStacktraceAsString(Throwable pException) {
		return getStacktraceAsString(pException, "\t");
	}

	//###
	//##############################################################
	//###
	//###  START

	/**
	 *
	 * @param pThreadName name of the thread
	 * @param pDaemon     flag if is daemon
	 * @param pLambda     the runnable for this thread
	 */
	public static Thread start(String pThreadName, boolean pDaemon, Runnable pLambda) {
		Thread t = new Thread(() -> {
			pLambda.run();
		});

		// A null name keeps the default Thread-N name.
		if (pThreadName != null) {
			t.setName(pThreadName);
		}
		// false leaves the daemon status inherited from the creating thread, so a thread started
		// from a daemon thread is a daemon too.
		if (pDaemon) {
			t.setDaemon(true);
		}
		t.start();
		return t;
	}

	/**
	 *
	 * @param pThreadName name of the thread
	 * @param pLambda     the runnable for this thread
	 */
	public static Thread start(String pThreadName, Runnable pLambda) {
		return start(pThreadName, false, pLambda);
	}

	public static Thread start(Runnable pLambda) {
		return start(null,pLambda);
	}

	public static Thread startSafe(String pThreadName, boolean pDaemon, JcULambda.JcLambda_Ex pExceptionLambda) {
		Thread t = new Thread(() -> {
			try {
				pExceptionLambda.run();
			}catch(Exception e) {
				// Only Exceptions go to the GUI handler; Errors reach the uncaught exception
				// handler.
				JcUExceptionHandler.handleException_FullGui(e);
			}
		});
		if (pThreadName != null) {
			t.setName(pThreadName);
		}
		if (pDaemon) {
			t.setDaemon(true);
		}
		t.start();
		return t;
	}

	public static Thread startSafe(String pThreadName, JcULambda.JcLambda_Ex pExceptionLambda) {
		return startSafe(pThreadName, false, pExceptionLambda);
	}

	public static Thread startSafe(JcULambda.JcLambda_Ex pExceptionLambda) {
		return startSafe(null, pExceptionLambda);
	}



	//###
	//##############################################################
	//###
	//###  CREATE

	public static Thread createDaemonThread(Runnable pLambda) {
		// Skips this class's frames, so the name shows where the caller asked for the thread. The
		// thread is returned unstarted.
		StackTraceElement st = JcUStackTrace.getLastCallIntoClass(JcUThread.class);
		String name = "Daemon Thread created at " + st.toString();
		Thread t = new Thread(pLambda, name);
		t.setDaemon(true);
		return t;
	}

	public static Thread startDaemonThread(String pThreadName, Runnable pLambda) {
		Thread t = new Thread(pLambda, pThreadName);
		t.setDaemon(true);
		// Priority 2 is below Thread.NORM_PRIORITY, which is 5.
		t.setPriority(2);
		t.start();
		return t;
	}

	public static Thread startDaemonThread(Class<?> pClassForName, Runnable pLambda) {
		return startDaemonThread(pClassForName.getSimpleName(), pLambda);
	}

	public static Thread startDaemonThread(Object pInstanceForName, Runnable pLambda) {
		return startDaemonThread(pInstanceForName.getClass().getSimpleName(), pLambda);
	}

}
