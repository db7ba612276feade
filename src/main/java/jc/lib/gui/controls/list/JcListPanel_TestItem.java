/*
 * Wraps a single name, which toString returns as the item's display text.
 */
package jc.lib.gui.controls.list;

public class JcListPanel_TestItem {
	private final String mName;

	public JcListPanel_TestItem(final String pName) {
		mName = pName;
	}

	@Override
	public String toString() {
		return mName;
	}
}
