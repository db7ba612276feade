package jc.lib.gui.input.mouse;

import java.awt.event.MouseEvent;

/** The kind of a mouse click */
public enum JcEMouseAction {
	LEFT_CLICK,
	LEFT_DOUBLE_CLICK,
	MIDDLE_CLICK,
	RIGHT_CLICK,
	OTHER,
	;

	/** @return the action by button and click count of pEvent */
	public static JcEMouseAction of(final MouseEvent pEvent) {
		final int count = pEvent.getClickCount();
		// Left clicks above 2, and middle or right clicks above 1, map to OTHER rather than to the
		// nearest action.
		switch (pEvent.getButton()) {
			case MouseEvent.BUTTON1:
				if (count == 1) return LEFT_CLICK;
				if (count == 2) return LEFT_DOUBLE_CLICK;
				return OTHER;
			case MouseEvent.BUTTON2:
				return count == 1 ? MIDDLE_CLICK : OTHER;
			case MouseEvent.BUTTON3:
				return count == 1 ? RIGHT_CLICK : OTHER;
			default:
				return OTHER;
		}
	}
}
