/*
 * Reads an image from the system clipboard as a BufferedImage, converting any other Image kind by
 * drawing it into a new ARGB image.
 */
package jc.lib.lang;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.ImageIcon;

public final class JcUClipboard {

	private JcUClipboard() {}

	/** The system clipboard's image, null when it holds none */
	public static BufferedImage getImage() throws UnsupportedFlavorException, IOException {
		// Throws IllegalStateException when the clipboard is currently unavailable, and
		// HeadlessException when there is no display.
		final Transferable content = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		if (content == null || !content.isDataFlavorSupported(DataFlavor.imageFlavor)) return null;
		// The two checked exceptions arise here when the data is gone or no longer offered in this
		// flavor after the check above.
		final Image image = (Image) content.getTransferData(DataFlavor.imageFlavor);
		if (image == null) return null;
		if (image instanceof BufferedImage) return (BufferedImage) image;

		final ImageIcon loaded = new ImageIcon(image); // waits until the image is loaded
		final BufferedImage ret = new BufferedImage(loaded.getIconWidth(), loaded.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = ret.createGraphics();
		g.drawImage(loaded.getImage(), 0, 0, null);
		g.dispose();
		return ret;
	}

}
