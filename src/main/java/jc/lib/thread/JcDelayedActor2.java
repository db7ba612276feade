package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

public class JcDelayedActor2 {

	/**
	 * Runs the action {@link #mWaitIntervalMs} ms after the latest call to {@link #trigger()}.
	 * Triggers arriving while waiting push the run further back.
	 */
	private final Object 	mLockObject 	= 	new Object();
	private final long		mWaitIntervalMs;
	private final Runnable 	mLambda;
	private volatile long	mWakeupTimeMs;
	private volatile boolean mStopRequested = false;
	private volatile boolean mTriggered = false;	// a trigger not yet taken up by the run loop
	
	public JcDelayedActor2 (long pWaitIntervalMs, Runnable pAction) {
		if (pAction == null) throw new IllegalArgumentException("Action must not be null!");
		mWaitIntervalMs 	= pWaitIntervalMs;
		mLambda   			= pAction;
		
		// The worker starts here, so the instance is live once construction returns. Its loop ends
		// only when stop() is seen.
		new Thread(() -> runLoop(), "").start(); // what to name anyway?!
	}
	
	/**
	 * The marker is moved before the worker is woken, so a worker that is already sleeping finds
	 * the later time on its next check.
	 */
	public void trigger () {
		setNextWakeupMarker ();
		threadResume ();
	}
	
	public void stop() {
		mStopRequested = true;
		threadResume ();
	}
	
	/**
	 * Stop is checked both before and after the sleep, so a stop during the wait or during the
	 * sleep skips the action.
	 */
	private void runLoop () {
		for (;;) {
			threadWait ();
			//roll to signal
			if (mStopRequested) return;
			sleepUntilNextMarker ();
			if (mStopRequested) return;
			mLambda.run();
		}
	}
	
	
	private void setNextWakeupMarker () {
		// Example: an interval of 1000 and a trigger at 5000 give a marker of 6000. A second
		// trigger at 5300 moves the marker to 6300, so there is only one run.
		setWakeupMarker (System.currentTimeMillis()+mWaitIntervalMs);
	}
	
	
	private void setWakeupMarker (long pWakeupTimeMs) {
		mWakeupTimeMs = pWakeupTimeMs;
	}
	
	/**
	 * Sleeps until the wakeup marker has passed; re-checks, since the marker may have been moved meanwhile.
	 * Takes up the triggers together with the passed marker, so a trigger coming later makes a later run.
	 */
	private void sleepUntilNextMarker () {
		for (;;) {
			final long deltaTime;
			synchronized (mLockObject) {
				deltaTime = mWakeupTimeMs - System.currentTimeMillis();
				// A marker equal to now gives 0, which loops once more with a zero sleep.
				if (deltaTime < 0) { mTriggered = false; return; }
			}
			JcUThread.sleep(deltaTime);
		}
	}

	private void threadWait () {
		try {
			synchronized (mLockObject) {while (!mTriggered && !mStopRequested) mLockObject.wait();}
		} catch (InterruptedException e) {}
	}
	
	private void threadResume () {
		synchronized (mLockObject) {mTriggered = true; mLockObject.notify();}
	}
	
	public static void main(String[] args) {
		JcDelayedActor2 a = new JcDelayedActor2(1000, () -> {System.out.println ("ACT!"); });
		
		a.trigger ();
		System.out.println("X");
		JcUThread.sleep(300);System.out.println("X");
		JcUThread.sleep(300);System.out.println("X");
		JcUThread.sleep(300);System.out.println("X");
		JcUThread.sleep(300);
		a.trigger ();
		System.out.println("X");
		JcUThread.sleep(300);System.out.println("X");
		JcUThread.sleep(300);System.out.println("X");
		JcUThread.sleep(300);
		JcUThread.sleep(1000); // the last trigger's run comes meanwhile, then the worker may end
		a.stop();
	}
	
}
