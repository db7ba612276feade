package jc.lib.gui.window.dialog;

import java.awt.Window;

import javax.swing.JOptionPane;

import jc.lib.collection.list.JcList;
import jc.lib.collection.list.JcObservableList;
import jc.lib.gui.panel.list.JcCList;
import jc.lib.gui.panel.list.JcCList.EJcListSelectionModel;

/** A modal multiple-item selection with OK and Cancel. */
public final class JcGItemMultiSelectDialog {
	private JcGItemMultiSelectDialog() {}

	/** @return the items selected when OK is pressed, null on Cancel or close */
	public static <T> JcList<T> getItems(final Window pOwner, final String pTitle, final Iterable<T> pItems, final Iterable<T> pSelected) {
		final JcCList<T> gList = new JcCList<>(new JcObservableList<>(pItems));
		gList.refresh();
		gList.setSelectionMode(EJcListSelectionModel.MULTIPLE_INTERVAL);
		gList.setScrolling(true);
		gList.setMinPrefSize(200, 100, 300, 300);
		// With pSelected null, no selection is set here.
		if (pSelected != null) gList.setSelectedItems(pSelected);
		final int ans = JOptionPane.showConfirmDialog(pOwner, gList, pTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel and close both give null, so an empty list means OK was pressed with nothing
		// selected.
		if (ans != JOptionPane.OK_OPTION) return null;
		// A new JcList, taken after the dialog has closed.
		return new JcList<>(gList.getSelectedItems());
	}
}
