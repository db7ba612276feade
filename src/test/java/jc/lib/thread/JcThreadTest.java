/*
 * Drives the thread utilities with real timing: a debounced actor, a rate-limited updater, a
 * latch, a listener adapter and a timeout thread. Ordering is observed through blocking queues,
 * latches and thread states. Timing assertions allow about 10 ms below each nominal delay. The
 * capture helper redirects both System streams into one buffer for the main-method tests.
 */
package jc.lib.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class JcThreadTest {

	/**
	 * Receives the capture buffer, so the running code can poll what has been printed so far.
	 */
	interface Code {
		void run(ByteArrayOutputStream pOut) throws Throwable;
	}

	/** Runs pCode with System.out and System.err going into the buffer, returns what they printed */
	private static String capture(final Code pCode) throws Throwable {
		// Both streams share one autoflushing stream, so their interleaving is kept; the finally
		// block restores them even when the code throws.
		final PrintStream out = System.out, err = System.err;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final PrintStream ps = new PrintStream(b, true);
		System.setOut(ps);
		System.setErr(ps);
		try {
			pCode.run(b);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return b.toString();
	}

	/**
	 * Polls up to 400 × 5 ms = 2 s before asserting, so a slow start fails with the state rather
	 * than hanging.
	 */
	private static void waitForState(final Thread pThread, final Thread.State pState) throws InterruptedException {
		for (int i = 0; i < 400 && pThread.getState() != pState; i++) Thread.sleep(5);
		assertEquals(pState, pThread.getState());
	}

	/** @return how many runs came up to the first one at least the delay of 100 ms (less the clocks' jitter) after pLastTrigger */
	private static int awaitRunAfterDelay(final BlockingQueue<Long> pRuns, final long pLastTrigger) throws InterruptedException {
		// Runs that come sooner than the 90 ms threshold belong to earlier triggers and are only
		// counted.
		for (int count = 1;; count++) {
			final Long ran = pRuns.poll(5, TimeUnit.SECONDS);
			assertNotNull(ran, "no run after the last trigger's delay");
			if (ran - pLastTrigger >= TimeUnit.MILLISECONDS.toNanos(90)) return count;
		}
	}

	@Test
	void delayedActor2RunsOnceAfterLastTriggerAndStops() throws Exception {
		final BlockingQueue<Long> runs = new LinkedBlockingQueue<>();
		final AtomicReference<Thread> worker = new AtomicReference<>();
		// Records which thread ran the action, so that thread's end can be checked after stop.
		final JcDelayedActor2 a = new JcDelayedActor2(100, () -> {
			worker.set(Thread.currentThread());
			runs.add(System.nanoTime());
		});
		try {
			final long t = System.nanoTime();
			a.trigger();
			assertEquals(1, awaitRunAfterDelay(runs, t));
			for (boolean inTime = false; !inTime;) { // two triggers within the delay give one run; again when the machine was slower than the delay between them
				final long first = System.nanoTime();
				a.trigger();
				Thread.sleep(50);
				final long last = System.nanoTime();
				a.trigger();
				// If the 50 ms sleep overran the threshold, the two triggers may rightly give two
				// runs, so the count is asserted only when they were in time.
				inTime = System.nanoTime() - first < TimeUnit.MILLISECONDS.toNanos(90);
				final int count = awaitRunAfterDelay(runs, last);
				if (inTime) assertEquals(1, count);
			}
			// Once the delay has passed, nothing further may run.
			assertNull(runs.poll(250, TimeUnit.MILLISECONDS));
			a.trigger(); // the stop below comes while this trigger waits out the delay: no run follows
		} finally {
			a.stop();
		}
		// Stop must end the worker thread, and a trigger after stop must produce no run.
		worker.get().join(1000);
		assertFalse(worker.get().isAlive());
		a.trigger();
		assertNull(runs.poll(250, TimeUnit.MILLISECONDS));
	}

	@Test
	void delayedUpdaterPassesNewestValueAtMostEveryInterval() throws Exception {
		final BlockingQueue<long[]> got = new LinkedBlockingQueue<>();
		// Interval 200 ms: the first value passes promptly, and later values are held so that
		// calls are at least the interval apart.
		final JcDelayedUpdater<Integer> u = new JcDelayedUpdater<>(200, v -> got.add(new long[] { v, System.nanoTime() }));
		try {
			u.push(1);
			final long[] first = got.poll(2, TimeUnit.SECONDS);
			assertEquals(1, first[0]);
			u.push(2);
			// Two quick pushes collapse, and only the newest, 3, is delivered.
			u.push(3);
			final long[] second = got.poll(2, TimeUnit.SECONDS);
			assertEquals(3, second[0]);
			assertTrue(second[1] - first[1] >= TimeUnit.MILLISECONDS.toNanos(190), "too early");
			assertNull(got.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			u.stop();
		}
		// Gives stop time to settle before checking that a later push is dropped.
		Thread.sleep(50);
		u.push(4);
		assertNull(got.poll(300, TimeUnit.MILLISECONDS));
	}

	@Test
	void delayedUpdaterMain() throws Throwable {
		final long start = System.nanoTime();
		final String s = capture(o -> JcDelayedUpdater.main());
		final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
		final Matcher last = Pattern.compile("Last val should have been (\\d+)").matcher(s);
		assertTrue(last.find(), s);
		final Matcher m = Pattern.compile("New val2 = (\\d+)\tdT=(\\d+)").matcher(s);
		String val = null;
		int count = 0;
		while (m.find()) {
			val = m.group(1);
			// The first call may come at once; each later one must follow at least 190 ms after
			// the one before.
			if (count++ > 0) assertTrue(Integer.parseInt(m.group(2)) >= 190, m.group());
		}
		assertEquals(last.group(1), val);
		// More than five calls, but no more than the elapsed time allows at one call per 190 ms,
		// plus the first.
		assertTrue(count > 5 && count <= tookMs / 190 + 1, "calls: " + count + " in " + tookMs + " ms");
		assertTrue(s.indexOf("Stopping") > s.lastIndexOf("New val2"));
	}

	@Test
	void latchBlocksUntilReleased() throws Exception {
		// The latch starts locked, so the thread must reach WAITING and not pass.
		final JcLatch l = new JcLatch();
		final CountDownLatch passed = new CountDownLatch(1);
		final Thread t = new Thread(() -> {
			try {
				l.awaitRelease();
				passed.countDown();
			} catch (final InterruptedException e) { /* fails below */ }
		});
		t.start();
		waitForState(t, Thread.State.WAITING);
		assertEquals(1, passed.getCount());
		l.releaseLatch();
		assertTrue(passed.await(2, TimeUnit.SECONDS));
		// Once released, awaiting returns immediately; lockLatch then makes new waiters block
		// again.
		l.awaitRelease();
		l.lockLatch();
		final CountDownLatch interrupted = new CountDownLatch(1);
		final Thread blocked = new Thread(() -> {
			try {
				l.awaitRelease();
			} catch (final InterruptedException e) {
				interrupted.countDown();
			}
		});
		blocked.start();
		waitForState(blocked, Thread.State.WAITING);
		// A blocked waiter leaves with InterruptedException when interrupted.
		blocked.interrupt();
		assertTrue(interrupted.await(2, TimeUnit.SECONDS));
		// Constructed with false, the latch does not block at all.
		new JcLatch(false).awaitRelease();
	}

	@Test
	void latchMain() throws Throwable {
		final String s = capture(o -> {
			JcLatch.main(new String[0]);
			// main can return before its thread leaves the latch, so the buffer is polled for up
			// to 2 s.
			for (int i = 0; i < 200 && !o.toString().contains("left latch"); i++) Thread.sleep(10);
		});
		assertTrue(s.indexOf("t: entering latch") < s.indexOf("M releasing..."), s);
		assertTrue(s.indexOf("t: left latch") > s.indexOf("M releasing..."), s);
		assertTrue(s.contains("M released."));
	}

	@Test
	void threadAdapterAsListener() throws Throwable {
		final StringBuilder calls = new StringBuilder();
		// Only the ended callback is overridden; running is expected to do nothing and exception
		// to print the stack trace to stderr.
		final JcThreadListenerIf l = new JcThreadAdapter() {
			@Override
			public void iJcThread_ended(final jc.lib.lang.thread.JcUThread pSource) {
				calls.append("ended");
			}
		};
		final String err = capture(o -> {
			l.iJcThread_running(null);
			l.iJcThread_ended(null);
			l.iJcThread_exception(null, new IOException("adapter-ex"));
		});
		assertEquals("ended", calls.toString());
		assertTrue(err.startsWith("java.io.IOException: adapter-ex\n\tat "), err);
	}

	@Test
	void timeoutThreadNotifiesOnlyWhenNotStopped() throws Exception {
		final BlockingQueue<JcTimeoutThread> got = new LinkedBlockingQueue<>();
		// The callback receives the thread itself once the measured time runs out.
		final JcTimeoutThread t = new JcTimeoutThread(got::add);
		t.startMeasuring(50);
		assertSame(t, got.poll(2, TimeUnit.SECONDS));
		// Stopping at 50 ms of a 300 ms measurement must suppress the callback.
		t.startMeasuring(300);
		Thread.sleep(50);
		t.stopMeasuring();
		assertNull(got.poll(600, TimeUnit.MILLISECONDS));
	}

}
