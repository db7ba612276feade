/*
 * Runs a small sh script through JcProcessWrapper and checks the captured stdout and stderr, the
 * copy sent to the caller's PrintStream, the progress events and the handling of exit codes. mSeen
 * is a concurrent set, so listeners on other threads can add to it safely.
 */
package jc.lib.java.lang.process;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;

class JcProcessWrapperTest {

	private final Set<JcEProcessStatus> mSeen = ConcurrentHashMap.newKeySet();

	/** starts a shell that waits for a line on stdin, so the listener is in place before it writes */
	private JcProcessWrapper run(final int pExit, final PrintStream pCopyOut) throws Exception {
		final Process p = new ProcessBuilder("sh", "-c", "read x; echo out$x; echo err >&2; exit " + pExit).start();
		final JcProcessWrapper w = new JcProcessWrapper(p, pCopyOut, null);
		w.EVENT_PROGRESS.addListener(e -> mSeen.add(e.Second));
		// Closing the stream after the line gives the script end of input, and its read returns.
		try (OutputStream os = w.getOutputStream()) {
			os.write("1\n".getBytes());
		}
		return w;
	}

	@Test
	void collectsOutputAndEvents() throws Exception {
		final ByteArrayOutputStream copy = new ByteArrayOutputStream();
		final PrintStream ps = new PrintStream(copy, true);
		final JcProcessWrapper w = run(0, ps);
		// waitFor(true) returns exit code 0 here; the reader threads' text is compared only after
		// it returns.
		assertEquals(0, w.waitFor(true));
		assertEquals("out1\n", w.getInReaderThread().getText());
		assertEquals("err\n", w.getErrReaderThread().getText());
		assertEquals("out1\n", copy.toString());
		// Writing after the process has ended shows that the wrapper did not close the copy
		// stream.
		ps.print("!"); // the caller's stream stays open
		assertFalse(ps.checkError());
		assertTrue(mSeen.containsAll(Set.of(JcEProcessStatus.OUTSTREAM_RECEIVED, JcEProcessStatus.ERRSTREAM_RECEIVED, JcEProcessStatus.COMPLETED)));
		assertFalse(mSeen.contains(JcEProcessStatus.ERROR));
	}

	@Test
	void nonZeroExit() throws Exception {
		final IOException e = assertThrows(IOException.class, () -> run(3, null).waitFor(true));
		// With waitFor(true), a non-zero exit becomes an IOException whose message is the stderr
		// text followed by the exit code.
		assertEquals("err\n (exitCode: 3)", e.getMessage());
		// A fresh process is needed here; waitFor(false) returns the exit code instead of
		// throwing.
		assertEquals(3, run(3, null).waitFor(false));
	}
}
