/*
 * Tests the dialog utilities by driving real option panes. Each call runs while the dialog is
 * answered, either by naming a button or through a callback that inspects the window, fills in a
 * value and presses a button. The test then checks the returned value. The file also covers a
 * dialog that saves its bounds under a name, and the preformatter that turns tabs and table markup
 * into HTML. Two checks run in a child JVM: the class's own main, and the default title read after
 * main has returned.
 */
package jc.lib.gui.window.dialog;

import static jc.lib.gui.JcSwingTestUtil.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.lib.collection.list.JcList;
import jc.lib.lang.app.JcUApp;

class JcUDialogTest {

	/**
	 * Returns the first JOptionPane found inside the dialog window.
	 */
	private static JOptionPane pane(final Window pW) {
		return find(pW, JOptionPane.class, p -> true);
	}

	/**
	 * Picks an item in the dialog's combo box and confirms with OK, for dialogs that offer a list
	 * to choose from.
	 */
	private static void select(final Window pW, final Object pItem) {
		find(pW, JComboBox.class, c -> true).setSelectedItem(pItem);
		click(pW, "OK");
	}

	@Test
	void savingDialogRestoresAndSavesBoundsEscCloses() throws Exception {
		// A name unique to this run keeps bounds saved by earlier runs out of the test.
		final String name = "t" + System.nanoTime();
		final JcGSavingDialog[] d = new JcGSavingDialog[2];
		SwingUtilities.invokeAndWait(() -> d[0] = new JcGSavingDialog(name));
		// With nothing saved yet, the dialog starts at 200,200 with size 400x400.
		assertEquals(new Rectangle(200, 200, 400, 400), d[0].getBounds());
		SwingUtilities.invokeAndWait(() -> {
			// A modal dialog's setVisible would block here, so the test makes it modeless first.
			d[0].setModal(false);
			d[0].setBounds(10, 20, 300, 150);
			d[0].setVisible(true);
		});
		// Sends an Escape press through the root pane's key bindings, which must dispose the
		// dialog.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(new KeyEvent(d[0].getRootPane(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
		assertFalse(d[0].isDisplayable());
		SwingUtilities.invokeAndWait(() -> d[1] = new JcGSavingDialog(name));
		// A second dialog with the same name reopens at the bounds the first one had when it
		// closed.
		assertEquals(new Rectangle(10, 20, 300, 150), d[1].getBounds());
		d[1].dispose();
	}

	@Test
	void messageWarningErrorShowTypeAndText() throws Exception {
		final List<String> seen = new ArrayList<>();
		final Consumer<Window> ok = w -> {
			seen.add(pane(w).getMessageType() + " " + pane(w).getMessage());
			click(w, "OK");
		};
		answer(() -> { JcUDialog.showMessage(null, "in\tfo", "T"); return null; }, ok);
		answer(() -> { JcUDialog.showWarning(null, "warn"); return null; }, w -> {
			seen.add(pane(w).getMessageType() + " " + pane(w).getMessage());
			close(w);
		});
		answer(() -> { JcUDialog.showError(null, new IllegalStateException("boom")); return null; }, ok);
		// The tab in the message became four spaces.
		assertEquals(JOptionPane.INFORMATION_MESSAGE + " in    fo", seen.get(0));
		assertEquals(JOptionPane.WARNING_MESSAGE + " warn", seen.get(1));
		// The error text is the exception message, a blank line, then more text, so only the start
		// is compared.
		assertTrue(seen.get(2).startsWith(JOptionPane.ERROR_MESSAGE + " boom\n\n"), seen.get(2));
	}

	@Test
	void inputAndPasswordAnsweredOrCancelled() throws Exception {
		// The field starts with the given default x. The typed abc is returned, and Cancel gives
		// null.
		assertEquals("abc", answer(() -> JcUDialog.showInput(null, "Name?", "x"), w -> {
			assertEquals("x", find(w, JTextField.class, t -> true).getText());
			find(w, JTextField.class, t -> true).setText("abc");
			click(w, "OK");
		}));
		assertNull(answer(() -> JcUDialog.showInput(null, "Name?", "x"), "Cancel"));
		// The password dialog returns the typed characters as a char array, and Cancel again gives
		// null.
		assertArrayEquals("pw".toCharArray(), answer(() -> JcUDialog.showInputPassword(null, "T", "<html>Pass", true), w -> {
			find(w, JPasswordField.class, t -> true).setText("pw");
			click(w, "OK");
		}));
		assertNull(answer(() -> JcUDialog.showInputPassword(null, "T", "Pass", false), "Cancel"));
	}

