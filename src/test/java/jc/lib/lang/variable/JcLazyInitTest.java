/*
 * Tests JcLazyInit, which runs an initializer lambda on the first getValue and keeps the value it
 * sets. It also covers the refresh modes, the failure flag and the exception handling. runs counts
 * how many times the initializer is called.
 */
package jc.lib.lang.variable;

import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.lang.exception.handling.JcEExceptionHandling;
import jc.lib.lang.variable.JcLazyInit.ERefresh;

class JcLazyInitTest {

	@Test
	void runsOnceAndRefreshesOnRequest() {
		final int[] runs = { 0 };
		final JcLazyInit<Integer> li = new JcLazyInit<>(p -> p.setValue(++runs[0]));
		assertFalse(li.didRun());
		assertEquals(1, li.getValue());
		assertEquals(1, li.getValue());
		assertTrue(li.didRun());
		assertEquals(2, li.getValue(true));
		// The last run succeeded, so REFRESH_BUT_NOT_ON_EXCEPTION reruns (2 becomes 3), while NONE
		// keeps 3.
		assertEquals(3, li.getValue(ERefresh.REFRESH_BUT_NOT_ON_EXCEPTION, false));
		assertEquals(3, li.getValue(ERefresh.NONE, false));
		assertEquals(3, runs[0]);
	}

	@Test
	void failureHandling() {
		final boolean[] fail = { false };
		final JcLazyInit<String> li = new JcLazyInit<>(p -> {
			if (fail[0]) throw new IllegalStateException("lazy-fail");
			p.setValue("ok");
		}, JcEExceptionHandling.SYSERR);
		assertEquals("ok", li.getValue());
		fail[0] = true;
		// A failed refresh keeps the old value "ok" and sets the failure flag.
		assertEquals("ok", li.getValue(true, false));
		assertTrue(li.didFail());
		fail[0] = false;
		// After a failure, REFRESH_BUT_NOT_ON_EXCEPTION does not rerun, even though fail is now
		// false, so the value and the flag stay as they were.
		assertEquals("ok", li.getValue(ERefresh.REFRESH_BUT_NOT_ON_EXCEPTION, false));
		assertTrue(li.didFail());
		// FORCE_REFRESH reruns despite the earlier failure and clears the flag.
		li.getValue(ERefresh.FORCE_REFRESH, false);
		assertFalse(li.didFail());
		fail[0] = true;
		// With the second argument true, the failure is passed to the SYSERR handling, which
		// prints "Error: " plus the exception to stderr.
		assertEquals("Error: java.lang.IllegalStateException: lazy-fail", JcTestOut.captureErr(() -> li.getValue(true, true)).trim());
		assertTrue(li.didFail());
	}

	@Test
	void lazyInitMain() throws Throwable {
		final String s = JcTestOut.capture(() -> JcLazyInit.main(new String[0]));
		assertTrue(s.startsWith("LI val:\t\tnull\nLI did run:\tfalse\n"), s);
		assertTrue(s.endsWith("\nLI did run:\ttrue\n"), s);
		assertFalse(s.contains("LI:\t\tnull"));
	}

}
