package jc.lib.gui;

import javax.swing.SwingConstants;

/** Horizontal alignments, each holding its {@link SwingConstants} value in {@link #Code}. */
public enum JcEAligns {
	LEFT(SwingConstants.LEFT),
	CENTER(SwingConstants.CENTER),
	RIGHT(SwingConstants.RIGHT),
	/**
	 * LEADING and TRAILING resolve to left or right according to the component's orientation.
	 */
	LEADING(SwingConstants.LEADING),
	TRAILING(SwingConstants.TRAILING),
	;

	public final int Code;

	private JcEAligns(final int pCode) {
		Code = pCode;
	}
}
