/*
 * Wraps an input stream and copies whatever its reads return to a second output stream. In the
 * default COPY mode the bytes are copied raw; in FULL_PROTOCOL mode each block becomes a text dump
 * with one line per byte. mark, reset, skip and available go straight to the wrapped stream, so
 * skipped bytes are never copied.
 */
package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcDebugInputStream extends InputStream {
	private final		InputStream		mInputStream;
	private final		OutputStream		mSecondOutputStream;

	public enum ELogMode {
		COPY,
		FULL_PROTOCOL
	}

	private ELogMode	mLogMode 		= ELogMode.COPY;


	public JcDebugInputStream(InputStream pInputStream, OutputStream pSecondOutputStream)	{
		mInputStream			= pInputStream;
		// With no second stream given, the copy goes to System.out.
		mSecondOutputStream	= pSecondOutputStream == null ? System.out : pSecondOutputStream;
	}
	public JcDebugInputStream(InputStream pInputStream)	{ this(pInputStream, null);}


	public void setLogMode(ELogMode pLogMode) { mLogMode = pLogMode;}


	@Override	public int available			() throws IOException						{ return mInputStream.available	();}
	@Override	public long skip				(long pCount	) throws IOException		{ return mInputStream.skip			(pCount);}
	@Override	public boolean markSupported	()										{ return mInputStream.markSupported	();}
	@Override	public void mark				(int pReadLimit	)							{ mInputStream.mark				(pReadLimit);}
	@Override	public void reset				() throws IOException						{ mInputStream.reset				();}


	@Override
	public int read() throws IOException {
		final int bytes = mInputStream.read();
		// End of stream (-1) is returned to the caller but not copied.
		if (bytes != -1) mSecondOutputStream.write(bytes);
		return bytes;
	}
	
	@Override
	public int read(byte pB[], int pOff, int pLen) throws IOException {

		// The mode is read on every call, so setLogMode between reads changes the format from the
		// next block on.
		final int done =	mInputStream.read(pB, pOff, pLen);
		
		switch (mLogMode)	{
			case COPY 					:read_copy(pB, pOff, done); 		break;
			case FULL_PROTOCOL 		:read_fullLog(pB, pOff, done); 	break;
			default:							throw new JcXNotImplementedCaseException(mLogMode);	
		}
		
		return done;
	}

	@Override public int read(byte[] pB) throws IOException { return read(pB, 0, pB.length);}

	@Override
	public void close() throws IOException {
		super.close();
		// InputStream.close does nothing, so closing the wrapped stream is what releases it. The
		// second output stream stays open.
		mInputStream.close();
	}

	public void read_copy(byte pB[], int pOff, int pDone) throws IOException {
		// A zero-length read writes nothing; -1 is skipped.
		if (pDone != -1) mSecondOutputStream.write(pB, pOff, pDone);
	}
	
	public void read_fullLog(byte pB[], int pOff, int pDone) throws IOException {
		mSecondOutputStream.write("\n = = = NEW BLOCK = = = \n".getBytes());
		if (pDone != -1) {
			mSecondOutputStream.write(("\tLength: "+pDone+" bytes.\n").getBytes());
			// Each line holds the array index, the signed byte value and the byte as a char. For
			// example, byte 65 at offset 3 gives "3\t65\tA", and a byte 0xFF prints as -1.
			for (int c=0; c<pDone; c++) mSecondOutputStream.write(((pOff+c)+"\t"+pB[pOff+c]+"\t"+	(char)pB[pOff+c]+"\n").getBytes());
		}
		else 				mSecondOutputStream.write("\n === -1 BLOCK === \n".getBytes());
	}
}
