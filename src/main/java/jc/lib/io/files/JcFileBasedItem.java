/*
 * Base for items backed by a File, whose display name, ordering, equality and hash code all come
 * from the File that subclasses return from getFile.
 */
package jc.lib.io.files;

import java.io.File;

/**
 * Holds a file and compares other file-based items with its contained file
 * 
 */
public abstract class JcFileBasedItem implements Comparable<JcFileBasedItem> {
	protected abstract File getFile();

	@Override
	public String toString() {
		return getFile().getName();
	}

	@Override
	public int compareTo(JcFileBasedItem pOther) {
		// Ordering uses File.compareTo on abstract path names, which matches equals below.
		return getFile().compareTo(pOther.getFile());
	}

	@Override
	public boolean equals(Object pObj) {
		if (!(pObj instanceof JcFileBasedItem))
			return false;
		return getFile().equals(((JcFileBasedItem) pObj).getFile());
	}

	@Override
	public int hashCode() {
		return getFile().hashCode();
	}
}
