/*
 * Builds a two-column form from an object's fields by reflection. Each instance field gets a row:
 * a label with its name and a control from JcGenericEditorControlFactory, filled with the object's
 * current value. The panel keeps the edited object, so controls can later write into it. When a
 * control reports a user edit through controlChanged, the panel passes itself and the control on
 * to the factory.
 */
package jc.lib.gui.dialog.generic;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlFactory;
import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlIf;

/** Edits the non-static fields of an object, one row (name, control) per field. */
public class JcGenericEditorPanel<T> extends JPanel {
	private static final long serialVersionUID = 2481771383606541215L;

	private final T mObject;

	public JcGenericEditorPanel(final T pObject) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		mObject = pObject;
		setLayout(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.gridy = 0;
		for (final Field f : pObject.getClass().getDeclaredFields()) {
			// Static and compiler-generated fields are skipped; getDeclaredFields lists only the
			// class's own fields, not inherited ones, in no guaranteed order.
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;

			final JcGenericEditorControlIf<T> control = JcGenericEditorControlFactory.createControl(this, f);
			control.loadValue(pObject);

			c.gridx = 0;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.LINE_START;
			add(new JLabel(f.getName()), c);

			c.gridx = 1;
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(control.getComponent(), c);
			++c.gridy;
		}
	}

	public T getObject() {
		return mObject;
	}

	/** Called by a control when the user has changed it. */
	public void controlChanged(final JcGenericEditorControlIf<T> pControl) {
		JcGenericEditorControlFactory.controlChanged(this, pControl);
	}
}
