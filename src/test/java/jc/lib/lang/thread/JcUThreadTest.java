/*
 * Tests JcUStackTrace's message formatting and caller lookup, and JcUThread's sleep helpers,
 * thread starters and stack-trace strings. CHAIN is a three-level cause chain built in a single
 * expression during static initialisation, so every level has the same frames, and the expected
 * strings can reuse st[0] for each level.
 */
package jc.lib.lang.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.gui.JcSwingTestUtil;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;

class JcUThreadTest {

	private static final Exception CHAIN = new RuntimeException("top", new IllegalStateException("mid", new ArithmeticException("root")));

	@Test
	void fullMessageWithCausesAndIndent() {
		final String flat = JcUStackTrace.getFullMessage(CHAIN);
		// The one-argument form prints only the top exception, with no causes.
		assertTrue(flat.startsWith("java.lang.RuntimeException: top\n\tat "), flat);
		assertFalse(flat.contains("Caused by"));
		// The prefix repeats once more at each depth: "--" for the top, "----" for mid and
		// "------" for root.
		final String[] lines = JcUStackTrace.getFullMessage(CHAIN, "--", 1).split("\n");
		assertEquals("--java.lang.RuntimeException: top", lines[0]);
		assertTrue(lines[1].startsWith("--\tat "));
		final String all = String.join("\n", lines);
		assertTrue(all.contains("\n----Caused by: java.lang.IllegalStateException: mid\n----\tat "));
		assertTrue(all.contains("\n------Caused by: java.lang.ArithmeticException: root\n"));
		// An empty prefix still prints the whole cause chain.
		assertTrue(JcUStackTrace.getFullMessage(CHAIN, "").contains("\nCaused by: java.lang.ArithmeticException: root\n\tat "));
	}

	@Test
	void lastCallIntoClass() {
		assertEquals("lastCallIntoClass", JcUStackTrace.getLastCallIntoClass(String.class).getMethodName());
		assertNotEquals(JcUThreadTest.class.getName(), JcUStackTrace.getLastCallIntoClass(JcUThreadTest.class).getClassName());
		assertThrows(JcXParameterNullException.class, () -> JcUStackTrace.getLastCallIntoClass(null));
	}

	@Test
	void stackTraceMain() {
		// main prints several traces to stderr and then throws "ERROR-3". captureErr collects that
		// output while assertThrows checks the message.
		final String s = JcTestOut.captureErr(() -> assertEquals("ERROR-3", assertThrows(RuntimeException.class, () -> JcUStackTrace.main(new String[0])).getMessage()));
		assertTrue(s.startsWith("java.lang.RuntimeException: ERROR-3\n"), s);
		assertTrue(s.contains("\n\t\tCaused by: java.lang.ArithmeticException: / by zero\n"));
		assertTrue(s.contains("\n--------java.lang.RuntimeException: ERROR-3\n"));
		assertTrue(s.contains("\n----------------Caused by: java.lang.ArithmeticException"));
	}

	@Test
	void sleepsAndManagedSleeps() throws Exception {
		// A full sleep returns null. sleepManaged returns false when it was not interrupted.
		assertNull(JcUThread.sleep(1));
		assertFalse(JcUThread.sleepManaged(1));
		// Because the interrupt flag is already set, the 10-second sleep returns at once with the
		// exception, and the test does not wait.
		Thread.currentThread().interrupt();
		assertInstanceOf(InterruptedException.class, JcUThread.sleep(10_000));
		final AtomicReference<Boolean> interrupted = new AtomicReference<>();
		final Thread t = JcUThread.start("sleeper", () -> interrupted.set(JcUThread.sleepManaged(10_000)));
		assertEquals("sleeper", t.getName());
		assertFalse(t.isDaemon());
		while (t.getState() != Thread.State.TIMED_WAITING) Thread.sleep(5);
		JcUThread.interruptManagedSleeps();
		t.join(2000);
		// A managed sleep that is cut short returns true.
		assertEquals(Boolean.TRUE, interrupted.get());
	}

