package jc.lib.gui.input.mouse;

import java.awt.event.InputEvent;

public enum JcEMouseButton {
	/**
	 * Each constant holds the InputEvent DOWN_MASK value, not the MouseEvent button number.
	 */
	LEFT_1_MAIN(InputEvent.BUTTON1_DOWN_MASK),
	MIDDLE_2(InputEvent.BUTTON2_DOWN_MASK),
	RIGHT_3(InputEvent.BUTTON3_DOWN_MASK),
	;

	private final int mKeyMask;

	private JcEMouseButton(final int pKeyMask) {
		mKeyMask = pKeyMask;
	}

	/** @return the button mask as {@link java.awt.Robot#mousePress(int)} needs it */
	public int getKeyMask() {
		return mKeyMask;
	}
}
