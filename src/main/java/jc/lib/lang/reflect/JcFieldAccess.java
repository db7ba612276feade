/*
 * Makes a reflective member accessible for a try-with-resources block and, on close, restricts it
 * again only if it started out inaccessible.
 */
package jc.lib.lang.reflect;

import java.io.Closeable;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * {@code} try (JcFieldAccess sa = new JcFieldAccess(pMethod)) {
 *   ...
 * }
 */
public class JcFieldAccess implements Closeable {
	private final AccessibleObject mField;
	private final boolean mIsAccessible;

	public JcFieldAccess(AccessibleObject pField) {
		mField = pField;
		mIsAccessible = mField.isAccessible();
		if (!mIsAccessible) {
			mField.setAccessible(true);
		}
	}

	public Field getField() {
		// Throws ClassCastException if the wrapped member is not a Field.
		return (Field) mField;
	}

	@Override
	public void close() {
		if (mIsAccessible) return;
		if (mField != null) mField.setAccessible(false);
	}
}
