package jc.lib.io.files.filesysteminterface;

import java.io.File;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public interface JcFileItemIf {

	/**
	 * Adds one separator unless there is one already. An empty string becomes just the separator.
	 */
	static String toDir(String pString) {
		if (pString.endsWith(File.separator)) {
			return pString;
		}
		return pString + File.separator;
	}

	JcFileSystemIf getFileSystem();


	/** C:\\temp\\directory\\  |  C:\\temp\\directory\\file.txt */
	String getFullName();

	JcFileSystemFileType getType();

	default boolean isFile() {
		if (getType() == JcFileSystemFileType.FILE) {
			return true;
		}
		return false;
	}

	default boolean isDir() {
		if (getType() == JcFileSystemFileType.DIR) {
			return true;
		}
		return false;
	}


	/** directory\\  |  file.txt */
	default String getName() {
		final String fn = getFullName();

		// a trailing separator of a directory must not be found
		final int searchIndex = isDir() ? fn.length() - 2 : fn.length();
		final int pos = fn.lastIndexOf(File.separator, searchIndex);

		// Without a separator, the whole full name is returned unchanged.
		if (pos < 0) {
			return fn;
		}

		String ret = fn.substring(pos + 1);

		//add dir separator process
		if (isDir()) {
			ret = toDir(ret);
		}

		return ret;
	}

	/** C:\\temp\\  |  C:\\temp\\directory\\  */
	default String getParentName() {
		final String fn = getFullName();

		int searchIndex;
		if (isDir()) {
			searchIndex = fn.length() - 2; // "[separator]" must not be found, we search for index of the previous, if given
		} else {
			searchIndex = fn.length();
		}

		final int pos = fn.lastIndexOf(File.separator, searchIndex);

		// Without a separator, the full name itself (with a separator added) is returned as the
		// parent.
		if (pos < 0) {
			return toDir(fn);
		}


		// Example: C:\temp\directory\file.txt gives C:\temp\directory\, and C:\temp\directory\
		// gives C:\temp\.
		String ret = fn.substring(0, pos);

		//add dir separator process
		ret = toDir(ret);

		return ret;
	}



	/**
	 * @param pPath        | return '[PATH][\\]'
	 * @param pName        | return '[NAME]'
	 * @param pPreExtension| return '[PRE-EXTENSION]'
	 * @param pExtension   | return '[EXTENSION]'
	 */
	default String toString(boolean pPath, boolean pName, boolean pPreExtension, boolean pExtension) {
		final JcFileSystemFileType type = getType();

		switch (type) {


		case FILE:

			//init
			String ret = "";

			//process path
			if (pPath) {
				ret += getParentName();
				if (!ret.endsWith(File.separator)) {
					ret += File.separator;
				}
			}


			//process file name components
			final String fname = getName();

			// Splits at the first and last dot, and each part keeps its dot. Example:
			// archive.tar.gz gives archive, .tar and .gz; .bashrc gives an empty name and the
			// extension .bashrc.
			final int firstPos = fname.indexOf(".");
			final int lastPos = fname.lastIndexOf(".");
			final String name;
			final String preExt;
			final String ext;

			if (firstPos < 0) {
				name = fname;
				preExt = null;
				ext = null;

			} else if (firstPos == lastPos) {
				name = fname.substring(0, firstPos);
				preExt = null;
				ext = fname.substring(lastPos);

			} else {
				name = fname.substring(0, firstPos);
				preExt = fname.substring(firstPos, lastPos);
				ext = fname.substring(lastPos);
			}

			//process name
			if (pName) {
				ret += name;
			}

			//process prae extension
			if (pPreExtension) {
				ret += (preExt == null ? "" : preExt);
			}

			//process extension
			if (pExtension) {
				ret += (ext == null ? "" : ext);
			}

			return ret;



		// Extension flags are ignored for directories, and the name keeps its trailing separator.
		case DIR:
			String ret2 = "";

			//process path
			if (pPath) {
				ret2 += getParentName();
			}

			//process name
			if (pName) {
				ret2 += getName();
			}

			return ret2;



		default:
			throw new JcXNotImplementedCaseException(type);
		}
	}


}
