/*
 * Drives a JcDelayedUpdater with a 200 ms interval by pushing the values 0 up to a random top, one
 * every 10 ms. Each delivered value is printed with the time since the previous delivery, so
 * skipped values and the spacing can be seen.
 */
package jc.lib.thread;

import jc.lib.lang.thread.JcUThread;

class JcDelayedUpdaterTest2 {
	private final long mStartTime = System.currentTimeMillis();
	private long mLastTime = mStartTime;

	public void go() {
		final JcDelayedUpdater<Integer> lu = new JcDelayedUpdater<>(200, t -> {
			final long now = System.currentTimeMillis();
			final long deltaT = now - JcDelayedUpdaterTest2.this.mLastTime;
			System.err.println("\nNew val2 = " + t + "\tdT=" + deltaT);
			JcDelayedUpdaterTest2.this.mLastTime = now;
		});
		// top lies between 300 and 499; for example, a random value of 0.5 gives 400, so pushing
		// lasts about 3 to 5 seconds.
		final int top = (int) (300.0 + Math.random() * 200.0);
		for (int c = 0; c <= top; c++) {
			System.out.print("" + c + " ");
			lu.push(new Integer(c));
			JcUThread.sleep(10);
		}
		System.out.println("\nSleeping shortly");
		try {
			// Gives the updater time to deliver the last pushed value before stop is called.
			Thread.sleep(1000);
		} catch (final InterruptedException e) {}
		System.out.println("Stopping");
		lu.stop();
		System.out.println("Last val should have been " + top);
	}
}
