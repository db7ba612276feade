package jc.lib.thread;

import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.JcUThread;

/**
 * ! NOTE: Only the newest value is stored. As a result pushing the int 1, then 2 and then 3 won't do anything other
 * than immediately update the value to 3
 *
 * @param <T>
 *            - The value type
 */
public class JcDelayedUpdater<T> implements Runnable {

	public enum ErepeatMode {
		//@formatter:off
		STOP_AFTER_LAST_VALUE
	,	REPEAT_LAST_VALUE 
		//@formatter:on
	}

	private final Object mValueLock = new Object();
	private final long mInterval;
	private final Thread mThread;
	private boolean mStopRequested = true;
	private T mValue = null;
	private boolean mValueIsSet = false;

	private final JcULambda.JcLambda_T<T> mLambda;

	/**
	 * 
	 * @param pMaxInterval
	 *            - don't call the listener more often than every (this value) ms
	 * @param pLambda
	 *            - the .run(new value) will be called for every new value not sooner than pMaxInterval after the last one.
	 */
	public JcDelayedUpdater(final long pMaxInterval, final JcULambda.JcLambda_T<T> pLambda) {
		mInterval = pMaxInterval;
		if (pLambda == null) throw new IllegalArgumentException("Listener must not be null!");
		mLambda = pLambda;

		// This is cleared before the thread starts, so run() does not see the initial true and
		// exit at once.
		mStopRequested = false;
		mThread = new Thread(this);
		mThread.setName("DelayedUpdater [intv=" + mInterval + "]");
		mThread.start();
	}

	/**
	 * 
	 * @param pNewestValue
	 *            - will immediately override the newest value
	 */
	public void push(final T pNewestValue) {
		synchronized (mValueLock) {
			mValue = pNewestValue;
			mValueIsSet = true;
			// The worker waits on the Thread object's monitor, so the notify must be sent while
			// holding that monitor.
			synchronized (mThread) {
				mThread.notify();
			}
		}
	}

	/**
	 * stops the triggering of the callback
	 */
	public void stop() {
		mStopRequested = true;
		if (mThread != null) {
			synchronized (mThread) {
				// Both the interrupt and the notifyAll wake a worker blocked in waitForNotify.
				mThread.interrupt();
				mThread.notifyAll();
			}
		}
	}

	/**
	 * ! Only one value is remembered; only the newest pushed value is passed to the lambda.
	 *
	 */
	@Override
	@SuppressWarnings("synthetic-access")
	public void run() {
		while (!mStopRequested) {
			if (mValueIsSet) {
				// The lambda runs under mValueLock, so push() blocks until it returns. The flag is
				// cleared before a blocked push can set it again, so that push is not lost.
				synchronized (mValueLock) {
					//run lambda
					mLambda.run(mValue);
					//aknowledge
					mValueIsSet = false;
				}
				// This pause is outside the lock, so pushes made during it overwrite each other.
				// Only the last one reaches the next call, at least mInterval later.
				JcUThread.sleep(mInterval);
			} else {
				//wait for new value
				waitForNotify();
			}
		}
	}

	private void waitForNotify() {
		synchronized (mThread) {
			try {
				// re-check under the lock, so a notify sent since the last check is not missed
				if (!mValueIsSet && !mStopRequested) mThread.wait();
			} catch (final InterruptedException e) {
				// ~ignore
			}
		}
	}

	public static void main(final String... args) {
		new JcDelayedUpdaterTest2().go();
	}
}
