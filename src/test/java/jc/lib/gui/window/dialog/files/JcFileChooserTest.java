/*
 * Tests the file chooser helpers by answering each JFileChooser they show: approve selects the
 * given files and approves, and cancel cancels. Each chooser seen is recorded with its starting
 * directory in two parallel lists. The tests check these lists afterwards to see which directory,
 * filter, mode and title each call set up. The last test checks that a settings key remembers the
 * last path chosen for a class.
 */
package jc.lib.gui.window.dialog.files;

import static jc.lib.gui.JcSwingTestUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.session.JcSettings;

class JcFileChooserTest {

	@TempDir
	Path tmp;

	/**
	 * Choosers in the order they were shown; index i here and in dirs belongs to the same dialog.
	 */
	private final List<JFileChooser> shown = new ArrayList<>();
	private final List<File> dirs = new ArrayList<>();

	private JFileChooser chooser(final Window pW) {
		final JFileChooser c = find(pW, JFileChooser.class, x -> true);
		shown.add(c);
		dirs.add(c.getCurrentDirectory());
		return c;
	}

	private Consumer<Window> approve(final File... pFiles) {
		return w -> {
			final JFileChooser c = chooser(w);
			// A multi-selection chooser gets all the given files, a single one only the first.
			if (c.isMultiSelectionEnabled()) c.setSelectedFiles(pFiles);
			else c.setSelectedFile(pFiles[0]);
			c.approveSelection();
		};
	}

	private void cancel(final Window pW) {
		chooser(pW).cancelSelection();
	}

	private File file(final String pName) throws Exception {
		return Files.createFile(tmp.resolve(pName)).toFile();
	}

	@Test
	void getFileApprovedOrCancelled() throws Exception {
		final File a = file("a.txt"), b = file("b.txt");
		// The start path gone/x does not exist, and the dirs check below shows the chooser still
		// opened in tmp.
		assertEquals(a, answer(() -> JcFileChooser.getFile(new File(tmp.toFile(), "gone/x")), approve(a)));
		// The *.txt pattern becomes a filter, checked below: b.txt passes and c.png does not.
		assertNull(answer(() -> JcFileChooser.getFile(tmp.toString(), "*.txt"), this::cancel));
		assertArrayEquals(new File[] { a, b }, answer(() -> JcFileChooser.getFiles(), approve(a, b)));
		assertEquals(List.of(tmp.toFile(), tmp.toFile(), tmp.toFile()), dirs);
		assertTrue(shown.get(1).getFileFilter().accept(b));
		assertFalse(shown.get(1).getFileFilter().accept(new File(tmp.toFile(), "c.png")));
		assertTrue(shown.get(2).isMultiSelectionEnabled());
	}

	@Test
	void getWithModeAndDirectory() throws Exception {
		final File d = Files.createDirectory(tmp.resolve("d")).toFile();
		assertEquals(d, answer(() -> JcFileChooser.get(tmp.toFile(), JcEFileSelectionMode.DIRECTORIES_ONLY, true), approve(d)));
		assertEquals(d, answer(() -> JcFileChooser.getDirectory(tmp.toFile(), "Pick"), approve(d)));
		assertNull(answer(() -> JcFileChooser.getDirectory(tmp.toString()), this::cancel));
		assertEquals(JFileChooser.DIRECTORIES_ONLY, shown.get(0).getFileSelectionMode());
		assertTrue(shown.get(0).isMultiSelectionEnabled());
		assertEquals("Pick", shown.get(1).getDialogTitle());
		assertEquals(JFileChooser.DIRECTORIES_ONLY, shown.get(1).getFileSelectionMode());
	}

	@Test
	void settingsRememberTheLastChoice() throws Exception {
		final JcSettings s = new JcSettings(JcFileChooserTest.class);
		// Clears the remembered path, so earlier runs cannot decide where the first chooser opens.
		s.saveString(JcFileChooser.LOAD_FILE, null);
		final File d = Files.createDirectory(tmp.resolve("d")).toFile();
		final File a = file("d/a.txt"), b = file("d/b.txt");
		assertEquals(a, answer(() -> JcFileChooser.getFile(JcFileChooserTest.class), approve(a)));
		// After approval, the chosen file's path is saved under LOAD_FILE.
		assertEquals(a.toString(), s.loadString(JcFileChooser.LOAD_FILE, null));
		assertEquals(d, answer(() -> JcFileChooser.getDirectory(JcFileChooserTest.class, "P"), approve(d)));
		// A chosen directory replaces the saved path in the same way.
		assertEquals(d.toString(), s.loadString(JcFileChooser.LOAD_FILE, null));
		assertArrayEquals(new File[] { b }, answer(() -> JcFileChooser.getFiles(JcFileChooserTest.class), approve(b)));
		assertEquals(a, answer(() -> JcFileChooser.get(JcFileChooserTest.class, null, JcEFileSelectionMode.FILES_ONLY, "T", null, null), approve(a)));
		assertArrayEquals(new File[] { a, b }, answer(() -> JcFileChooser.gets(JcFileChooserTest.class, null, JcEFileSelectionMode.FILES_ONLY, null, null), approve(a, b)));
		assertNull(answer(() -> JcFileChooser.getFiles(JcFileChooserTest.class), this::cancel));
		// Cancelling leaves the remembered path at a.
		assertEquals(a.getAbsolutePath(), s.loadString(JcFileChooser.LOAD_FILE, null));
		// Each chooser after the first opens in d, where the remembered choices lie. The first
		// one's directory is not checked.
		assertEquals(List.of(d, d, d, d, d), dirs.subList(1, dirs.size()));
	}
}
