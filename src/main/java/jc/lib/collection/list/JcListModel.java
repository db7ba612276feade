/*
 * Lets a Swing list show a JcList: size and elements are read straight from the wrapped list on
 * every call, not copied.
 */
package jc.lib.collection.list;

import javax.swing.AbstractListModel;

/**
 * ListModel showing a JcList.
 */
public class JcListModel<T> extends AbstractListModel<T> {
	private static final long serialVersionUID = -2293580713566342018L;

	private final JcList<T> mList;

	public JcListModel(final JcList<T> pList) {
		mList = pList;
	}

	@Override
	public int getSize() {
		return mList.getItemCount();
	}

	@Override
	public T getElementAt(final int pIndex) {
		return mList.getItem(pIndex);
	}
}
