/*
 * Tests JcDebugInputStream, which mirrors the bytes read from a wrapped stream into a second
 * output, and JcStreamTransfer, which copies an input to an output on its own thread and reports
 * status events. In and Out turn close into a flag, so a test can see whether the code closed them
 * while their data stays readable. The transfer tests cover a full copy with auto-close, stopping
 * an endless copy, and a read that throws.
 */
package jc.lib.io.stream;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.lib.io.stream.JcDebugInputStream.ELogMode;
import jc.lib.io.stream.JcStreamTransfer.JcEStreamTransferStatus;

class JcStreamTest {
	static class In extends ByteArrayInputStream {
		volatile boolean mClosed;
		In(final byte[] pData) { super(pData); }
		@Override public void close() { mClosed = true; }
	}

	static class Out extends ByteArrayOutputStream {
		volatile boolean mClosed;
		@Override public void close() { mClosed = true; }
	}

	@Test
	void debugStreamCopiesWhatIsRead() throws IOException {
		final ByteArrayOutputStream copy = new ByteArrayOutputStream();
		final In in = new In("abcd".getBytes());
		try (JcDebugInputStream s = new JcDebugInputStream(in, copy)) {
			assertEquals('a', s.read());
			assertTrue(s.markSupported());
			s.mark(4);
			assertEquals('b', s.read());
			s.reset();
			assertEquals("bcd", new String(s.readAllBytes()));
		}
		// The copy logs every read, repeats included: "a", then "b", then "bcd" after reset, which
		// gives "abbcd".
		assertEquals("abbcd", copy.toString());
		assertTrue(in.mClosed);
	}

	@Test
	void debugStreamFullProtocol() throws IOException {
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final JcDebugInputStream s = new JcDebugInputStream(new ByteArrayInputStream("hi".getBytes()), log);
		s.setLogMode(ELogMode.FULL_PROTOCOL);
		assertEquals(2, s.read(new byte[4], 1, 3));
		assertEquals(-1, s.read(new byte[4]));
		final String block = "\n = = = NEW BLOCK = = = \n";
		// In FULL_PROTOCOL mode each read call opens a block. The data block logs the length and
		// then one line per byte: a 1-based index, the decimal value and the character ('h' is
		// 104). The end-of-stream call logs an empty block followed by the -1 marker.
		assertEquals(block + "\tLength: 2 bytes.\n1\t104\th\n2\t105\ti\n" + block + "\n === -1 BLOCK === \n", log.toString());
	}

	@Test
	void transferCopiesWithEventsAndAutoClose() {
		final byte[] data = new byte[50_000];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;
		final In in = new In(data);
		final Out out = new Out();
		final JcStreamTransfer t = new JcStreamTransfer(in, out, 20 * 1024, false, true, true);
		final List<JcEStreamTransferStatus> seen = new CopyOnWriteArrayList<>();
		t.EVENT.addListener(tok -> seen.add(tok.status));
		t.start();
		assertEquals(JcEStreamTransferStatus.COMPLETED, t.waitOnUntilCompleted());
		// A transfer can be started only once.
		assertThrows(IllegalStateException.class, t::start);
		assertArrayEquals(data, out.toByteArray());
		assertEquals(data.length, t.getTransferredBytes());
		assertEquals(JcEStreamTransferStatus.RUNNING, seen.get(0));
		// The event order is checked at both ends: RUNNING comes first and COMPLETED comes last,
		// with two TRANSFERRING events in between for this run.
		assertEquals(2, seen.stream().filter(s -> s == JcEStreamTransferStatus.TRANSFERRING).count());
		assertEquals(JcEStreamTransferStatus.COMPLETED, seen.get(seen.size() - 1));
		assertTrue(in.mClosed && out.mClosed);
		final Out out2 = new Out();
		// With a null input, the transfer still completes and closes the output.
		assertEquals(JcEStreamTransferStatus.COMPLETED, new JcStreamTransfer(null, out2, 1, true, true, false).waitOnUntilCompleted());
		assertTrue(out2.mClosed);
	}

	@Test
	void transferStops() throws InterruptedException {
		// This stream never returns -1, so only stop() can end the copy.
		final InputStream endless = new InputStream() {
			@Override public int read() { return 'x'; }
		};
		final Out out = new Out();
		final CountDownLatch moving = new CountDownLatch(1);
		// No start() call is made in this test, yet events arrive, so with these arguments the
		// transfer begins by itself.
		final JcStreamTransfer t = new JcStreamTransfer(endless, out, 1, true, false, false);
		t.EVENT.addListener(tok -> {
			if (tok.status == JcEStreamTransferStatus.TRANSFERRING) moving.countDown();
		});
		// Waiting for the first TRANSFERRING event makes sure stop() interrupts a copy that is
		// already moving data.
		assertTrue(moving.await(5, TimeUnit.SECONDS));
		t.stop();
		assertEquals(JcEStreamTransferStatus.INTERRUPTED, t.waitOnUntilCompleted());
		// The byte counter matches what reached the output, so no chunk is counted without being
		// written.
		assertEquals(t.getTransferredBytes(), out.size());
		assertFalse(out.mClosed);
	}

	@Test
	void transferEndsWithErrorWhenReadFails() {
		final InputStream failing = new InputStream() {
			@Override public int read() throws IOException { throw new IOException("read fails"); }
		};
		final JcStreamTransfer t = new JcStreamTransfer(failing, new Out(), 1, true, false, false);
		// After waiting, getStatus keeps the ERROR result.
		assertEquals(JcEStreamTransferStatus.ERROR, t.waitOnUntilCompleted());
		assertEquals(JcEStreamTransferStatus.ERROR, t.getStatus());
	}
}
