/*
 * Copies an input stream to an output stream in 20 KiB blocks, either on its own thread via start
 * or on the caller's thread via runTransfer. Every status change is published as a token through
 * EVENT. The loop ends at end of stream, on a stop() request or on an IOException. Then the final
 * status is set, both streams are optionally closed, and threads blocked in waitOnUntilCompleted
 * are released. A TRANSFERRING token is emitted each time at least mNotifyBytes more bytes have
 * been copied since the last one.
 */
package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.thread.event.JcEvent;

public class JcStreamTransfer {
	/**
	 * Shared listener whose methods all do nothing.
	 */
	public static final JcStreamTransferAdapter EMPTY_ADAPTER = new JcStreamTransferAdapter() {
		//leer
	};
	/**
	 * Only transferred must be implemented; the other three callbacks default to doing nothing.
	 */
	public static interface IJcStreamTransferListener{		
		void iJcStreamTransferListener_transferred(JcStreamTransfer pSource, long pBytes);
		default void iJcStreamTransferListener_completed  (JcStreamTransfer pSource, long pTotalBytes)		{}
		default void iJcStreamTransferListener_interrupted(JcStreamTransfer pSource, long pCurrentBytes)	{}
		default void iJcStreamTransferListener_error      (JcStreamTransfer pSource, Throwable pT)			{}
	}
	public static class JcStreamTransferAdapter implements IJcStreamTransferListener {
		@Override public void iJcStreamTransferListener_transferred(JcStreamTransfer pSource, long pBytes) {}
	}

	public final JcEvent <JcStreamTransferToken>	EVENT	= new JcEvent<>();
	private final Object							mWaitObject	= new Object();
	private final InputStream						mIn;
	private final OutputStream						mOut;
	private final int								mNotifyBytes;
	private final boolean							mAutoClose;
	private final boolean							mFlushAfterEveryBlockWrite;

	/**
	 * Volatile because stop() writes it from another thread while the copy loop reads it before
	 * every block.
	 */
	private volatile boolean						mMayRun						= true;
	private long									mTransferred				= 0;
	private long									mLastTransferNotifyAtBytes	= 0;
	private boolean									mRunning					= false;
	private JcEStreamTransferStatus					mStatus						= JcEStreamTransferStatus.$INVALID$;
	/**
	 * Becomes false once runTransfer has finished, so a later waitOnUntilCompleted returns at once
	 * instead of waiting for a notify that already happened.
	 */
	private boolean									mCanWait					= true;
	private Throwable								mError						= null;


	public enum JcEStreamTransferStatus{
		$INVALID$,
		READY,
		STARTING,
		RUNNING,
		TRANSFERRING,
		COMPLETED,
		INTERRUPTED, 
		ERROR,
		;
	}

	public JcStreamTransfer(	InputStream				pIn,
										OutputStream			pOut,
										int						pNotifyBytes,
										boolean					pStartInOwnThread,
										boolean					pAutoClose,
										boolean					pFlushAfterEveryBlockWrite )	{
		mIn 							= pIn;
		mOut							= pOut;
		mNotifyBytes					= pNotifyBytes;
		mAutoClose						= pAutoClose;
		mFlushAfterEveryBlockWrite		= pFlushAfterEveryBlockWrite;
		setStatus(JcEStreamTransferStatus.READY);
		// Starting from the constructor means the READY event has already fired before the thread
		// begins.
		if (pStartInOwnThread) start();
	}


	public void							start				() { 
		// The guard covers start only; calling runTransfer directly does not set mRunning.
		if (mRunning) throw new IllegalStateException("You may not start this thread a second time!");
		mRunning = true;
		final Thread t = new Thread(()->runTransfer());
		t.setName("JcStreamTransfer");
		t.start(); 
		
	}


	public void							stop				() { mMayRun = false; }


