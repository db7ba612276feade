/*
 * Builds a Swing menu tree from a flat, ordered list of recorded entries. addMenuItem only stores
 * entries, and components exist only after populateMenu runs. populateMenu walks the list with a
 * stack of open parent menus, which each entry's indentation change pushes or pops. Each created
 * item's click goes to tiggerEvent, which finds the entry by its component and passes the entry's
 * code to the listener. The copy constructor copies the entries and populates at once.
 */
package jc.lib.gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;

public class JcMenu<T> extends JMenu {

	private static final long						serialVersionUID	= -7409027956020750826L;
	/**
	 * Kept in insertion order, which populateMenu relies on for nesting; each wrapper's component
	 * stays null until populateMenu creates it.
	 */
	private final ArrayList<MenuItemWrapper>		mMenuItemWrappers	= new ArrayList<>();
	private final JcMenuListenerIf<T>				mListener;

	public JcMenu(final JcMenuListenerIf<T> pListener, final String pTitle) {
		super(pTitle);
		this.mListener = pListener;
	}

	public JcMenu(final JcMenu<T> pOriginal) {
		super(pOriginal.getText());
		this.mListener = pOriginal.mListener;

		for (final MenuItemWrapper mw : pOriginal.mMenuItemWrappers) {
			// Copies only code, text and indentation change, so populateMenu below builds fresh
			// components for this menu instead of sharing the original's.
			final MenuItemWrapper m2 = new MenuItemWrapper(mw);
			this.mMenuItemWrappers.add(m2);
		}
		this.populateMenu();
	}

	public JcMenu(final String pString) {
		super(pString);
		this.mListener = null;
	}
	public void addMenuItem(final T pCode, final String pText, IntendationChange pIntendationChange) {

		if (pIntendationChange == null) {
			// A null change is stored as NONE, so addMenuSeparator's all-null call yields an entry
			// that isSeparator recognises.
			pIntendationChange = IntendationChange.NONE;
		}
		final MenuItemWrapper p = new MenuItemWrapper(pCode, pText, pIntendationChange);
		this.mMenuItemWrappers.add(p);
	}

	public void addMenuItem(final int pCode, final String pText, final IntendationChange pIntendationChange) {
		// The boxed Integer is passed on as T without any check, so the listener receives an
		// Integer whatever T is.
		this.addMenuItem((T) Integer.valueOf(pCode), pText, pIntendationChange);
	}

	public void addMenuSeparator() {
		this.addMenuItem(null, null, null);
	}

	public void addMenuLevelPop() {
		// Has no text, so populateMenu creates no component for it and only pops one nesting
		// level.
		this.addMenuItem(null, null, IntendationChange.POP);
	}

	public void populateMenu() {
		final Stack<MenuItemWrapper> stack = new Stack<>();
		// Root entry standing for this menu itself, so top-level entries attach here and the stack
		// is never empty before the first POP.
		final MenuItemWrapper w = new MenuItemWrapper(null, null, IntendationChange.PUSH);
		w.setMenuItem(this);
		stack.add(w);

		for (final MenuItemWrapper wrapper : this.mMenuItemWrappers) {
			// Separators go into whichever menu is on top of the stack; the stacked entry's
			// component is cast to JMenu, which holds for the root and for PUSH entries.
			if (wrapper.isSeparator()) {
				((JMenu) stack.peek().getMenuItem()).addSeparator();
			} else {
				if (wrapper.mText != null) {
					// A PUSH entry becomes a submenu that receives the following entries until a
					// POP; for example "File"(PUSH), "Open", pop, "Help" puts Open inside File and
					// Help at top level.
					final JMenuItem mi = wrapper.mIntendationChangeAfter == IntendationChange.PUSH ? new JMenu(wrapper.mText) : new JMenuItem(wrapper.mText);
					mi.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent pE) {
							JcMenu.this.tiggerEvent(pE);
						}
					});
					wrapper.setMenuItem(mi);
					stack.peek().getMenuItem().add(mi);
				}
			}
			// Runs for every entry, including separators and text-less entries, so the level
			// change applies even when no component was created.
			switch (wrapper.mIntendationChangeAfter) {
			case NONE:
				break;
			case POP:
				stack.pop();
				break;
			case PUSH:
				stack.push(wrapper);
				break;
			default:
				throw new JcXNotImplementedCaseException(wrapper.mIntendationChangeAfter);

			}
		}
	}

	protected void tiggerEvent(final ActionEvent pE) {
		System.out.println("Trigger source: " + pE.getSource());
		// The click source is matched by identity against the stored components, and only the
		// first match reaches the listener; with no listener the click is dropped.
		for (final MenuItemWrapper w : this.mMenuItemWrappers) {
			if (pE.getSource() == w.getMenuItem()) {
				if (this.mListener != null) {
					this.mListener.jcMenuListener_action((T) w.mCode);
				}
				break;
			}
		}
	}

	public static interface JcMenuListenerIf<T> {
		public void jcMenuListener_action(T pCode);
	}

	public static enum IntendationChange {
		NONE,
		PUSH,
		POP
	}

	private static class MenuItemWrapper {

		final Object				mCode;
		final String				mText;

		final IntendationChange		mIntendationChangeAfter;

		JMenuItem					mMenuItem;

		public MenuItemWrapper(final MenuItemWrapper pOriginal) {
			this(pOriginal.mCode, pOriginal.mText, pOriginal.mIntendationChangeAfter);
		}

		public MenuItemWrapper(final Object pCode, final String pText, final IntendationChange pIntendationChangeAfter) {
			this.mCode = pCode;
			this.mText = pText;
			this.mIntendationChangeAfter = pIntendationChangeAfter;
		}

		public JMenuItem getMenuItem() {
			return this.mMenuItem;
		}

		public void setMenuItem(final JMenuItem pMenuItem) {
			this.mMenuItem = pMenuItem;
		}

		public boolean isSeparator() {
			// Only an entry with null code, null text and no level change counts as a separator.
			if ((this.mCode == null) && (this.mText == null) && (this.mIntendationChangeAfter == IntendationChange.NONE)) {
				return true;
			}
			return false;
		}

	}


}
