/*
 * Wraps a running Process, starting one reader for its standard output and one for its error
 * stream, and re-fires their progress as its own EVENT_PROGRESS events. waitFor blocks until the
 * process exits and both readers finish, and it can turn a non-zero exit code into an IOException
 * that carries the captured text. close interrupts any thread blocked in waitFor and closes both
 * readers.
 */
package jc.lib.java.lang.process;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.LinkedBlockingQueue;

import jc.lib.collection.tuples.JcPair;
import jc.lib.io.JcCloser;
import jc.lib.lang.thread.event.JcEvent;

/** Wrapper for easy access to in/errstream of Process */
public class JcProcessWrapper implements AutoCloseable{
	public final JcEvent<JcPair<JcProcessWrapper,JcEProcessStatus>>	EVENT_PROGRESS		= new JcEvent<JcPair<JcProcessWrapper,JcEProcessStatus>>();

	/**
	 * Holds the threads currently blocked in waitFor, so that close can interrupt them.
	 */
	private final LinkedBlockingQueue<Thread>	mWaitingThreads			= new LinkedBlockingQueue<Thread>();

	private final Process						mProcess;
	private final JcProcessStreamReaderThread	mInReaderThread;
	private final JcProcessStreamReaderThread	mErrReaderThread;

	public JcProcessWrapper(final Process pProcess, final PrintStream pCopyOutTo, final PrintStream pCopyErrTo) {
		EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.INITIALIZING));
		mProcess		= pProcess;
		mInReaderThread	= new JcProcessStreamReaderThread(mProcess.getInputStream(),pCopyOutTo);
		mInReaderThread.EVENT_PROGRESS.addListener(p->{
			var status = p.Second;
			EVENT_PROGRESS.trigger(new JcPair<>(this, status));
		});
		mInReaderThread.start();
		mErrReaderThread	= new JcProcessStreamReaderThread(mProcess.getErrorStream(),pCopyErrTo);
		mErrReaderThread.EVENT_PROGRESS.addListener(p->{
			var status = p.Second;
			// The error reader's per-line status is relabelled so that listeners can tell which
			// stream produced the text.
			if (status == JcEProcessStatus.OUTSTREAM_RECEIVED) status = JcEProcessStatus.ERRSTREAM_RECEIVED; // adjust status
			EVENT_PROGRESS.trigger(new JcPair<>(this, status));
		});
		mErrReaderThread.start();
		EVENT_PROGRESS.trigger(new JcPair<>(this, JcEProcessStatus.RUNNING));
	}
	public JcProcessWrapper(final Process pProcess) {
		this(pProcess, null, null);
	}

	public void destroy() {
		mProcess.destroy();
		close();
	}
	public void destroyForcibly() {
		mProcess.destroyForcibly();
		close();
	}

	public int exitValue() {
		return mProcess.exitValue();
	}

	public OutputStream getOutputStream() {
		return mProcess.getOutputStream();
	}
	public JcProcessStreamReaderThread getInReaderThread() {
		return mInReaderThread;
	}

	public JcProcessStreamReaderThread getErrReaderThread() {
		return mErrReaderThread;
	}
	public boolean isAlive() {
		return mProcess.isAlive();
	}
	public int waitFor(final boolean pThrowEx) throws IOException {
		try {
			mWaitingThreads.add(Thread.currentThread());
			final int exitCode = mProcess.waitFor();
			mInReaderThread.getThread().join(); // the readers may still be collecting the text
			mErrReaderThread.getThread().join();
			if (exitCode != 0 && pThrowEx) {
				final String errorText = mErrReaderThread.getText();
				// Error-stream text is preferred, and standard output is used only when it is
				// blank. For example, exit code 1 with an empty stderr and the stdout line x gives
				// the message "x\n (exitCode: 1)".
				final String msg = errorText != null && errorText.trim().length() > 0 ? errorText : mInReaderThread.getText();
				throw new IOException(msg + " (exitCode: "+exitCode+")");
			}
			return exitCode;
		} catch (final InterruptedException e) {
			// Interruption, including one caused by close, is returned as exit code 130 rather
			// than thrown.
			return 128 + 2; // 128+signal -> 2 = Interrupt  -> Ansi-C:2 = SIGINT
		}
		finally {
			mWaitingThreads.remove(Thread.currentThread());
			// Every waitFor, including one that throws, ends by closing both readers; their
			// collected text stays readable through the getters.
			close();
		}
	}

	@Override
	public void close(){
		for (final Thread thread : mWaitingThreads)
			thread.interrupt();
		JcCloser.closeSilently(mInReaderThread);
		JcCloser.closeSilently(mErrReaderThread);
	}

}
