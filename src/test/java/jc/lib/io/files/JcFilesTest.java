/*
 * Tests several file helpers: ordering and equality of file-based items, a name filter by entry
 * kind, and a change watcher that reports a file once its timestamp changes. It also covers a save
 * through a temporary file that replaces the target only after a clean close. In the repository
 * tests the code under test runs on the event thread through onEdt. Meanwhile dialog() polls for
 * the window to appear, confirm and choose press its buttons, and closeDialogs clears leftovers
 * after each test.
 */
package jc.lib.io.files;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.JcTestOut;
import jc.lib.gui.JcSwingTestUtil;
import jc.lib.io.files.JcFileNameFilter.Mode;

class JcFilesTest {
	@TempDir File mDir;

	/**
	 * Minimal subclass whose only state is the file it reports.
	 */
	static class Item extends JcFileBasedItem {
		final File mFile;
		Item(final File pFile) { mFile = pFile; }
		@Override protected File getFile() { return mFile; }
	}

	@Test
	void fileBasedItemComparesByFile() {
		final Item a = new Item(new File(mDir, "a.txt")), b = new Item(new File(mDir, "b.txt"));
		assertTrue(a.compareTo(b) < 0);
		assertTrue(b.compareTo(a) > 0);
		assertEquals(a, new Item(new File(mDir, "a.txt")));
		assertEquals(a.hashCode(), new Item(new File(mDir, "a.txt")).hashCode());
		assertNotEquals(a, b);
		// An item never equals a bare File, even for the same path.
		assertNotEquals(a, new File(mDir, "a.txt"));
		// toString gives only the file name, not the path.
		assertEquals("a.txt", a.toString());
	}

	@Test
	void fileNameFilterModes() throws Exception {
		Files.writeString(new File(mDir, "f.txt").toPath(), "x");
		assertTrue(new File(mDir, "sub").mkdir());
		assertArrayEquals(new String[] { "f.txt" }, mDir.list(new JcFileNameFilter(Mode.FILES)));
		assertArrayEquals(new String[] { "sub" }, mDir.list(new JcFileNameFilter(Mode.DIRECTORIES)));
		final String[] all = mDir.list(new JcFileNameFilter(Mode.FILES_AND_DIRECTORIES));
		Arrays.sort(all);
		assertArrayEquals(new String[] { "f.txt", "sub" }, all);
	}

	@Test
	void updateCheckerFiresAfterChangeStops() throws Exception {
		final File f = new File(mDir, "w.txt");
		Files.writeString(f.toPath(), "a");
		// Moves the timestamp 100 s back, so each later setting at t0 plus a 10 s step is a real
		// change.
		final long t0 = f.lastModified() - 100_000;
		assertTrue(f.setLastModified(t0));
		final JcFileUpdateChecker c = new JcFileUpdateChecker();
		// The watcher polls every 100 ms.
		c.setUpdateCheckMs(100);
		final CompletableFuture<File> updated = new CompletableFuture<>();
		final CountDownLatch exited = new CountDownLatch(1);
		c.UPDATE.addListener(updated::complete);
		c.EXIT.addListener(x -> exited.countDown());
		try {
			c.addFile(f, JcFileUpdateChecker.UpdateCheckMode.WAIT_UNTIL_FILECHANGE_COMPLETE);
			Thread.sleep(400);
			for (int i = 1; i <= 3 && !updated.isDone(); i++) { // retried: the first check only records the file
				assertTrue(f.setLastModified(t0 + i * 10_000));
				// Each try waits up to 5 s for the UPDATE event before the timestamp is moved
				// again.
				try { updated.get(5, TimeUnit.SECONDS); } catch (final TimeoutException e) { /* retry */ }
			}
			assertEquals(f, updated.getNow(null));
		} finally {
			// The test expects an interval of 0 to stop the watcher, which must then fire EXIT
			// within 10 s.
			c.setUpdateCheckMs(0);
		}
		assertTrue(exited.await(10, TimeUnit.SECONDS));
	}

