/*
 * Maps each of three file selection choices to its matching JFileChooser integer constant, which
 * getModeIntValue returns for setFileSelectionMode.
 */
package jc.lib.gui.window.dialog.files;

import javax.swing.JFileChooser;

public enum JcEFileSelectionMode {
	FILES_ONLY(JFileChooser.FILES_ONLY),
	DIRECTORIES_ONLY(JFileChooser.DIRECTORIES_ONLY),
	FILES_AND_DIRECTORIES(JFileChooser.FILES_AND_DIRECTORIES),
	;
	private final int mMode;
	private JcEFileSelectionMode(int pMode) {
		this.mMode = pMode;
	}
	public int getModeIntValue() {
		return mMode;
	}
}