	@Test
	void selectionOptionAndImageFormats() throws Exception {
		assertEquals("c", answer(() -> JcUDialog.showSelection(null, "R", "T", JcEDialogMessageType.QUESTION, List.of("a", "b", "c"), "b"), w -> {
			// The combo box opens on the given default b, and choosing c makes c the result.
			assertEquals("b", find(w, JComboBox.class, c -> true).getSelectedItem());
			select(w, "c");
		}));
		assertNull(answer(() -> JcUDialog.showSelection(null, "R", "T", JcEDialogMessageType.PLAIN, new String[] { "a" }, null), "Cancel"));
		assertEquals("y", answer(() -> JcUDialog.getOption(null, "T", "x", "y", "z"), "y"));
		// Closing the option window instead of choosing returns null.
		assertNull(answer(() -> JcUDialog.getOption(null, "T", "x", "y"), w -> close(w)));
		assertEquals("png", answer(() -> JcUDialog.showImageFormatChooser(null), w -> select(w, "png")));
		final JcList<String> formats = answer(() -> JcUDialog.showImageFormatsChooser(null), w -> {
			final JList<?> list = find(w, JList.class, l -> true);
			// Selects the first and last entry of the format list. The expected result shows these
			// are bmp and wbmp.
			list.setSelectedIndices(new int[] { 0, list.getModel().getSize() - 1 });
			click(w, "OK");
		});
		assertEquals(List.of("bmp", "wbmp"), Arrays.asList(formats.toArray(String.class)));
		assertNull(answer(() -> JcUDialog.showImageFormatsChooser(null), "Cancel"));
	}

	@Test
	void confirmAndColour() throws Exception {
		assertEquals(JcEDialogResult.YES, answer(() -> JcUDialog.showConfirm(null, "Sure?"), "Yes"));
		assertEquals(JcEDialogResult.NO, answer(() -> JcUDialog.showConfirm(null, "Sure?", "T"), "No"));
		// Yes and No map to their own results, and closing the window counts as CANCEL.
		assertEquals(JcEDialogResult.CANCEL, answer(() -> JcUDialog.showConfirm(null, "Sure?"), w -> close(w)));
		assertEquals(Color.RED, answer(() -> JcUDialog.showColorChooser(null, Color.BLUE), w -> {
			final JColorChooser cc = find(w, JColorChooser.class, c -> true);
			// The chooser opens on the colour passed in.
			assertEquals(Color.BLUE, cc.getColor());
			cc.setColor(Color.RED);
			click(w, "OK");
		}));
		assertNull(answer(() -> JcUDialog.showColorChooser(null, "C", Color.BLUE), "Cancel"));
	}

	@Test
	void preformatTextMessage() {
		assertEquals("a    b\nc", JcUDialog.preformatTextMessage("a\tb\nc"));
		// Worked example: a newline becomes <br />. [TABLE] opens a bordered table in which each
		// line is a row and tabs split cells, and an [HTML] line is copied as raw HTML. [/TABLE]
		// closes the table, the tab in y z becomes four spaces, and all of it is wrapped in html
		// and body.
		assertEquals("<html><body>x<br /><table border='1'><tr><td>1</td><td>2</td></tr><br /><hr></table>y    z</body></html>",
				JcUDialog.preformatTextMessage("x\n[TABLE]1\t2\n[HTML]<hr>[/TABLE]y\tz"));
		// A closing marker before an opening one leaves the text as it is, not even wrapped in
		// HTML.
		assertEquals("a[/TABLE]b[TABLE]c", JcUDialog.preformatTextMessage("a[/TABLE]b[TABLE]c"));
	}

	@Test
	void mainPrintsFormattedExceptionAndExits() throws Exception {
		// Runs the class's main in a fresh JVM on the compiled classes, with stderr merged into
		// stdout.
		final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", "target/classes", JcUDialog.class.getName())
				.redirectErrorStream(true).start();
		final String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		// Exit code 0, and the output holds the formatted FileNotFoundException whose first frame
		// is in main.
		assertTrue(out.contains("E.formatted:\njava.io.FileNotFoundException: File bier.ex!\n\tat " + JcUDialog.class.getName() + ".main("), out);
	}

	/** A main that returns at once; its own thread then prints the default dialog title */
	static class TitleAfterMain {
		public static void main(final String[] pArgs) {
			// Keeps the main thread so the helper thread can wait for it to end.
			final Thread main = Thread.currentThread();
			new Thread(() -> {
				try {
					// Blocks until main has returned before the title is asked for.
					main.join();
				} catch (final InterruptedException e) {
					throw new IllegalStateException(e);
				}
				System.out.println(JcUApp.getDefaultDialogTitle());
			}).start();
		}
	}

	@Test
	void defaultDialogTitleOnceMainHasReturned() throws Exception {
		// TitleAfterMain is a test class, so both test and main classes go on the classpath.
		final Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", "target/test-classes" + File.pathSeparator + "target/classes",
				TitleAfterMain.class.getName()).redirectErrorStream(true).start();
		// The title is still derived from the main class's simple name after main's thread has
		// ended.
		assertEquals("TitleAfterMain\n", new String(p.getInputStream().readAllBytes()));
		assertEquals(0, p.waitFor());
	}
}