	@Test
	void temporarySaveFileReplacesTargetOnClose() throws Exception {
		final File target = new File(mDir, "t.txt");
		Files.writeString(target.toPath(), "old");
		final JcTemporarySaveFile t;
		try (JcTemporarySaveFile s = new JcTemporarySaveFile(target)) {
			t = s;
			final FileOutputStream fos = s.openFOS();
			fos.write("new".getBytes());
			// A second openFOS on the same save file is refused.
			assertThrows(IllegalStateException.class, s::openFOS);
			// Until close, the target still holds old and the backup holds a copy of it.
			assertEquals("old", Files.readString(target.toPath()));
			assertEquals("old", Files.readString(s.getBackupFile().toPath()));
		}
		assertEquals("new", Files.readString(target.toPath()));
		// After close the temporary file is gone, and the backup keeps the old content.
		assertFalse(t.getTemporaryFile().exists());
		assertEquals("old", Files.readString(t.getBackupFile().toPath()));
		try (JcTemporarySaveFile s = new JcTemporarySaveFile(target)) { // a write fails midway: the target stays
			final FileOutputStream fos = s.openFOS();
			fos.write("pa".getBytes());
			// Offset 0 with length 2 on a 1-byte array throws IndexOutOfBoundsException inside the
			// stream.
			assertThrows(IndexOutOfBoundsException.class, () -> fos.write(new byte[1], 0, 2));
		}
		assertEquals("new", Files.readString(target.toPath()));
		final File fresh = new File(mDir, "fresh.txt");
		// A target that did not exist yet is created on close.
		try (JcTemporarySaveFile s = new JcTemporarySaveFile(fresh)) {
			s.openFOS().write("first".getBytes());
		}
		assertEquals("first", Files.readString(fresh.toPath()));
	}

	@AfterEach
	void closeDialogs() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Closes any dialog still showing, so one test's dialog does not block the next test.
			for (final Window w : Window.getWindows()) if (w instanceof Dialog && w.isShowing()) JcSwingTestUtil.close(w);
		});
	}

	/**
	 * Starts the call on the event thread without waiting and returns a future with its result or
	 * error. This leaves the test thread free to answer the dialogs the call opens.
	 */
	private static <T> CompletableFuture<T> onEdt(final Callable<T> pCall) {
		final CompletableFuture<T> ret = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try { ret.complete(pCall.call()); } catch (final Throwable e) { ret.completeExceptionally(e); }
		});
		return ret;
	}

	/**
	 * Polls up to 200 times at 50 ms, about 10 s, for a showing dialog that contains a component
	 * of the given type.
	 */
	private static Window dialog(final Class<? extends Component> pWith) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (final Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && JcSwingTestUtil.find((Container) w, pWith, c -> true) != null) return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + pWith.getSimpleName());
	}

	private static void confirm(final String pKey) throws Exception {
		final Window w = dialog(JOptionPane.class);
		// Button labels come from UIManager keys, so the click finds them whatever the language of
		// the look and feel.
		SwingUtilities.invokeAndWait(() -> JcSwingTestUtil.click(w, UIManager.getString(pKey)));
	}

	private static void choose(final Consumer<JFileChooser> pAction) throws Exception {
		final Window w = dialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> pAction.accept(JcSwingTestUtil.find(w, JFileChooser.class, c -> true)));
	}

	private void pick(final JFileChooser pChooser) {
		pChooser.setSelectedFile(mDir);
		pChooser.approveSelection();
	}

	@Test
	void repositoryAsksRemembersAndMaps() throws Exception {
		// Removes the stored location so the repository has to ask for one.
		Preferences.userNodeForPackage(JcFilesTest.class).remove("JcRepository_Location_t");
		final JcRepository r = new JcRepository(JcFilesTest.class, "t");
		final File f = new File(mDir, "x.txt");
		final CompletableFuture<File> declined = onEdt(() -> r.getRepoFileFor(f, ".1"));
		confirm("OptionPane.noButtonText");
		// Answering No to the first question makes getRepoFileFor return null.
		assertNull(declined.get(10, TimeUnit.SECONDS));
		final CompletableFuture<File> res = onEdt(() -> r.getRepoFileFor(f, ".1"));
		confirm("OptionPane.yesButtonText");
		// Yes, then a cancelled chooser, leads to the question again; the second Yes and picking
		// the temp folder set the location.
		choose(JFileChooser::cancelSelection);
		confirm("OptionPane.yesButtonText");
		choose(this::pick);
		// Worked example: the repo file name is the canonical path with each slash, backslash and
		// colon turned into an underscore, plus the suffix .1.
		final String name = f.getCanonicalPath().replace('/', '_').replace('\\', '_').replace(':', '_') + ".1";
		assertEquals(new File(mDir, name), res.get(10, TimeUnit.SECONDS));
		// A new repository with the same key reads the chosen folder back from the preferences.
		assertEquals(mDir, new JcRepository(JcFilesTest.class, "t").getLocationDir());
	}

	@Test
	void repositoryMain() throws Exception {
		// Stores a folder that does not exist, and main then reports the old location as null.
		Preferences.userNodeForPackage(JcRepository.class).put("JcRepository_Location_", new File(mDir, "gone").getPath());
		final String out = JcTestOut.capture(() -> {
			final CompletableFuture<Object> main = onEdt(() -> { JcRepository.main(new String[0]); return null; });
			confirm("OptionPane.noButtonText");
			choose(this::pick);
			main.get(10, TimeUnit.SECONDS);
		});
		assertTrue(out.contains("Old Location: null"), out);
		assertTrue(out.contains("New Location: " + mDir), out);
	}
}
