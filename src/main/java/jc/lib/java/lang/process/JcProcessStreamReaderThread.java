/*
 * Drains one input stream line by line on a daemon thread, optionally echoing each line to a print
 * stream and keeping all of the text in memory. Callers construct it, subscribe to EVENT_PROGRESS
 * and then call start. The reader then reports RUNNING, one OUTSTREAM_RECEIVED per line, and
 * finally COMPLETED or ERROR, and it closes itself when the stream ends.
 */
package jc.lib.java.lang.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import jc.lib.collection.tuples.JcPair;
import jc.lib.io.JcCloser;
import jc.lib.lang.thread.event.JcEvent;

public class JcProcessStreamReaderThread implements AutoCloseable {
	public final JcEvent<JcPair<JcProcessStreamReaderThread, JcEProcessStatus>>	EVENT_PROGRESS			= new JcEvent<JcPair<JcProcessStreamReaderThread,JcEProcessStatus>>();

	private final StringBuilder		mStringBuilder	= new StringBuilder();
	private final BufferedReader	mInputReader;
	private final PrintStream		mOutStream;
	private IOException				mError;
	/**
	 * Set by close so that a read failure caused by closing the reader is not reported as an
	 * error.
	 */
	private boolean					mClosing		= false;
	private Thread					mThread;

	public JcProcessStreamReaderThread(final InputStream pIS, final PrintStream pOS) {
		EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.INITIALIZING));
		mInputReader = new BufferedReader(new InputStreamReader(pIS));
		mOutStream = pOS;
	}

	public JcProcessStreamReaderThread start() {
		mThread = new Thread(() -> {run();}, getClass().getName());
		mThread.setDaemon(true);
		mThread.start();
		return this;
	}

	private void run() {
		EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.RUNNING));
		try {
			String line;
			while (true) {
				line = mInputReader.readLine();
				if (line == null) break;
				if (mOutStream != null) mOutStream.println(line);
				// Each line gets a single newline whatever terminator the stream used, so getText
				// ends with a newline whenever at least one line was read.
				mStringBuilder.append(line + "\n");
				EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.OUTSTREAM_RECEIVED));
			}
			EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.COMPLETED));
		} catch (final IOException e) {
			if (!mClosing) {
				mError = e;
				e.printStackTrace();
				EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.ERROR));
			}
		} finally {
			// This also runs after a normal end of stream, so the reader releases its stream on
			// its own.
			close();
		}
	}

	@Override
	public void close() {
		mClosing = true;
		JcCloser.closeSilently(mInputReader);
		if (mOutStream != null) mOutStream.flush(); // the caller's stream, e.g. System.out, stays open
		mThread.interrupt();
	}

	/**
	 * The text is complete only once the thread has finished, which is why JcProcessWrapper joins
	 * the thread before reading it.
	 */
	public String getText() {
		return mStringBuilder.toString();
	}

	public IOException getError() {
		return mError;
	}

	public Thread getThread() {
		return mThread;
	}
}
