/*
 * Blocks waiting threads while a shared locked flag is set. awaitRelease waits on a private
 * monitor until releaseLatch clears the flag and wakes all waiters. lockLatch sets the flag again,
 * so later callers block until the next release.
 */
package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

public final class JcLatch {

	private final Object mSyncObject = new Object();
	private volatile boolean mLocked = true;

	public JcLatch(final boolean pLocked) {
		mLocked = pLocked;
	}

	/**
	 * A latch made this way starts locked.
	 */
	public JcLatch() {
		this(true);
	}

	public void awaitRelease() throws InterruptedException {
		synchronized (this.mSyncObject) {
			// A loop, not a single check, so a spurious wakeup or a relock before the waiter gets
			// the monitor back sends it back to waiting.
			while (this.mLocked) {
				this.mSyncObject.wait();
			}
		}
	}

	public void releaseLatch() {
		synchronized (this.mSyncObject) {
			this.mLocked = false;
			this.mSyncObject.notifyAll();
		}
	}

	public void lockLatch() {
		synchronized (this.mSyncObject) {
			this.mLocked = true;
		}
	}

	/**
	 * The thread "t" blocks in awaitRelease until main releases the latch about one second later.
	 */
	public static void main(final String[] pArgs) {
		final JcLatch l = new JcLatch();
		new Thread(() -> {
			System.out.println("JcLatch.main() t: entering latch");
			try {
				l.awaitRelease();
			} catch (final Exception e1) {
				e1.printStackTrace();
			}
			System.out.println("JcLatch.main() t: left latch");
		}, "t").start();
		System.out.println("M sleeping...");
		JcUThread.sleep(1000);
		System.out.println("M releasing...");
		l.releaseLatch();
		System.out.println("M released.");
	}

}
