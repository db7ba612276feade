/*
 * The three answers JcGConfirmDialog maps a yes/no dialog onto.
 */
package jc.lib.gui.window.dialog;

public enum JcEDialogResult {
	YES, NO, CANCEL
}
