package jc.lib.gui.dialog.generic.util.controls;

import java.lang.reflect.Field;

import javax.swing.JComponent;

/** The control that edits one field of an object. */
public interface JcGenericEditorControlIf<T> {
	/**
	 * Added once to the editor panel, in column 1 of its field's row.
	 */
	JComponent getComponent();

	Field getField();

	/** Shows the field's current value of pObject. */
	void loadValue(T pObject) throws IllegalAccessException;

	/** Writes the control's value into the field of pObject. */
	void saveValue(T pObject) throws IllegalAccessException;
}
