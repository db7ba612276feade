package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

/**
 * Provides a simple way to do a timeout after given ms.
 *
 * The {@link IJcTimeoutThread_Listener} will only be notified if the {@link #stopMeasuring()} method is
 * not called. If it is called, the notification wont be given.
 */
public final class JcTimeoutThread {

	public interface IJcTimeoutThread_Listener {
		void iJcTimeoutThread_Listener_timeout(JcTimeoutThread pJcTimeoutThread);
	}

	private final IJcTimeoutThread_Listener mListener;
	private Thread mThread;
	private int mTimeoutMs;

	public JcTimeoutThread(IJcTimeoutThread_Listener pListener) {
		mListener = pListener;
	}

	/**
	 * Each call starts a new thread and replaces mThread. A thread from an earlier call that was
	 * not stopped can still fire.
	 */
	public void startMeasuring(final int pTimeoutMs) {
		mTimeoutMs = pTimeoutMs;
		this.mThread = JcUThread.start(new Runnable() {
			@Override
			public void run() {
				JcTimeoutThread.this.running();
			}
		}, "TimeoutMeasureThread");
	}

	public void stopMeasuring() {
		// Must follow startMeasuring(), since mThread is null before that. If the sleep has
		// already ended, the listener has fired anyway.
		mThread.interrupt();
	}

	protected void running() {
		try {
			Thread.sleep(mTimeoutMs);
			// This is reached only when the full timeout was slept without an interrupt.
			mListener.iJcTimeoutThread_Listener_timeout(this);
		} catch (final InterruptedException e) {}
	}

	public static void main(final String[] pArgs) {
		System.out.println("Test");

		JcTimeoutThread t = new JcTimeoutThread(new IJcTimeoutThread_Listener() {
			@Override
			public void iJcTimeoutThread_Listener_timeout(final JcTimeoutThread pJcTimeoutThread) {
				System.err.println("Timeout!!!");
			}
		});
		for (int c = 0; c < 100; c++) {
			final int msSleep = (int) (Math.random() * 500);
			final int msTimeout = (int) (Math.random() * 500);
			// A sleep shorter than the timeout should end without printing a timeout message.
			System.out.println("wait " + msSleep + "\tof " + msTimeout + "\t=> " + (msSleep < msTimeout ? "OK" : "ERROR"));
			t.startMeasuring(msTimeout);
			JcUThread.sleep(msSleep);
			t.stopMeasuring();
		}

		System.out.println("Pre-end");

		System.out.println("End");
	}
}
