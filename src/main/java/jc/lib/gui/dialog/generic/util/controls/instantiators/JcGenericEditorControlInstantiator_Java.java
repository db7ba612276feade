/*
 * Supplies editor controls for boolean, enum, String and char fields and the six numeric types,
 * primitive or boxed; any other type gets null. Each control extends JavaControl, which reads and
 * writes the field through JcFieldAccess and reports user edits to the panel. controlChanged,
 * called with one of these controls, saves its value into the panel's object. Text controls turn
 * text into a value with a parser picked per type. Text that fails to parse is not saved, so the
 * field keeps its old value.
 */
package jc.lib.gui.dialog.generic.util.controls.instantiators;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.lang.reflect.Field;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import jc.lib.gui.dialog.generic.JcGenericEditorPanel;
import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlIf;
import jc.lib.gui.dialog.generic.util.controls.JcGenericEditorControlManagerIf;
import jc.lib.lang.reflect.JcFieldAccess;

/** Controls for the JDK's own field types: booleans, Strings, chars, numbers and enums. */
public class JcGenericEditorControlInstantiator_Java implements JcGenericEditorControlManagerIf {

	@Override
	public <T> JcGenericEditorControlIf<T> createControl(final JcGenericEditorPanel<T> pParent, final Field pField) {
		final Class<?> type = pField.getType();
		// Checks run in order: boolean, then enum, then the text parsers; a type matching none
		// yields null.
		if (type == boolean.class || type == Boolean.class) return new CheckBoxControl<>(pParent, pField);
		if (type.isEnum()) return new ComboBoxControl<>(pParent, pField);
		final Function<String, Object> parser = getParser(type);
		if (parser != null) return new TextFieldControl<>(pParent, pField, parser);
		return null;
	}

	@Override
	public <T> void controlChanged(final JcGenericEditorPanel<T> pPanel, final JcGenericEditorControlIf<T> pControl) {
		if (!(pControl instanceof JavaControl)) return;
		try {
			pControl.saveValue(pPanel.getObject());
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e); // JcFieldAccess made the field accessible
		}
	}

	/** @return the function turning a text field's text into a value of pType (throwing IllegalArgumentException when the text does not parse), null when pType is not edited as text */
	private static Function<String, Object> getParser(final Class<?> pType) {
		// Strings are stored exactly as typed, surrounding spaces and empty text included.
		if (pType == String.class) return s -> s;
		if (pType == char.class || pType == Character.class) return s -> {
			// Char text is not trimmed: "ab" and "" are rejected, while a single space is
			// accepted.
			if (s.length() != 1) throw new IllegalArgumentException("Not a single character: '" + s + "'");
			return Character.valueOf(s.charAt(0));
		};
		// Numeric text is trimmed first, so " 42 " parses to 42. "4.2" for an int throws
		// NumberFormatException, which is an IllegalArgumentException, so saveValue skips it.
		if (pType == byte.class || pType == Byte.class) return s -> Byte.valueOf(s.trim());
		if (pType == short.class || pType == Short.class) return s -> Short.valueOf(s.trim());
		if (pType == int.class || pType == Integer.class) return s -> Integer.valueOf(s.trim());
		if (pType == long.class || pType == Long.class) return s -> Long.valueOf(s.trim());
		if (pType == float.class || pType == Float.class) return s -> Float.valueOf(s.trim());
		if (pType == double.class || pType == Double.class) return s -> Double.valueOf(s.trim());
		return null;
	}



	/** Reads and writes the field; tells the panel about the user's changes, but not about those made by loadValue. */
	private static abstract class JavaControl<T, C extends JComponent> implements JcGenericEditorControlIf<T> {
		private final JcGenericEditorPanel<T>	mPanel;
		private final Field						mField;
		protected final C						gComponent;
		/**
		 * True only while loadValue shows a value, so events fired during that, such as the combo
		 * box's action event on setSelectedItem, are not reported as user edits.
		 */
		private boolean							mLoading;

		JavaControl(final JcGenericEditorPanel<T> pPanel, final Field pField, final C pComponent) {
			mPanel = pPanel;
			mField = pField;
			gComponent = pComponent;
		}

		@Override
		public JComponent getComponent() {
			return gComponent;
		}

		@Override
		public Field getField() {
			return mField;
		}

		@Override
		public void loadValue(final T pObject) throws IllegalAccessException {
			final Object value;
			// The field is read before the flag is set; the finally clears the flag even when
			// showValue throws.
			try (final JcFieldAccess fa = new JcFieldAccess(mField)) {
				value = fa.getField().get(pObject);
			}
			mLoading = true;
			try {
				showValue(value);
			} finally {
				mLoading = false;
			}
		}

		@Override
		public void saveValue(final T pObject) throws IllegalAccessException {
			final Object value;
			try {
				value = readValue();
			} catch (final IllegalArgumentException e) {
				return; // text that does not parse is not written
			}
			try (final JcFieldAccess fa = new JcFieldAccess(mField)) {
				// For a primitive field, Field.set unboxes the wrapper, e.g. Integer 42 into an
				// int field.
				fa.getField().set(pObject, value);
			}
		}

		protected void changed() {
			if (!mLoading) mPanel.controlChanged(this);
		}

		protected abstract void showValue(Object pValue);

		/** @throws IllegalArgumentException when the control holds no valid value for the field */
		protected abstract Object readValue();
	}



	private static class CheckBoxControl<T> extends JavaControl<T, JCheckBox> {
		CheckBoxControl(final JcGenericEditorPanel<T> pPanel, final Field pField) {
			super(pPanel, pField, new JCheckBox());
			gComponent.addActionListener(e -> changed());
		}

		@Override
		protected void showValue(final Object pValue) {
			// A null Boolean field shows as unchecked, and saving then writes false rather than
			// null.
			gComponent.setSelected(Boolean.TRUE.equals(pValue));
		}

		@Override
		protected Object readValue() {
			return Boolean.valueOf(gComponent.isSelected());
		}
	}



	private static class TextFieldControl<T> extends JavaControl<T, JTextField> {
		private final Function<String, Object> mParser;

		TextFieldControl(final JcGenericEditorPanel<T> pPanel, final Field pField, final Function<String, Object> pParser) {
			super(pPanel, pField, new JTextField());
			mParser = pParser;
			// Enter fires the action event and leaving the field fires focusLost, so an edit is
			// saved either way. One edit can trigger both and save the same value twice.
			gComponent.addActionListener(e -> changed());
			gComponent.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(final FocusEvent pE) {
					changed();
				}
			});
		}

		@Override
		protected void showValue(final Object pValue) {
			// A null field shows as empty text. Saving empty text writes "" to a String field, but
			// fails to parse for numbers and chars, so nothing is written.
			gComponent.setText(pValue == null ? "" : String.valueOf(pValue));
		}

		@Override
		protected Object readValue() {
			return mParser.apply(gComponent.getText());
		}
	}



	private static class ComboBoxControl<T> extends JavaControl<T, JComboBox<Object>> {
		ComboBoxControl(final JcGenericEditorPanel<T> pPanel, final Field pField) {
			// Offers the enum's constants in declaration order; getEnumConstants is not null here
			// because createControl sends only enum types.
			super(pPanel, pField, new JComboBox<>(pField.getType().getEnumConstants()));
			gComponent.addActionListener(e -> changed());
		}

		@Override
		protected void showValue(final Object pValue) {
			// A null field value leaves no item selected, so a later save writes null back.
			gComponent.setSelectedItem(pValue);
		}

		@Override
		protected Object readValue() {
			return gComponent.getSelectedItem();
		}
	}

}
