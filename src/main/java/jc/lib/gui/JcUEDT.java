package jc.lib.gui;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import jc.lib.lang.JcULambda;

public final class JcUEDT {

	private JcUEDT() {}

	/**
	 * Runs pLambda outside the event dispatch thread and returns when it has finished.
	 * On the EDT the lambda runs in a new thread while the EDT keeps dispatching events.
	 * An exception thrown by the lambda is handed to pExceptionHandler.
	 */
	public static void runOutOfEDT(final JcULambda.JcLambda_Ex pLambda, final JcULambda.JcLambda_T<Exception> pExceptionHandler) {
		// Off the EDT, the lambda runs right here on the caller's thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				pLambda.run();
			} catch (final Exception e) {
				pExceptionHandler.run(e);
			}
			return;
		}

		// Carries whatever the worker thread throws back to this thread.
		final AtomicReference<Throwable> thrown = new AtomicReference<>();
		// The secondary loop keeps the EDT dispatching events while it waits, so the UI stays
		// responsive.
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		final Thread thread = new Thread(() -> {
			try {
				pLambda.run();
			} catch (final Throwable e) {
				thrown.set(e);
			} finally {
				// Exiting in finally makes enter return even when the lambda throws.
				loop.exit();
			}
		}, JcUEDT.class.getSimpleName() + ".runOutOfEDT");
		thread.start();
		loop.enter();

		final Throwable t = thrown.get();
		// Exceptions go to the handler, while Errors are rethrown on the caller's thread.
		if (t instanceof Exception) {
			pExceptionHandler.run((Exception) t);
		} else if (t instanceof Error) {
			throw (Error) t;
		}
	}
}
