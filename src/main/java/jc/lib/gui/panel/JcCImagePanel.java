/*
 * Panel that draws a single image scaled according to a FitImageMode and records where it was
 * drawn. The setters read the image through ImageIO from a file name, file or stream, wrap it in
 * JcSerializableImage and request a repaint. paintDrawing, the JcCDrawPanel drawing hook, computes
 * the target rectangle for the current mode, draws into it and stores it in mImagePos. In the
 * RESIZE modes the panel also reports one image-derived size to layout as its minimum, preferred
 * and maximum size.
 */
package jc.lib.gui.panel;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import jc.lib.gui.graphics.JcGraphics;
import jc.lib.gui.graphics.JcUGraphics;
import jc.lib.io.images.JcSerializableImage;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcCImagePanel extends JcCDrawPanel {

	private static final long serialVersionUID = 6280205203617858472L;

	// -------------------------------------------------------------
	// Section: [Member variables]
	// -------------------------------------------------------------

	// <editor-fold defaultstate="collapsed" desc="Implementation">

	private JcSerializableImage mImage;
	private FitImageMode        mFitImageMode = FitImageMode.ABSOLUTE;
	/**
	 * Read on every paint, so a change takes effect at the next repaint.
	 */
	private boolean 			mMaxQuality;
	/**
	 * Null until the first paint with an image, then replaced on each paint; it keeps its old
	 * value once the image is cleared, because paintDrawing returns early.
	 */
	private Rectangle 			mImagePos;

	public void setMaxQuality( boolean pMaxQuality) {
		mMaxQuality = pMaxQuality;
	}


	public enum FitImageMode {
		/** Resize content to fill panel */
		STRETCH,
		/** Resize smaler or bigger content to max fit on panel */
		ZOOM,
		/** Draw content with its absolute size */
		ABSOLUTE
		,
		/** Get dimension smaller than necessary */
		RESIZE_MIN,
		/** Get dimension bigger than necessary */
		RESIZE_MAX
		, CROP

		;
	}

	// </editor-fold>

	public Rectangle getImagePos() {
		return this.mImagePos ;
	}


	// -------------------------------------------------------------
	// Section: [Setter / Getter]
	// -------------------------------------------------------------

	// <editor-fold defaultstate="collapsed" desc="Implementation">

	public void setImage(final String pFileName) throws FileNotFoundException, IOException {
		// try-with-resources closes the file, so the stream overload is told not to close it as
		// well.
		try (FileInputStream fis = new FileInputStream(pFileName)) {
			this.setImage(fis, false);
		}
	}

	public void setImage(final File pFile) throws FileNotFoundException, IOException {
		try (FileInputStream fis = new FileInputStream(pFile)) {
			this.setImage(fis, false);
		}
	}

	public void setImage(final InputStream pInputStream, final boolean pCloseStream) throws IOException {
		try {
			// ImageIO.read returns null when no reader recognises the data, which clears the
			// current image.
			this.setImage(ImageIO.read(pInputStream));
		} finally {
			if (pCloseStream) {
				pInputStream.close();
			}
		}
	}

	public void setImage(final BufferedImage pImage) {
		// A null image clears the panel instead of wrapping it.
		this.mImage = pImage == null ? null : new JcSerializableImage(pImage);
		this.repaint();
	}

	public JcSerializableImage getImage() {
		return this.mImage;
	}

	public FitImageMode getFitImageMode() {
		return this.mFitImageMode;
	}

	public void setFitImageMode(final FitImageMode pFitImageMode) {
		this.mFitImageMode = pFitImageMode;
		this.repaint();
	}

	// </editor-fold>

	// -------------------------------------------------------------
	// Section: [Abstract implementations]
	// -------------------------------------------------------------

	// <editor-fold defaultstate="collapsed" desc="Implementation">

	@Override
	public void paintDrawing(final JcGraphics pG, final Graphics2D pG2) {
		// Without an image nothing is drawn and mImagePos is left unchanged.
		if (this.mImage == null)
			return;

		if (this.mMaxQuality)
			JcUGraphics.setMaxQuality( pG2 );

		final int w = this.getWidth();
		final int h = this.getHeight();
		switch (this.mFitImageMode) {
		// The RESIZE modes also fill the whole panel, because layout sizes the panel from
		// getResizeDimension.
		case STRETCH:
		case RESIZE_MIN:
		case RESIZE_MAX: {
			pG2.drawImage(this.mImage, 0, 0, w, h, null);
			this.mImagePos = new Rectangle ( 0, 0, w, h ) ;
			break;
		}
		// Scales by the smaller ratio so the whole image fits and is centred: a 400x300 panel and
		// a 200x100 image give ratios 2.0 and 3.0, so it draws 400x200 at (0,50).
		case ZOOM: {
			final int imgH = this.mImage.getHeight();
			final int imgW = this.mImage.getWidth();
			final float hStretch = (float) w / imgW;
			final float vStretch = (float) h / imgH;
			final float stretch = Math.min(hStretch, vStretch);
			final int newW = (int) (stretch * imgW);
			final int newH = (int) (stretch * imgH);
			final int newX = (w - newW) / 2;
			final int newY = (h - newH) / 2;
			pG2.drawImage(this.mImage, newX, newY, newW, newH, null);
			this.mImagePos = new Rectangle ( newX, newY, newW, newH ) ;
			break;
		}

		case ABSOLUTE: {
			// Drawn at natural size from the top-left corner; anything beyond the panel is
			// clipped.
			pG2.drawImage(this.mImage, 0, 0, null);
			this.mImagePos = new Rectangle ( 0, 0, this.mImage.getWidth(), this.mImage.getHeight() ) ;
			break;
		}
		case CROP: {
			final int imgH = this.mImage.getHeight();
			final int imgW = this.mImage.getWidth();
			final float hStretch = (float) w / imgW;
			final float vStretch = (float) h / imgH;
			// With the same 400x300 panel and 200x100 image the ratio is 3.0, so it draws 600x300
			// at (-100,0) and the parts outside the panel are cut off.
			final float stretch = Math.max(hStretch, vStretch); // "max" instead of min, so the image covers the whole panel
			final int newW = (int) (stretch * imgW);
			final int newH = (int) (stretch * imgH);
			final int newX = (w - newW) / 2;
			final int newY = (h - newH) / 2;
			pG2.drawImage(this.mImage, newX, newY, newW, newH, null);
			this.mImagePos = new Rectangle ( newX, newY, newW, newH ) ;
			break;
		}

		default:
			throw new JcXNotImplementedCaseException();
		}
	}

	/**
	 * In both RESIZE modes minimum, preferred and maximum size are the same, which pins the panel
	 * to the image-derived size.
	 */
	@Override
	public Dimension getMinimumSize() {
		if (this.mFitImageMode == FitImageMode.RESIZE_MIN || this.mFitImageMode == FitImageMode.RESIZE_MAX)
			return this.getResizeDimension();
		return super.getMinimumSize();
	}

	@Override
	public Dimension getPreferredSize() {
		if (this.mFitImageMode == FitImageMode.RESIZE_MIN || this.mFitImageMode == FitImageMode.RESIZE_MAX)
			return this.getResizeDimension();
		return super.getPreferredSize();
	}

	@Override
	public Dimension getMaximumSize() {
		if (this.mFitImageMode == FitImageMode.RESIZE_MIN || this.mFitImageMode == FitImageMode.RESIZE_MAX)
			return this.getResizeDimension();
		return super.getMaximumSize();
	}

	/**
	 * Scales the image by the current panel size: for a 400x300 panel and a 200x100 image,
	 * RESIZE_MIN gives 400x200 and RESIZE_MAX 600x300; while the panel is still 0x0, the result is
	 * 0x0.
	 */
	private Dimension getResizeDimension() {
		if (this.mImage == null)
			return super.getPreferredSize();

		final int imgH = this.mImage.getHeight();
		final int imgW = this.mImage.getWidth();
		final float hStretch = (float) this.getWidth() / imgW;
		final float vStretch = (float) this.getHeight() / imgH;
		// Stays 1 for any other mode, giving the image's own size.
		float stretch = 1;
		switch (this.mFitImageMode) {
		case RESIZE_MIN:
			stretch = Math.min(hStretch, vStretch);
			break;
		case RESIZE_MAX:
			stretch = Math.max(hStretch, vStretch);
			break;
		default:
			break;
		}
		final int newW = (int) (stretch * imgW);
		final int newH = (int) (stretch * imgH);
		return new Dimension(newW, newH);
	}

	// </editor-fold>

}
