/*
 * Saves to and loads from JcSettings; by default the three-argument load ignores pName.
 */
package jc.lib.session;

public interface IJcSaveNLoadable {

	public void save(JcSettings pSettings);

	public void load(JcSettings pSettings, Object pDefault);

	public default void load(final JcSettings pSettings, final String pName, final Object pDefault) {
		load(pSettings, pDefault);
	}

}
