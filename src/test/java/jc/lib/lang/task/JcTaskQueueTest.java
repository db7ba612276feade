/*
 * Runs JcTaskQueue with tasks that repeat, fail once under an error allowance, or always fail, and
 * compares the full ordered list of update events. events formats each event as
 * name:status:reruns/retries left, plus "!" when an exception is attached. start() has finished
 * all tasks when it returns, because the counters and event lists are checked right afterwards.
 */
package jc.lib.lang.task;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JcTaskQueueTest {

	private static List<String> events(final JcTaskQueue pQueue) {
		final List<String> ret = new ArrayList<>();
		pQueue.EVENT_UPDATE.addListener(e -> ret.add(e.Task.Name + ":" + e.Status + ":" + e.RerunsLeft + "/" + e.RetriesLeft + (e.Exception == null ? "" : "!")));
		return ret;
	}

	@Test
	void runsTasksWithRepeatsAndAllowedErrors() throws Exception {
		final JcTaskQueue q = new JcTaskQueue();
		final List<String> ev = events(q);
		final int[] runs = new int[2];
		q.add(new JcTask("a", 1, () -> runs[0]++).repeat(1));
		q.add(new JcTask("b", 1, () -> {
			if (runs[1]++ == 0) throw new IOException("once");
		}).allowErrors(1));
		q.start();
		assertArrayEquals(new int[] { 2, 2 }, runs);
		// "a" with repeat(1) runs twice, and its reruns left drop from 1 to 0. "b" fails on its
		// first run, uses its single retry (1 to 0) and completes on the second run.
		assertEquals(List.of("a:INITIALIZING:1/0", "a:RUNNING:1/0", "a:OUTSTREAM_RECEIVED:1/0", "a:COMPLETED:1/0", //
				"a:INITIALIZING:0/0", "a:RUNNING:0/0", "a:OUTSTREAM_RECEIVED:0/0", "a:COMPLETED:0/0", //
				"b:INITIALIZING:0/1", "b:RUNNING:0/1", "b:ERRSTREAM_RECEIVED:0/0!", "b:RUNNING:0/0", "b:OUTSTREAM_RECEIVED:0/0", "b:COMPLETED:0/0"), ev);
	}

	@Test
	void suppressedAndReportedErrors() throws Exception {
		final JcTaskQueue q = new JcTaskQueue();
		final List<String> ev = events(q);
		final int[] runs = new int[3];
		q.add(new JcTask("s", 1, () -> {
			runs[0]++;
			throw new IOException("s");
		}).suppressErrors(true));
		// This setting is applied between the two failing tasks; "e", added after it, starts with
		// 0 retries.
		q.setMinRepeatAfterErrors(1);
		q.add(new JcTask("e", 1, () -> {
			runs[1]++;
			throw new IOException("e");
		}));
		q.add(new JcTask("n", 1, () -> runs[2]++));
		q.start();
		assertArrayEquals(new int[] { 2, 1, 1 }, runs);
		// "s" fails twice, and its retries fall from 1 to 0 to -1. It still ends COMPLETED because
		// its errors are suppressed. "e" fails once and ends in ERROR, but the queue still goes on
		// to "n".
		assertEquals(List.of("s:INITIALIZING:0/1", "s:RUNNING:0/1", "s:ERRSTREAM_RECEIVED:0/0!", "s:RUNNING:0/0", "s:ERRSTREAM_RECEIVED:0/-1!", "s:COMPLETED:0/0", //
				"e:INITIALIZING:0/0", "e:RUNNING:0/0", "e:ERRSTREAM_RECEIVED:0/-1!", "e:ERROR:0/0!", //
				"n:INITIALIZING:0/0", "n:RUNNING:0/0", "n:OUTSTREAM_RECEIVED:0/0", "n:COMPLETED:0/0"), ev);
	}

}
