/*
 * Exercises GJcFileField and JcCScrollBar: the file field's text and colour for existing and
 * missing files and its save and load through JcSettings, then the scroll bar's handling of a
 * mouse release, its painting and its value conversions. Scroll bar setup, events and painting run
 * through invokeAndWait, so they happen on the event dispatch thread.
 */
package jc.lib.gui.controls;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.gui.JcSwingTestUtil;
import jc.lib.math.statistics.JcProgress;
import jc.lib.session.JcSettings;

class JcControlsTest {

	@Test
	void fileFieldColoursMissingFilesAndSavesThroughSettings(@TempDir final Path pDir) throws Exception {
		final File there = Files.createFile(pDir.resolve("a.txt")).toFile();
		final File missing = pDir.resolve("none.txt").toFile();
		final GJcFileField field = new GJcFileField();
		// The inner text field is found by type, as the first JTextField below the control.
		final JTextField text = JcSwingTestUtil.find(field, JTextField.class, t -> true);
		field.setFile(there.getPath());
		assertEquals(Color.WHITE, text.getBackground());
		field.setFile(missing.getPath());
		assertEquals(missing.getAbsolutePath(), text.getText());
		// A missing file is still shown, as an absolute path, but with a light red background
		// instead of white.
		assertEquals(new Color(255, 200, 200), text.getBackground());
		// setFile(null) keeps the previous file rather than clearing it.
		field.setFile(null);
		assertEquals(missing, field.getFile());

		final JcSettings settings = new JcSettings(JcControlsTest.class);
		// An empty field stores nothing under "EJcFileField", so reading with a null default
		// returns null.
		new GJcFileField().save(settings);
		assertNull(settings.loadString("EJcFileField", null));
		field.setFile(there.getPath());
		field.save(settings);
		final GJcFileField loaded = new GJcFileField();
		// The stored path wins over the default passed to load, so the loaded field holds the
		// existing file and not the missing one.
		loaded.load(settings, "x", missing.getPath());
		assertEquals(there.getAbsoluteFile(), loaded.getFile());
	}

	@Test
	void scrollBarMouseReleaseFiresValueChanged() throws Exception {
		final ArrayList<JcProgress<JcCScrollBar, Double>> events = new ArrayList<>();
		final JcCScrollBar bar = new JcCScrollBar(null);
		SwingUtilities.invokeAndWait(() -> {
			bar.setMaximum(100);
			bar.setSize(104, 20); // drawing area x 2..101
			bar.EVENT_VALUE_CHANGED.addListener(events::add);
		});
		SwingUtilities.invokeAndWait(() -> {
			// The release at x 52 lies 50 pixels into the 100-pixel drawing area that starts at 2,
			// so with the range 0..100 the value becomes 50, and one event carries source,
			// minimum, value and maximum.
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 52, 5, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(1, events.size());
		final JcProgress<JcCScrollBar, Double> p = events.get(0);
		assertSame(bar, p.Source);
		assertEquals(0, p.Min);
		assertEquals(50, p.Value, 1e-9);
		assertEquals(100, p.Max);
		assertEquals(50, bar.getValue(), 1e-9);

		final BufferedImage img = new BufferedImage(104, 20, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> bar.paint(img.getGraphics()));
		// The fill ends at the value: pixel 51 is still green and pixel 53 is not.
		assertEquals(Color.GREEN.getRGB(), img.getRGB(51, 10));
		assertNotEquals(Color.GREEN.getRGB(), img.getRGB(53, 10));

		// A release far right of the bar gives the maximum, 100, and not a value past it.
		SwingUtilities.invokeAndWait(() -> bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_RELEASED, 0, 0, 500, 5, 1, false, MouseEvent.BUTTON1)));
		assertEquals(100, events.get(1).Value, 1e-9);
	}

	@Test
	void scrollBarNormalizedAndLimitedValues() {
		final JcCScrollBar bar = new JcCScrollBar("t");
		bar.setMinimum(100);
		bar.setMaximum(300);
		// setValue keeps 400 above the maximum; only the limited getters clip it. Normalized, (400
		// - 100) / (300 - 100) = 1.5, and the limited form gives 1.
		bar.setValue(400);
		assertEquals(300, bar.getLimitedValue());
		assertEquals(1.5, bar.getNormalizedValue(), 1e-9);
		assertEquals(1, bar.getNormalizedLimitedValue(), 1e-9);
		// 0.25 maps back to 100 + 0.25 × 200 = 150.
		bar.setNormalizedValue(0.25);
		assertEquals(150, bar.getValue());
		assertEquals(0.25, bar.getNormalizedValue(), 1e-9);
		bar.setMaximum(101);
		// With maximum 101 the value is 100 + 0.5 × 1 = 100.5, so values are not rounded to whole
		// numbers.
		bar.setNormalizedValue(0.5);
		assertEquals(100.5, bar.getValue());
	}
}
