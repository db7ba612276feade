/*
 * Tests the name handling of the file item interface with anonymous items that give only a full
 * name and a type. Directory names end with the separator. The toString flags choose the parts to
 * show, in the order path, base name, pre-extension and extension.
 */
package jc.lib.io.files.filesysteminterface;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class JcFileItemIfTest {
	static final String S = File.separator;

	static JcFileItemIf item(final JcFileSystemFileType pType, final String... pParts) {
		// Directories get a trailing separator, as a full name from a file system would have.
		final String name = String.join(S, pParts) + (pType == JcFileSystemFileType.DIR ? S : "");
		return new JcFileItemIf() {
			@Override public JcFileSystemIf getFileSystem() { return null; }
			@Override public String getFullName() { return name; }
			@Override public JcFileSystemFileType getType() { return pType; }
		};
	}

	@Test
	void fileNamesAndParts() {
		// The leading empty part makes the name start with the separator.
		final JcFileItemIf f = item(JcFileSystemFileType.FILE, "", "data", "arch", "b.tar.gz");
		assertTrue(f.isFile());
		assertFalse(f.isDir());
		assertEquals("b.tar.gz", f.getName());
		assertEquals(S + "data" + S + "arch" + S, f.getParentName());
		assertEquals(f.getFullName(), f.toString(true, true, true, true));
		// Leaving out only the pre-extension turns b.tar.gz into b.gz.
		assertEquals(S + "data" + S + "arch" + S + "b.gz", f.toString(true, true, false, true));
		// For b.tar.gz the base name is b, the pre-extension .tar and the extension .gz.
		assertEquals("b", f.toString(false, true, false, false));
		assertEquals(".tar", f.toString(false, false, true, false));
		assertEquals(".gz", f.toString(false, false, false, true));
	}

	@Test
	void dirsAndNamesWithoutPreExtension() {
		final JcFileItemIf d = item(JcFileSystemFileType.DIR, "", "data", "sub");
		assertTrue(d.isDir());
		// A directory's name keeps its trailing separator.
		assertEquals("sub" + S, d.getName());
		assertEquals(S + "data" + S, d.getParentName());
		assertEquals(d.getFullName(), d.toString(true, true, true, true));
		// Path without name gives only the parent, with its trailing separator.
		assertEquals(S + "data" + S, d.toString(true, false, true, true));
		final JcFileItemIf one = item(JcFileSystemFileType.FILE, "", "x", "a.txt");
		// With one dot, a.txt has no pre-extension, so asking for it adds nothing.
		assertEquals("a", one.toString(false, true, true, false));
		assertEquals(".txt", one.toString(false, false, true, true));
		final JcFileItemIf none = item(JcFileSystemFileType.FILE, "", "x", "readme");
		assertEquals(S + "x" + S + "readme", none.toString(true, true, true, true));
		// A name without a dot has neither part, so those flags alone give an empty string.
		assertEquals("", none.toString(false, false, true, true));
	}
}
