/*
 * Shows the items of an observable list in a Swing list inside a panel and re-publishes selection
 * and mouse activity as events. Every change signalled by the backing list rebuilds the visible
 * data through refresh, which reapplies the previous selected index. Selection setters that take
 * items first look each item up in the backing list and then select by index. Scrolling is
 * switched by moving the inner list into or out of a scroll pane that the panel holds.
 */
package jc.lib.gui.panel.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import jc.lib.collection.list.JcList;
import jc.lib.collection.list.JcObservableList;
import jc.lib.collection.tuples.JcPair;
import jc.lib.container.iterable.JcUIterable;
import jc.lib.gui.JcEAligns;
import jc.lib.lang.JcULambda;
import jc.lib.lang.thread.event.JcEvent;

public class JcCList<T> extends JPanel {

	private static final long	serialVersionUID				= -6441962652920355067L;

	/**
	 * Maps each choice to the matching Swing selection constant, which setSelectionMode passes on
	 * unchanged.
	 */
	public static enum EJcListSelectionModel {
		SINGLE(ListSelectionModel.SINGLE_SELECTION), SINGLE_INTERVAL(ListSelectionModel.SINGLE_INTERVAL_SELECTION), MULTIPLE_INTERVAL(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		private EJcListSelectionModel(int pSelModelValue) {
			mSelModelValue = pSelModelValue;
		}

		public int getModelValue() {
			return mSelModelValue;
		}

		private int mSelModelValue;
	};

	/**
	 * Listeners get a pair holding this panel and the Swing event, so one handler can serve
	 * several lists.
	 */
	public final JcEvent<JcPair<JcCList<T>, ListSelectionEvent>>	EVENT_ITEM_SELECTED				= new JcEvent<>();
	public final JcEvent<JcPair<JcCList<T>, MouseEvent>>			EVENT_MOUSE						= new JcEvent<>();
	public final JcEvent<JcPair<JcCList<T>, MouseEvent>>			EVENT_MOUSE_LEFT_CLICK			= new JcEvent<>();
	public final JcEvent<JcPair<JcCList<T>, MouseEvent>>			EVENT_MOUSE_LEFT_DBLCLICK		= new JcEvent<>();

	private final JList<T>											gList							= new JList<>();
	private final JcObservableList<T>								mList;
	private boolean													mScrollingEnabled;
	/**
	 * Stays null unless scrolling is enabled; setScrolling(boolean, boolean) relies on that flag
	 * before touching it.
	 */
	private JScrollPane												gScrollPanel					= null;

