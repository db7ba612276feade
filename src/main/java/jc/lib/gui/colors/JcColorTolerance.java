package jc.lib.gui.colors;

import java.awt.Color;

/** A colour together with a tolerance per channel */
public class JcColorTolerance {

	private final JcColorARGB	mColor;
	private final JcColorARGB	mTolerance;

	public JcColorTolerance(final Color pColor, final int pTolerance) {
		// getRGB includes alpha, so the alpha channel is compared too.
		mColor = new JcColorARGB(pColor.getRGB());
		mTolerance = JcColorARGB.tolerance(pTolerance);
	}

	/** @return true when the pixel pRgb is within the tolerance of the colour */
	public boolean accept(final int pRgb) {
		// pRgb is packed like Color.getRGB, with alpha in the top byte.
		return new JcColorARGB(pRgb).canTolerate(mColor, mTolerance);
	}
}
