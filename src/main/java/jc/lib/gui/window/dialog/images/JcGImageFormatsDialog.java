package jc.lib.gui.window.dialog.images;

import java.awt.Window;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import jc.lib.collection.list.JcList;
import jc.lib.gui.window.dialog.JcGItemMultiSelectDialog;
import jc.lib.gui.window.dialog.JcGItemSelectionDialog;

/** Lets the user pick the image formats ImageIO can write. */
public final class JcGImageFormatsDialog {
	private JcGImageFormatsDialog() {}

	/** @return one writable format, null on cancel */
	public static String getImageFormat(final Window pOwner) {
		// No format is preselected.
		return JcGItemSelectionDialog.getItem(getWriterFormats(), "Choose an image format", null, pOwner);
	}

	/** @return the chosen writable formats, null on cancel */
	public static JcList<String> getImageFormats(final Window pOwner) {
		// null here means nothing is preselected.
		return JcGItemMultiSelectDialog.getItems(pOwner, "Choose image formats", getWriterFormats(), null);
	}

	private static TreeSet<String> getWriterFormats() { // ImageIO names each format in several cases
		final TreeSet<String> ret = new TreeSet<>();
		// The TreeSet drops the case duplicates and also sorts the names for the list.
		for (final String name : ImageIO.getWriterFormatNames()) {
			ret.add(name.toLowerCase());
		}
		return ret;
	}
}
