/*
 * Builds a JcGenericEditorPanel over a Data object and checks that it adds a label and an editor
 * for each instance field, shows the current values and writes each edit back into the field. A
 * field of plain Object type has no matching editor, so the constructor throws
 * JcXImplementationError.
 */
package jc.lib.gui.dialog.generic;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.JcSwingTestUtil;
import jc.lib.gui.controls.GJcFileField;
import jc.lib.java.lang.exceptions.implementation.JcXImplementationError;

class JcGenericEditorPanelTest {

	static class Data {
		/**
		 * The static field must get no control, which is why only five editors are expected.
		 */
		static Object sSkipped;
		private String		name	= "x";
		private int			count	= 3;
		private boolean		flag;
		private DayOfWeek	day		= DayOfWeek.MONDAY;
		private File		file;
	}

	static class Unsupported {
		Object o;
	}

	@Test
	void eachControlWritesItsChangeToTheObject(@TempDir final Path pDir) throws Exception {
		final Data data = new Data();
		final Map<String, Component> c = new HashMap<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				final Component[] comps = new JcGenericEditorPanel<>(data).getComponents();
				// Children come in label and editor pairs, so the map keys each editor by its
				// label text, the field name.
				for (int i = 0; i < comps.length; i += 2) c.put(((JLabel) comps[i]).getText(), comps[i + 1]);
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(5, c.size());
		final JTextField name = (JTextField) c.get("name"), count = (JTextField) c.get("count");
		final JComboBox<?> day = (JComboBox<?>) c.get("day");
		assertEquals("x", name.getText());
		assertEquals("3", count.getText());
		assertEquals(DayOfWeek.MONDAY, day.getSelectedItem());
		SwingUtilities.invokeAndWait(() -> {
			name.setText("y");
			name.postActionEvent();
			// " 7" with a leading space must still store 7.
			count.setText(" 7");
			count.postActionEvent();
			((JCheckBox) c.get("flag")).doClick();
			day.setSelectedItem(DayOfWeek.FRIDAY);
		});
		assertEquals("y", data.name);
		assertEquals(7, data.count);
		assertTrue(data.flag);
		assertEquals(DayOfWeek.FRIDAY, data.day);
		SwingUtilities.invokeAndWait(() -> {
			// Text that is not a number leaves the int field at its last valid value, 7.
			count.setText("abc");
			count.postActionEvent();
		});
		assertEquals(7, data.count);

		final File chosen = Files.createFile(pDir.resolve("f")).toFile();
		final GJcFileField fileField = (GJcFileField) c.get("file");
		// The file control's "..." button opens a file chooser; the file approved there must end
		// up in data.file as an absolute file.
		JcSwingTestUtil.answer(() -> {
			JcSwingTestUtil.click(fileField, "...");
			return null;
		}, w -> {
			final JFileChooser fc = JcSwingTestUtil.find(w, JFileChooser.class, x -> true);
			fc.setSelectedFile(chosen);
			fc.approveSelection();
		});
		assertEquals(chosen.getAbsoluteFile(), data.file);
	}

	@Test
	void unsupportedFieldTypeHasNoControl() {
		assertThrows(JcXImplementationError.class, () -> new JcGenericEditorPanel<>(new Unsupported()));
	}
}
