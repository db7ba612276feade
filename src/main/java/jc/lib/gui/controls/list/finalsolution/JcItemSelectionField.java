/*
 * A read-only text field with an optional title and a "..." button that lets the user pick
 * objects, dates, directories or files, depending on the mode fixed at construction. The button
 * opens the dialog for that mode, and its result replaces the selection through setSelectedItem or
 * setSelectedItems. Each of those refreshes the summary text and fires EVENT_SELECTION_CHANGED.
 * The candidate list mItems is set separately through setItem or setItems and feeds the object
 * dialog and the count in the text. Sorting applies to mItems when they are set, not to the
 * selection.
 */
package jc.lib.gui.controls.list.finalsolution;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jc.lib.collection.list.JcList;
import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.window.dialog.JcGItemMultiSelectDialog;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.gui.window.dialog.date.JcCDateChooserFullYearWeeklyPanel;
import jc.lib.gui.window.dialog.files.JcEFileSelectionMode;
import jc.lib.gui.window.dialog.files.JcFileChooser;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.date.JcDay;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.thread.event.JcEvent;

public class JcItemSelectionField<T> extends JPanel{
	
	private static final long serialVersionUID = -3909195092214266710L;

	public final JcEvent<JcItemSelectionField<T>> EVENT_SELECTION_CHANGED = new JcEvent<>();

	private final JTextField gText;
	private final ArrayList<T> mItems = new ArrayList<>();
	private final ArrayList<T> mSelectedItems = new ArrayList<>();
	private final JcItemSelectionMode mMode;
	private final String mTitle;
	private String mStringExtensionSingular = " item";
	private String mStringExtensionPlural = " items";
	private boolean mSortingEnabled;
	/**
	 * Compares toString values ignoring case with the arguments swapped, so the default order is
	 * descending. It is used only after setSorting(true).
	 */
	private Comparator<? super T> mSortingComparator = new Comparator<T>() { @Override public int compare(T pO1, T pO2) { return pO2.toString().compareToIgnoreCase( pO1.toString() ); } };

	public JcItemSelectionField(JcItemSelectionMode pMode, String pTitle) {
		mMode 	= pMode;
		mTitle 	= pTitle;
		this.setLayout( new BorderLayout() );
		if(mTitle!=null)	this.add( new JLabel(mTitle), BorderLayout.WEST );
		this.add(gText = new JTextField() );
		gText.setEditable(false);
		final JcCButton btn = new JcCButton("...", (e)-> gBtn_click());
		// The button width is fixed at 30, while its height follows the text field's preferred
		// height.
		final Dimension d = new Dimension(30, gText.getPreferredSize().height);
		btn.setPreferredSize(d);
		btn.setMaximumSize(d);
		this.add(btn, BorderLayout.EAST);
	}

	public JcItemSelectionField(JcItemSelectionMode pMode) {
		this (pMode, null);
	}
	
	protected void gBtn_click() {
		try {
			switch (mMode) {
			case OBJECT_SINGLE:
			case OBJECT_CHECKED_MULTIPLE:
			case OBJECT_MULTIPLE: {
				// All three object modes share one dialog that is given the candidates and the
				// current selection; a null result leaves the selection unchanged.
				final JcList<T> ids = JcGItemMultiSelectDialog.getItems(JcUWindow.getParentWindow(this), mTitle, mItems, mSelectedItems);
				if (ids != null) {
					setSelectedItems(ids.getCollectionAdapter());
				}
			} break;
			case DATE_SINGLE:
			case DATE_MULTIPLE: {
				// In the date modes the current selection is handed over as JcDay values for the
				// current year's calendar, and a returned set replaces it.
				final TreeSet<T> newDates = (TreeSet<T>) JcCDateChooserFullYearWeeklyPanel.showDialog(this, JcUDate.getCurrentYear(), (Collection<JcDay>) mSelectedItems, false);
				if (newDates != null)
					setSelectedItems(newDates);
			} break;
			case DIRECTORY_OPEN:
			case DIRECTORY_SAVE: {
				// The first selected item, cast to File, is the chooser's starting point; with no
				// selection, null is passed.
				final File dir = mSelectedItems.size() > 0 ? (File) mSelectedItems.get(0) : null;
				final T file = (T) JcFileChooser.getDirectory(dir);
				if (file != null)
					setSelectedItem(file);
			} break;
			case FILE_SINGLE_OPEN:
			case FILE_SINGLE_SAVE: {
				final File dir = mSelectedItems.size() > 0 ? (File) mSelectedItems.get(0) : null;
				final T file = (T) JcFileChooser.getFile(dir);
				if (file != null)
					setSelectedItem(file);
			} break;
			case FILE_MULTIPLE_OPEN: {
				final File dir = mSelectedItems.size() > 0 ? (File) mSelectedItems.get(0) : null;
				// Every returned file becomes part of the new selection, in array order.
				final T[] files = (T[]) JcFileChooser.getFiles(dir);
				if (files != null)
					setSelectedItems(files);
			} break;
			case FILE_OR_DIR_MULTIPLE_OPEN: {
				final File dir = mSelectedItems.size() > 0 ? (File) mSelectedItems.get(0) : null;
				// Only the single returned item becomes the selection in this mode.
				final T file = (T) JcFileChooser.get(dir, JcEFileSelectionMode.FILES_AND_DIRECTORIES, true);
				if (file != null)
					setSelectedItem(file);
			} break;
			default:
				throw new JcXNotImplementedCaseException(mMode);
			}
		} catch (Exception e) {
			JcUDialog.showError(e);
		}
		refreshText();
	}