	public JcCList(JcObservableList<T> pList) {
		setLayout(new BorderLayout());
		mList = pList;
		pList.EVENT_ITEMS_CHANGED.addListener(pEvent -> refresh());
		gList.addListSelectionListener(e -> {
			// Skips the intermediate events of a drag or key-held selection, so listeners see one
			// event per finished change.
			if (e.getValueIsAdjusting()) return;
			EVENT_ITEM_SELECTED.trigger(new JcPair<>(this, e));
		});
		gList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				EVENT_MOUSE.trigger(new JcPair<>(JcCList.this, pE));
				// A double-click reaches here twice, first with count 1 and then with count 2, so
				// it fires both the single-click and the double-click event.
				if (pE.getButton() == MouseEvent.BUTTON1) {
					if (pE.getClickCount() == 1) {
						EVENT_MOUSE_LEFT_CLICK.trigger(new JcPair<>(JcCList.this, pE));
					}
					if (pE.getClickCount() == 2) {
						EVENT_MOUSE_LEFT_DBLCLICK.trigger(new JcPair<>(JcCList.this, pE));
					}
				}
			}
		});
		add(gList, BorderLayout.CENTER);
	}

	public JcCList() {
		this(new JcObservableList<T>());
	}

	public JcObservableList<T> getBackingList() {
		return mList;
	}

	public void ensureIndexIsVisible(int pListIndex) {
		gList.ensureIndexIsVisible(pListIndex);
	}

	public void setScrolling(boolean pEnabled) {
		// Returns early on a repeated call, so the list is never removed from a parent that does
		// not hold it.
		if (mScrollingEnabled == pEnabled) return;
		mScrollingEnabled = pEnabled;
		if (pEnabled) {
			remove(gList);
			// Without a constraint BorderLayout places the pane in the center, where the bare list
			// was.
			add(gScrollPanel = new JScrollPane(gList));
		} else {
			remove(gScrollPanel);
			gScrollPanel = null;
			add(gList);
		}
	}

	public void setScrolling(boolean pHorizontal, boolean pVertical) {
		// Ignored while scrolling is off; call setScrolling(true) first or the policies are never
		// applied.
		if (!mScrollingEnabled) return;
		gScrollPanel.setHorizontalScrollBarPolicy(pHorizontal ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED: JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		gScrollPanel.setVerticalScrollBarPolicy(pVertical ? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED: JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	}

	public T getSelectedItem() {
		return gList.getSelectedValue();
	}

	public List<T> getSelectedItems() {
		return gList.getSelectedValuesList();
	}

	/**
	 * Sets List Selection Model.
	 *
	 * @param pSelectionMode The valid values are given by the static values in {@link EJcListSelectionModel}.
	 */
	public void setSelectionMode(EJcListSelectionModel pSelectionMode) {
		gList.setSelectionMode(pSelectionMode.getModelValue());
	}

	public T[] getSelectedItemsAsArray() {
		return JcUIterable.toArray(getSelectedItems());
	}

	public int getSelectedIndex() {
		return gList.getSelectedIndex();
	}

	public void setSelectedIndex(int pIndex) {
		gList.setSelectedIndex(pIndex);
	}

	public void setSelectedItems(Iterable<T> pItems) {
		// The iterable is walked twice, first to size the array and then to fill it, so it must
		// yield the same items again.
		int count = 0;
		for (final T t : pItems) {
			count++;
		}
		int listIndex = 0;
		final int[] indices = new int[count];
		for (final T t : pItems) {
			int index = mList.getIndexOf(t);
			indices[listIndex++] = index;

		}
		// Swing ignores indices below zero or past the model size, so items that are not in the
		// list select nothing.
		gList.setSelectedIndices(indices);
	}

	public void setSelectedItems(T[] pItems) {
		final int[] indices = new int[pItems.length];
		for (int i = 0; i < pItems.length; i++) {
			T t = pItems[i];
			indices[i] = mList.getIndexOf(t);
		}
		gList.setSelectedIndices(indices);
	}

	public void setSelectedIndices(int[] pIndices) {
		gList.setSelectedIndices(pIndices);
	}

	public void setSelected(JcULambda.JcLambda_TrBool<T> pLambda) {
		final JcObservableList<T> items = getBackingList();
		final JcList<T> selected = new JcList<T>();
		// Tests every backing item with the predicate and selects only those that pass, replacing
		// any earlier selection.
		for (int i = 0; i < items.getItemCount(); i++) {
			final T t = items.getItem(i);
			final boolean ok = pLambda.run(t);
			if (ok) selected.addItem(t);
		}
		setSelectedItems(selected);
	}

	/**
	 * removes the items that are currently selected from the underlying list.
	 */
	public void removeSelectedItems() {
		getBackingList().removeItems(getSelectedItems());
	}

	public void setMinPrefSize(int pMinWidth, int pMinHeight, int pPrefWidth, int pPrefHeight) {
		setMinimumSize(new Dimension(pMinWidth, pMinHeight));
		setPreferredSize(new Dimension(pPrefWidth, pPrefHeight));
	}

	@Override
	public synchronized void addMouseListener(MouseListener pL) {
		gList.addMouseListener(pL);
	}

	public void refresh() {
		// setListData installs a new model and so loses the selection, which is why the index is
		// read before it.
		final int index = gList.getSelectedIndex();
		final Object[] arr = mList.toArray(new Object[0]);
		gList.setListData((T[]) arr);
		// The old index is clamped to the new last item. For example, with index 5 and the list
		// shrunk to 3 items, this gives min(5, 2) = 2.
		gList.setSelectedIndex(Math.min(index, mList.getItemCount() - 1));
	}

	@Override
	public void setComponentPopupMenu(JPopupMenu pPopup) {
		gList.setComponentPopupMenu(pPopup);
	}

	public void setModel(ListModel<T> pModel) {
		// A model set here is replaced by the next refresh, which builds its own model from the
		// backing list.
		gList.setModel(pModel);
	}

	public ListModel<T> getModel() {
		return gList.getModel();
	}

	public void setCellRenderer(ListCellRenderer<T> pCheckListRenderer) {
		gList.setCellRenderer(pCheckListRenderer);
	}

	public void setSelectionMode(int pSelectionMode) {
		gList.setSelectionMode(pSelectionMode);
	}

	public int locationToIndex(Point pPoint) {
		return gList.locationToIndex(pPoint);
	}

	public Rectangle getCellBounds(int pIndex, int pIndex2) {
		return gList.getCellBounds(pIndex, pIndex2);
	}

	public void setSelectedItem(T pPreSelectedItem) {
		gList.setSelectedValue(pPreSelectedItem, true);
	}

	public void setListData(Iterable<? extends T> pItems) {
		// The view picks this up only through the items-changed listener registered in the
		// constructor.
		mList.setItems(pItems);
	}

	public void setItemAlign(JcEAligns pAlign) {
		// The cast requires the default renderer, so calling this after setCellRenderer with
		// another renderer type throws ClassCastException.
		final DefaultListCellRenderer renderer = (DefaultListCellRenderer) gList.getCellRenderer();
		renderer.setHorizontalAlignment(pAlign.Code);
	}

	@Override
	public void setBackground(Color pBg) {
		super.setBackground(pBg);
		// Guards the calls below, because if this runs from the superclass constructor, the fields
		// are not yet assigned.
		if (gList != null) {
			gList.setBackground(pBg);
			System.out.println("GLST SET!");
		}
		if (gScrollPanel != null) {
			gScrollPanel.setBackground(pBg);
			System.out.println("SCROLLPAN SET!");
		}
	}

	public void clearSelection() {
		gList.clearSelection();
	}
}
