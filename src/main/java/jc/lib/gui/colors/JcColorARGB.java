package jc.lib.gui.colors;

import jc.lib.io.images.JcUImageAnalyzer;

/** A colour split into its alpha, red, green and blue channels (0-255 each) */
public class JcColorARGB {

	public int	Alpha;
	public int	Red;
	public int	Green;
	public int	Blue;

	public JcColorARGB() {}

	public JcColorARGB(final int pArgb) {
		setArgb(pArgb);
	}

	private void setArgb(final int pArgb) {
		// >>> keeps the sign bit of alpha from spreading, and the masks cut each channel to 0-255.
		// Example: 0x80FF0000 gives alpha 128, red 255, green 0, blue 0.
		setArgb((pArgb >>> 24) & 0xFF, (pArgb >> 16) & 0xFF, (pArgb >> 8) & 0xFF, pArgb & 0xFF);
	}

	/**
	 * Values are stored as given, with no check that they lie in 0-255.
	 */
	public void setArgb(final int pA, final int pR, final int pG, final int pB) {
		Alpha = pA;
		Red = pR;
		Green = pG;
		Blue = pB;
	}

	/** Takes the pixel of the iterator's image at the iterator's x/y */
	public void setArgb(final JcUImageAnalyzer.JcPixelIterator pIterator) {
		setArgb(pIterator.mImage.getRGB(pIterator.x, pIterator.y));
	}

	/** @return true when every channel differs from pOther's by at most pTolerance's value for that channel */
	public boolean canTolerate(final JcColorARGB pOther, final JcColorARGB pTolerance) {
		// Each channel is checked on its own. For example, red 100 against 110 passes with
		// tolerance 10 but fails with 9.
		return Math.abs(Alpha - pOther.Alpha) <= pTolerance.Alpha
				&& Math.abs(Red - pOther.Red) <= pTolerance.Red
				&& Math.abs(Green - pOther.Green) <= pTolerance.Green
				&& Math.abs(Blue - pOther.Blue) <= pTolerance.Blue;
	}

	/** @return a tolerance of pValue in every channel */
	public static JcColorARGB tolerance(final int pValue) {
		final JcColorARGB ret = new JcColorARGB();
		// The same value goes into all four channels, alpha included.
		ret.setArgb(pValue, pValue, pValue, pValue);
		return ret;
	}

	@Override
	public String toString() {
		return "ARGB[" + Alpha + ", " + Red + ", " + Green + ", " + Blue + "]";
	}
}
