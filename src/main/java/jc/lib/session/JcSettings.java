package jc.lib.session;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** The settings of one class, kept in a user Preferences node of their own so they survive a restart */
public class JcSettings {

	private final Preferences mPreferences;

	public JcSettings(final Class<?> pClass) {
		// Dots become slashes, so each package level is a child node: a.b.C is stored under a/b/C
		// in the user root.
		mPreferences = Preferences.userRoot().node(pClass.getName().replace('.', '/'));
	}

	/** A null value removes the key */
	public void saveString(final String pKey, final String pValue) {
		if (pValue == null) mPreferences.remove(pKey);
		else mPreferences.put(pKey, pValue);
		// Every save flushes at once, so each call writes to the backing store. A failed write
		// surfaces as IllegalStateException.
		flush();
	}
	public String loadString(final String pKey, final String pDefault) {
		return mPreferences.get(pKey, pDefault);
	}

	public void saveInt(final String pKey, final int pValue) {
		mPreferences.putInt(pKey, pValue);
		flush();
	}
	public int loadInt(final String pKey, final int pDefault) {
		// Preferences.getInt also returns pDefault when the stored text is not a valid int.
		return mPreferences.getInt(pKey, pDefault);
	}

	private void flush() {
		try {
			mPreferences.flush();
		} catch (final BackingStoreException e) {
			throw new IllegalStateException("Could not store settings in " + mPreferences.absolutePath(), e);
		}
	}

}