	public JcEStreamTransferStatus		waitOnUntilCompleted	() {
		synchronized( mWaitObject ) {
			// The flag is checked under the same lock that runTransfer holds when it clears the
			// flag and notifies, so no wake-up can be missed between the check and the wait.
			if ( mCanWait ) try {
				mWaitObject.wait();
			} catch ( final InterruptedException e ) {
				e.printStackTrace();
				Thread.currentThread().interrupt(); // kept for the caller, who gets the status as it is now
			}
		}
		return mStatus;
	}


	public JcEStreamTransferStatus			getStatus				() { return mStatus; }
	private void							setStatus				( JcEStreamTransferStatus pStatus ) {
		mStatus = pStatus;
		switch ( mStatus ) {
			case $INVALID$		:
			case COMPLETED		:
			case ERROR			:
			case INTERRUPTED	:
			case RUNNING		:
			case TRANSFERRING	:
			case READY			:
			// Every current constant fires the event with a snapshot of the status, byte count and
			// error. The default branch throws for any constant not listed here.
			case STARTING		:	EVENT.trigger(new JcStreamTransferToken(mStatus, mTransferred, mError));
									break;
			default:								
				throw new JcXNotImplementedCaseException( pStatus );
		}

	}

	public long								getTransferredBytes		() {return mTransferred;}
	@SuppressWarnings("nls")
	public final long						runTransfer				() {
		// Resets the flag, so a stop() issued before the loop starts is overwritten.
		mMayRun = true;

		setStatus(JcEStreamTransferStatus.RUNNING);

		final byte[] buf = new byte[20*1024];

		int bytes;
		try {
			// A null input skips the loop; the check at the end then reports COMPLETED with 0
			// bytes.
			while (mMayRun && mIn != null) {
				bytes = mIn.read(buf);
				if (bytes == -1) {
					setStatus(JcEStreamTransferStatus.COMPLETED);
					break;
				}
				mOut.write(buf, 0, bytes);
				if (mFlushAfterEveryBlockWrite) mOut.flush();
				mTransferred += bytes;
				// Example with mNotifyBytes 50000 and full 20480-byte reads: the first token comes
				// at 61440 bytes and the next at 122880, since each threshold is measured from the
				// last notified count.
				if (mNotifyBytes  > 0 && mTransferred >= mLastTransferNotifyAtBytes+mNotifyBytes)			{
					setStatus(JcEStreamTransferStatus.TRANSFERRING);
					mLastTransferNotifyAtBytes = mTransferred;
				}
			}
		mOut.flush();

		} catch (final IOException e) {
			e.printStackTrace();
			mError = e;
			setStatus(JcEStreamTransferStatus.ERROR);
		}
		// Reached without a COMPLETED status only when the loop ended on a null input or a stop
		// request. A still-set mMayRun means the input was null, which counts as COMPLETED; a
		// cleared one means INTERRUPTED.
		if (mError == null && mStatus != JcEStreamTransferStatus.COMPLETED) setStatus(mMayRun ? JcEStreamTransferStatus.COMPLETED : JcEStreamTransferStatus.INTERRUPTED );
		if ( mAutoClose ) {
			JcUStream.close();
			try {
				if (mIn != null) mIn.close();
			} catch ( final IOException e ) {
				e.printStackTrace();
			}
			try {
				mOut.close();
			} catch ( final IOException e ) {
				e.printStackTrace();
			}
		}
		// Runs after the final status and any closing, so woken waiters see the finished state.
		synchronized( mWaitObject ) {
			mCanWait = false;
			mWaitObject.notifyAll();
		}
		return mTransferred;
	}


	/***************************************************************************************************************************************************/
	public static class JcStreamTransferToken {
		public final JcEStreamTransferStatus	status;
		public final long						bytesTransferred;
		public final Throwable					error;

		public JcStreamTransferToken( JcEStreamTransferStatus pStatus, long pBytesTransferred, Throwable pError ) {
			status				= pStatus;
			bytesTransferred	= pBytesTransferred;
			error				= pError;
		}
	}

}
