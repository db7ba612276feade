package jc.lib.io.images;

import java.awt.image.BufferedImage;

/** A BufferedImage made as a copy of a given one */
public class JcSerializableImage extends BufferedImage {

	public JcSerializableImage(final BufferedImage pImage) {
		super(pImage.getColorModel(), pImage.getRaster().createCompatibleWritableRaster(pImage.getWidth(), pImage.getHeight()), pImage.isAlphaPremultiplied(), null);
		// The raster is new, so later pixel changes to either image don't affect the other.
		pImage.copyData(getRaster());
	}
}
