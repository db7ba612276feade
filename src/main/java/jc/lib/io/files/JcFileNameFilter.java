/*
 * Filters directory-listing entries by joining each name with its directory and checking the
 * result on disk as a file or a directory, or by accepting every entry.
 */
package jc.lib.io.files;

import java.io.File;
import java.io.FilenameFilter;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

/**
 * Accepts files, directories or both, depending on the {@link Mode}
 * 
 */
public class JcFileNameFilter implements FilenameFilter {

	public static enum Mode {
		FILES,
		DIRECTORIES,
		FILES_AND_DIRECTORIES
	}

	private final Mode mMode;


	public JcFileNameFilter(Mode pMode) {
		mMode = pMode;
	}


	@Override
	public boolean accept(File pDir, String pName) {
		final File f = new File(pDir, pName);
		switch (mMode) {
		case DIRECTORIES:
			return f.isDirectory();
		case FILES:
			return f.isFile();
		case FILES_AND_DIRECTORIES:
			// This mode never checks the file system, so names that no longer exist also pass.
			return true;
		default:
			throw new JcXNotImplementedCaseException(mMode.name());
		}
	}
}
