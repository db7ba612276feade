package jc.lib.gui.dialog.generic.util.controls;

import java.lang.reflect.Field;
import java.sql.SQLException;

import jc.lib.gui.dialog.generic.JcGenericEditorPanel;

/**
 * controlChanged may receive another manager's controls. The managers here return at once for
 * those.
 */
public interface JcGenericEditorControlManagerIf {
	/** @return the control for pField, or null when this manager does not handle the field's type */
	<T> JcGenericEditorControlIf<T> createControl(JcGenericEditorPanel<T> pParent, Field pField) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException;

	<T> void controlChanged(JcGenericEditorPanel<T> pPanel, JcGenericEditorControlIf<T> pControl);
}