	private void refreshText() {
		String text = "";
		text += mSelectedItems.size();
		text += '/';
		text += mItems.size();
		// The singular suffix is used for 0 and 1 selected items and the plural above that; for
		// example, 3 selected out of 12 gives a text starting "3/12 items: ".
		text += mSelectedItems.size() > 1 ? mStringExtensionPlural : mStringExtensionSingular;
		text += ": ";
		if (mSelectedItems.size() > 0 ) {
			final JcStringBuilder sb = new JcStringBuilder(",");
			// Lists at most the first 10 selected items; null entries are passed on as null.
			for (int i=0; i < Math.min(10, mSelectedItems.size()); i++) {
				final T t = mSelectedItems.get(i);
				sb.appendItem(t != null ? t.toString() : null);
			}
			text += sb.toString();
		}
		gText.setText(text);
		// Collapsing the selection to position 0 also puts the caret at the start, so a long text
		// shows from its beginning.
		gText.setSelectionStart(0);
		gText.setSelectionEnd(0);
	}
	
	public void setItem(T pItem) { 
		mItems.clear();
		mItems.add(pItem);
		checkSort();
		refreshText();
	}
	
	public void setItems(Collection<T> pItems) {
		mItems.clear();
		// Null just empties mItems. The selection is not touched, so selected items may no longer
		// be among the candidates.
		if (pItems != null) {
			mItems.addAll(pItems);
			checkSort();			
		}
		refreshText();
	}
	
	private void checkSort() {
		if (!mSortingEnabled) return;
		if (mSortingComparator == null) return;
		mItems.sort(mSortingComparator);
	}

	public void setSelectedItem(T pItem) {
		mSelectedItems.clear();
		mSelectedItems.add(pItem);
		refreshText();
		// Fires even when the new item equals the previous selection.
		EVENT_SELECTION_CHANGED.trigger(this);
	}
	
	public void setSelectedItems(Collection<T> pItems) {
		mSelectedItems.clear();
		if (pItems != null)
			mSelectedItems.addAll(pItems);
		refreshText();
		EVENT_SELECTION_CHANGED.trigger(this);
	}
	
	public void setSelectedItems(T... pItems) {
		mSelectedItems.clear();
		// Items are added in array order, and duplicates are kept.
		for (T t : pItems) 
			mSelectedItems.add(t);
		refreshText();
		EVENT_SELECTION_CHANGED.trigger(this);
	}
	
	public ArrayList<T> getSelectedItems() {
		// Returns the live internal list; changes made to it bypass refreshText and the event.
		return mSelectedItems;
	}
	
	public void setSorting(boolean pEnabled) {
		// Takes effect on the next setItem or setItems call; the current mItems are not re-sorted.
		mSortingEnabled = pEnabled;
	}
	
	public void setSortingComparator(Comparator<? super T> pSortingComparator) {
		// A null comparator makes checkSort skip sorting even when sorting is enabled.
		mSortingComparator = pSortingComparator;
	}
	
	public void setStringExtension(String pSingular, String pPlural) {
		mStringExtensionSingular = pSingular;
		mStringExtensionPlural   = pPlural;
	}

}