	@Test
	void startsNamedAndDaemonThreads() throws Exception {
		final CountDownLatch ran = new CountDownLatch(4);
		final Thread a = JcUThread.start("a", true, ran::countDown);
		final Thread b = JcUThread.start(this, ran::countDown);
		final Thread c = JcUThread.startDaemonThread(String.class, ran::countDown);
		final Thread d = JcUThread.startSafe("d", true, ran::countDown);
		assertTrue(ran.await(2, TimeUnit.SECONDS));
		assertTrue(a.isDaemon() && c.isDaemon() && d.isDaemon() && !b.isDaemon());
		// Thread names come from the given string, the simple class name of the owner object and
		// the simple name of the given class.
		assertEquals("a JcUThreadTest String d", a.getName() + " " + b.getName() + " " + c.getName() + " " + d.getName());
		assertEquals(2, c.getPriority());
		final Thread created = JcUThread.createDaemonThread(ran::countDown);
		assertTrue(created.isDaemon());
		// createDaemonThread does not start the thread, and its name records the method that
		// created it.
		assertEquals(Thread.State.NEW, created.getState());
		assertTrue(created.getName().startsWith("Daemon Thread created at " + JcUThreadTest.class.getName() + ".startsNamedAndDaemonThreads("), created.getName());
	}

	@Test
	void startSafeShowsTheError() throws Exception {
		// startSafe catches the exception and shows it in a dialog. The test clicks OK so the
		// thread can end.
		final Thread t = JcUThread.startSafe(() -> {
			throw new IOException("boom-safe");
		});
		final Window w = JcSwingTestUtil.waitForDialog();
		try {
			final JOptionPane p = JcSwingTestUtil.find(w, JOptionPane.class, x -> true);
			assertTrue(String.valueOf(p.getMessage()).contains("boom-safe"));
		} finally {
			JcSwingTestUtil.click(w, "OK");
		}
		t.join(2000);
		assertFalse(t.isAlive());
	}

	private static String callingMethod() {
		// Called from a test method, this helper's lookup returns that test method.
		return JcUStackTrace.getCallingMethod().getMethodName();
	}

	private static Exception exception() {
		// Because the exception is created one frame down, getStackTrace()[1] is the lambda's
		// frame, the one printLastLocalCodeST prints as "at: 1:".
		return new Exception("x");
	}

	@Test
	void hereAndStackTraceStrings() {
		assertEquals("hereAndStackTraceStrings", JcUThread.getHere().getMethodName());
		assertEquals("hereAndStackTraceStrings", JcUThread.getCallingLocation().getMethodName());
		assertEquals("hereAndStackTraceStrings", callingMethod());
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		JcUThread.printHere(new PrintStream(b, true));
		assertTrue(b.toString().contains(".hereAndStackTraceStrings("), b.toString());
		final StackTraceElement[] caller = new StackTraceElement[1];
		final String printed = JcTestOut.captureErr(() -> {
			final Exception e = exception();
			caller[0] = e.getStackTrace()[1];
			JcUStackTrace.printLastLocalCodeST(e, false);
		});
		assertTrue(printed.endsWith("\tat: 1: " + caller[0] + "\n"), printed);
		final String s = JcUThread.getStacktraceAsString(CHAIN);
		final StackTraceElement[] st = CHAIN.getStackTrace();
		// Frame indent grows by depth: the top frames get one tab, mid's frames two and root's
		// frames four, while each "Caused by:" header gets one tab fewer than its frames.
		assertTrue(s.startsWith("java.lang.RuntimeException: top\n\t" + st[0] + "\n"), s);
		assertTrue(s.contains("\n\tCaused by:java.lang.IllegalStateException: mid\n\t\t" + st[0] + "\n"));
		assertTrue(s.contains("\n\t\tCaused by:java.lang.ArithmeticException: root\n\t\t\t\t" + st[0] + "\n"));
		// The array overload puts the prefix in front of each frame, one frame per line.
		assertEquals(">" + st[0] + "\n>" + st[1] + "\n", JcUThread.getStacktraceAsString(new StackTraceElement[] { st[0], st[1] }, ">"));
	}

}
