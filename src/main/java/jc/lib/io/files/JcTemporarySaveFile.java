package jc.lib.io.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;
import jc.lib.lang.date.JcUDate;

/**
 * Creates a backup copy of the target file and writes to a temporary file<br>
 * that replaces the target file on close, so the target is not corrupted by partial writes.
 * 
 */
public class JcTemporarySaveFile implements AutoCloseable {

	private final File mTargetFile;
	private final File mBackupFile;
	private final File mTemporaryFile;

	private FileOutputStream mFOS = null;
	private boolean mWriteFailed = false;


	public JcTemporarySaveFile(File pTargetFile) throws IOException {
		JcXParameterNullException.ensureNotNull_silent("pTargetFile", pTargetFile);
		mTargetFile = pTargetFile;
		// Backup and temporary files sit beside the target. For a bare name, getParent() is null
		// and they resolve in the working directory. Example: dir/x.txt gives dir/x.txt.savetemp.
		mBackupFile = new File(mTargetFile.getParent(), mTargetFile.getName() + "." + JcUDate.createFilenameFormat().format(new Date()) + ".bak");
		mTemporaryFile = new File(mTargetFile.getParent(), mTargetFile.getName() + ".savetemp");

		// The backup is made at construction, even if nothing is written later. A backup with the
		// same name is replaced.
		if (getTargeFile().exists()) Files.copy(getTargeFile().toPath(), getBackupFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
	}


	public File getTargeFile() {
		return mTargetFile;
	}

	public File getBackupFile() {
		return mBackupFile;
	}

	public File getTemporaryFile() {
		return mTemporaryFile;
	}



	public FileOutputStream openFOS() throws FileNotFoundException {
		// Only one stream per instance.
		if (mFOS != null)
			throw new IllegalStateException("File has already been opened once: " + getTargeFile() + " (" + getTemporaryFile() + ")");
		return mFOS = new FileOutputStream(getTemporaryFile()) { // remembers a failed write, so close keeps the target
			// The single-byte and whole-array writes go through the three-argument write, so every
			// write path sets the failure flag.
			@Override public void write(final int pByte) throws IOException { write(new byte[] { (byte) pByte }, 0, 1); }
			@Override public void write(final byte[] pBytes) throws IOException { write(pBytes, 0, pBytes.length); }
			@Override public void write(final byte[] pBytes, final int pOffset, final int pLength) throws IOException {
				try {
					super.write(pBytes, pOffset, pLength);
				} catch (final IOException | RuntimeException e) {
					mWriteFailed = true;
					throw e;
				}
			}
		};
	}


	@Override
	public void close() throws IOException {
		// Closed before the move so all bytes reach the temporary file. If close throws, the
		// target stays.
		if (mFOS != null)
			mFOS.close();
		// After a failed write, the temporary file is left behind.
		if (mFOS == null || mWriteFailed) return; // nothing opened, or a write failed: the target stays
		Files.move(getTemporaryFile().toPath(), getTargeFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

}
