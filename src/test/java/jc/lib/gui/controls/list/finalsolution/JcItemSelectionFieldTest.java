/*
 * Drives JcItemSelectionField in object, date and file modes. The field's button opens a modal
 * dialog; JcSwingTestUtil.answer clicks it on the event dispatch thread and lets a callback pick
 * items and press OK or Cancel. Each test then reads back the selection, the summary in the
 * field's text box and the number of selection-changed events counted in mEvents.
 */
package jc.lib.gui.controls.list.finalsolution;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.JcSwingTestUtil;
import jc.lib.gui.panel.list.JcCList;
import jc.lib.lang.date.JcDay;
import jc.lib.lang.date.JcUDate;

class JcItemSelectionFieldTest {

	/**
	 * Counts EVENT_SELECTION_CHANGED callbacks; JUnit creates a new instance for each test method,
	 * so every test starts at zero.
	 */
	private int mEvents;

	private <T> JcItemSelectionField<T> field(final JcItemSelectionMode pMode) {
		final JcItemSelectionField<T> f = new JcItemSelectionField<>(pMode, "t");
		f.EVENT_SELECTION_CHANGED.addListener(x -> mEvents++);
		return f;
	}

	/** presses the field's button, lets pAction answer the dialog, returns the selection */
	private static <T> List<T> choose(final JcItemSelectionField<T> pField, final Consumer<java.awt.Window> pAction) throws Exception {
		return JcSwingTestUtil.answer(() -> {
			// The dialog is modal, so doClick returns only once it has closed, and the copied
			// selection is the one left by the dialog.
			JcSwingTestUtil.find(pField, JButton.class, b -> true).doClick();
			return new ArrayList<>(pField.getSelectedItems());
		}, pAction);
	}

	private static String text(final JcItemSelectionField<?> pField) {
		return JcSwingTestUtil.find(pField, JTextField.class, t -> true).getText();
	}

	@Test
	void objectModeSelectsInDialogAndFiresEvent() throws Exception {
		final JcItemSelectionField<String> f = field(JcItemSelectionMode.OBJECT_MULTIPLE);
		f.setItems(List.of("a", "b", "c"));
		assertEquals(List.of("a", "c"), choose(f, w -> {
			JcSwingTestUtil.find(w, JcCList.class, c -> true).setSelectedIndices(new int[] { 0, 2 });
			JcSwingTestUtil.click(w, "OK");
		}));
		// The summary shows selected count / total item count, then "items" or "item", then the
		// selected items joined by commas.
		assertEquals("2/3 items: a,c", text(f));
		assertEquals(1, mEvents);
		// Cancel keeps the earlier selection and fires no event.
		assertEquals(List.of("a", "c"), choose(f, w -> JcSwingTestUtil.click(w, "Cancel")));
		assertEquals(1, mEvents);
		// Selecting in code also fires the event and updates the summary, here with the singular
		// "item".
		f.setSelectedItem("b");
		assertEquals("1/3 item: b", text(f));
		assertEquals(2, mEvents);
	}

	@Test
	void dateModeTakesTheToggledDays() throws Exception {
		final JcItemSelectionField<JcDay> f = field(JcItemSelectionMode.DATE_MULTIPLE);
		final JcDay jan1 = new JcDay(JcUDate.getCurrentYear(), 1, 1);
		assertEquals(List.of(jan1), choose(f, w -> {
			// The toggle labelled "1" is expected to stand for January 1 of the current year.
			JcSwingTestUtil.find(w, JToggleButton.class, b -> "1".equals(b.getText())).doClick();
			JcSwingTestUtil.click(w, "OK");
		}));
		// Date mode has no item list, so the total in the summary is 0.
		assertEquals("1/0 item: " + jan1, text(f));
		assertEquals(1, mEvents);
	}

	@Test
	void fileModesTakeTheChosenFiles(@TempDir final Path pDir) throws Exception {
		final File a = Files.createFile(pDir.resolve("a")).toFile();
		final File b = Files.createFile(pDir.resolve("b")).toFile();
		final JcItemSelectionField<File> dirs = field(JcItemSelectionMode.DIRECTORY_OPEN);
		assertEquals(List.of(pDir.toFile()), choose(dirs, w -> approve(w, pDir.toFile())));
		final JcItemSelectionField<File> files = field(JcItemSelectionMode.FILE_SINGLE_OPEN);
		assertEquals(List.of(a), choose(files, w -> approve(w, a)));
		// Cancelling the chooser keeps the file chosen before and fires no event.
		assertEquals(List.of(a), choose(files, w -> JcSwingTestUtil.find(w, JFileChooser.class, c -> true).cancelSelection()));
		final JcItemSelectionField<File> multi = field(JcItemSelectionMode.FILE_MULTIPLE_OPEN);
		assertEquals(List.of(a, b), choose(multi, w -> approve(w, a, b)));
		assertEquals("2/0 items: " + a + "," + b, text(multi));
		// Three approved choices changed a selection; the cancel did not count.
		assertEquals(3, mEvents);
	}

	private static void approve(final java.awt.Window pDialog, final File... pFiles) {
		final JFileChooser fc = JcSwingTestUtil.find(pDialog, JFileChooser.class, c -> true);
		// A single-selection chooser takes only the first file passed.
		if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(pFiles);
		else fc.setSelectedFile(pFiles[0]);
		fc.approveSelection();
	}
}
