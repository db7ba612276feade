/*
 * Supplies the editor control for fields whose type is exactly File and saves the user's choice
 * back into the object. createControl wraps a GJcFileField in a FileControl and returns null for
 * any other type. After a click on the select button leaves a different File in the field, the
 * panel is told. controlChanged then writes the file into the panel's object, and it ignores
 * controls of other kinds.
 */
package jc.lib.gui.dialog.generic.util.controls.instantiators;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JComponent;

import jc.lib.gui.controls.GJcFileField;
import jc.lib.gui.dialog.generic.JcGenericEditorPanel;
import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlIf;
import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlManagerIf;
import jc.lib.lang.reflect.JcFieldAccess;

/** Controls for the library's own field types: java.io.File as a GJcFileField. */
public class JcGenericEditorControlInstantiator_JC implements JcGenericEditorControlManagerIf {

	@Override
	public <T> JcGenericEditorControlIf<T> createControl(final JcGenericEditorPanel<T> pParent, final Field pField) {
		if (pField.getType() == File.class) return new FileControl<>(pParent, pField);
		return null;
	}

	@Override
	public <T> void controlChanged(final JcGenericEditorPanel<T> pPanel, final JcGenericEditorControlIf<T> pControl) {
		if (!(pControl instanceof FileControl)) return;
		try {
			pControl.saveValue(pPanel.getObject());
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e); // JcFieldAccess made the field accessible
		}
	}



	private static class FileControl<T> implements JcGenericEditorControlIf<T> {
		private final Field			mField;
		private final GJcFileField	gFileField;

		FileControl(final JcGenericEditorPanel<T> pPanel, final Field pField) {
			mField = pField;
			gFileField = new GJcFileField() {
				private static final long serialVersionUID = 5304861862353372740L;

				@Override
				protected void gBtnSelect_click() {
					// Captured before the base click handler runs; the panel is told only when the
					// handler leaves a different File object, compared by reference.
					final File before = getFile();
					super.gBtnSelect_click();
					if (getFile() != before) pPanel.controlChanged(FileControl.this); // a file was chosen
				}
			};
		}

		@Override
		public JComponent getComponent() {
			return gFileField;
		}

		@Override
		public Field getField() {
			return mField;
		}

		@Override
		public void loadValue(final T pObject) throws IllegalAccessException {
			// A null field shows as null; otherwise the control gets the file's path string.
			try (final JcFieldAccess fa = new JcFieldAccess(mField)) {
				final File file = (File) fa.getField().get(pObject);
				gFileField.setFile(file == null ? null : file.getPath());
			}
		}

		@Override
		public void saveValue(final T pObject) throws IllegalAccessException {
			try (final JcFieldAccess fa = new JcFieldAccess(mField)) {
				// Writes whatever File the control holds, null included.
				fa.getField().set(pObject, gFileField.getFile());
			}
		}
	}

}
