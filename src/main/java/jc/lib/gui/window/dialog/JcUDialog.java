/*
 * Static helpers for user dialogs: messages, warnings, errors, text and password input, item
 * selection, confirmation, and colour and image-format choice. Message dialogs always print the
 * type, title and text to stdout, and show a JOptionPane only when the desktop is not headless. A
 * String message first goes through preformatTextMessage, which turns [TABLE]...[/TABLE] blocks
 * into HTML tables. Overloads without a title use JcUApp's default dialog title, and several
 * methods pass straight through to other dialog classes.
 */
package jc.lib.gui.window.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Window;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import jc.lib.collection.list.JcList;
import jc.lib.container.iterable.JcUIterable;
import jc.lib.gui.panel.JcCPasswordPanel;
import jc.lib.gui.window.dialog.images.JcGImageFormatsDialog;
import jc.lib.java.environment.JcEnvironmentDesktop;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.exception.handling.JcUExceptionHandler;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;

/** User Dialog
 * Displays info, warn and errors. Collects Input and selections.
 */
public final class JcUDialog {
	/**
	 * These markers are public and not final, so any code can change them for every later
	 * preformatTextMessage call.
	 */
	public static String HTML_TAG = "[HTML]";
	public static String HTML_TAG_TABLE_START = "[TABLE]";
	public static String HTML_TAG_TABLE_END = "[/TABLE]";
	/**
	 * Displays Message
	 */
	public static void showMessage (final Component pParent, final String pRequest, final String pTitle) { showMessageDialog(pParent, pRequest, pTitle, JcEDialogMessageType.INFORMATION); }
	public static void showMessage (final Component pParent, final String pRequest) { showMessage(pParent, pRequest, JcUApp.getDefaultDialogTitle()); }
	/**
	 * Displays Wartnings
	 */
	public static void showWarning (final Component pParent, final String pRequest, final String pTitle){ showMessageDialog(pParent, pRequest, pTitle, JcEDialogMessageType.WARNING); }
	public static void showWarning (final Component pParent, final String pRequest) { showWarning(pParent, pRequest, JcUApp.getDefaultDialogTitle()); }
	/**
	 * The text shown is "Warning: " followed by the throwable's toString.
	 */
	public static void showWarning (final Component pParent, final Throwable pT){ showWarning(pParent, "Warning: " + pT, JcUApp.getDefaultDialogTitle()); }
	/**
	 * Displays Errors
	 */
	public static void showError (final Component pParent, final String pRequest, final String pTitle){ showMessageDialog(pParent, pRequest, pTitle, JcEDialogMessageType.ERROR); }
	/**
	 * With a Throwable, "Error in <parent>" and the stack trace go to stderr, and the dialog shows
	 * the localized message plus the formatted exception; a null Throwable gives an empty message.
	 */
	public static void showError (final Component pParent, final Throwable pT){
		System.err.println("Error" + (pT == null ? "" : " in " + pParent));
		if (pT != null)
			pT.printStackTrace();
		showError(pParent, (pT == null ? "" : pT.getLocalizedMessage() + "\n\n" + JcUExceptionHandler.formatException(pT)), JcUApp.getDefaultDialogTitle_noEx());
	}
	public static void showError (final Component pParent, final String pRequest) { showError(pParent, pRequest, JcUApp.getDefaultDialogTitle()); }
	public static void showError (final Throwable pE) { showError(JcUApp.getDefaultDialogParent(), pE); }
	/**
	 * Prints the message and displays it in a dialog unless headless
	 * @throws HeadlessException
	 */
	public static void showMessageDialog (final Component pParentComponent, final Object pMessage, final String pTitle, final JcEDialogMessageType pMessageType) throws HeadlessException {
		// Both branches print the same line; the switch only rejects unlisted types before
		// anything is shown, and a null type throws NullPointerException.
		switch (pMessageType) {
		case INFORMATION:
		case PLAIN:
		case QUESTION:
			System.out.println(pMessageType + ": " + pTitle + "\n" + pMessage);
			break;
		case WARNING:
		case ERROR:
			System.out.println(pMessageType + ": " + pTitle + "\n" + pMessage);
			break;
		default:
			throw new JcXNotImplementedCaseException(pMessageType);
		}
		// Non-String messages, such as components, are handed to JOptionPane unchanged.
		final Object message = pMessage instanceof String ? preformatTextMessage((String)pMessage) : pMessage;
		// In a headless environment the stdout line above is the only output.
		if (!isHeadless())
			JOptionPane.showMessageDialog(pParentComponent, message, pTitle, pMessageType.getTypeCode());
	}
	/**
	 * Gets Input
	 * @return text
	 */
	public static String showInput (final Component pParent, final String pRequest, final String pDefault) { return JOptionPane.showInputDialog(pParent, pRequest, pDefault); }
	/**
	 * Gets a password
	 * @return password characters
	 */

	public static char[] showInputPassword(final Component pParentComponent, final String pDialogTitle, final String pHtmlLabel, final boolean pShowControlsInline) {
			return JcCPasswordPanel.showDialog(pParentComponent, pDialogTitle, pHtmlLabel, pShowControlsInline);
	}
	/**
	 * Gets Input
	 * @return choosen item
	 */
	public static <T>
	T showSelection (final Component pParent, final String pRequest, final String pTitle, final JcEDialogMessageType pType, final T[] pItems, final T pPreselectedItem) {
		// JOptionPane returns Object, hence the unchecked cast; the result is null when the user
		// cancels.
		return (T) JOptionPane.showInputDialog(pParent, pRequest, pTitle, pType.getTypeCode(), null, pItems, pPreselectedItem);
	}
	public static <T>
	T showSelection (final Component pParent, final String pRequest, final String pTitle, final JcEDialogMessageType pType, final Iterable<T> pItems, final T pPreselectedItem) {
		return showSelection(pParent, pRequest, pTitle, pType, JcUIterable.toArray(pItems), pPreselectedItem);
	}
	public static JcEDialogResult showConfirm (final Component pParentComponent, final String pString) { return JcGConfirmDialog.show(pParentComponent, pString); }
	public static JcEDialogResult showConfirm (final Component pParentComponent, final String pString, final String pTitle) { return JcGConfirmDialog.show(pParentComponent, pString, pTitle); }
	public static boolean isHeadless() { return JcEnvironmentDesktop.isHeadless(); }

	public static Color showColorChooser(final Component pParent, final String pText, final Color pColor) {
		// A null text gives the caption "Choose Color"; the chooser returns null on cancel.
		final String text = pText == null ? "Choose Color" : pText;
		return JColorChooser.showDialog(pParent, text, pColor);
	}
	public static Color showColorChooser(final Component pParent, final Color pColor) { return showColorChooser(pParent, null, pColor); }

	public static void main (final String[] args) {
		try {
			// Demo that prints the four ways an exception's text can be rendered.
			throw new FileNotFoundException("File bier.ex!");
		} catch (final Exception e) {
			System.out.println("\n\nE:\n" + e);
			System.out.println("\n\nE.message:\n" + e.getMessage());
			System.out.println("\n\nE.localizedmessage:\n" + e.getLocalizedMessage());
			System.out.println("\n\nE.formatted:\n" + JcUExceptionHandler.formatException(e));
			e.printStackTrace();

			System.exit(0);

			final JPanel p = new JPanel();
			p.setLayout(new BorderLayout());

			final JPasswordField pf = new JPasswordField();
			p.add(pf);

			final int okCxl = JOptionPane.showConfirmDialog(null, p, "Enter Password", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

			if (okCxl == JOptionPane.OK_OPTION) {
				final String password = new String(pf.getPassword());
				System.err.println("You entered: " + password);
			}

			System.exit(0);

			final String[] items = { "Hans", "Peter", "Zenzi", "Jockl" };
			final JcList<String> q = new JcList<>(items);

			final ArrayList<String> list = new ArrayList<>();
			for (final String s : items) {
				list.add(s);
			}
			System.out.println(JcGItemMultiSelectDialog.getItems(null, "Get a drink!", q, null));
			System.out.println("x: " + JcGItemSelectionDialog.getItem(list, "aha", null, null));
			return;
		}
	}

	public static String showImageFormatChooser(final Window pOwner) {
		return JcGImageFormatsDialog.getImageFormat(pOwner);
	}
	public static JcList<String> showImageFormatsChooser(final Window pOwner) {
		return JcGImageFormatsDialog.getImageFormats(pOwner);
	}

	public static <T>
	T getOption(final Component pParent, final String pTitle, final T... pOptions) {
		return JcOptionSelectionPanel.getOption(pParent, pTitle, pOptions);
	}

	/**
	 * Converts table blocks in a message text into HTML tables with tabulators as cell separators,
	 * then line-separators into "&lt;br /&gt;"; remaining tabulators become spaces.
	 * @param pMessage
	 * @return a preformated message text
	 */
	public static String preformatTextMessage(final String pMessage) {
		// Example: "Head[TABLE]a\tb[/TABLE]" becomes a table whose row is
		// <tr><td>a</td><td>b</td></tr>. A line starting with [HTML] is inserted as raw markup
		// without that tag.
		boolean formatToHtml = false;
		String ret = pMessage;
		// Each pass converts one block; both markers must be present, and a null result from
		// getBetween stops the loop.
		while (ret.contains(HTML_TAG_TABLE_START) && ret.contains(HTML_TAG_TABLE_END)) {
			final String betw = JcUString.getBetween(ret, HTML_TAG_TABLE_START, HTML_TAG_TABLE_END);
			if (betw == null) break; // no end tag after the start tag
			final String[] lines = JcUString.toLines(betw                    );
			final JcStringBuilder sb = new JcStringBuilder("<br />");
			for (final String line : lines) {
				if (line.startsWith(HTML_TAG)) {
					sb.appendItem(line.substring(HTML_TAG.length()));
				} else {
					sb.appendItem("<tr><td>" + line.replace("\t", "</td><td>") + "</td></tr>");
				}
			}
			// The exact original block, with its markers, is rebuilt so that String.replace swaps
			// every occurrence of it.
			final String find = HTML_TAG_TABLE_START + betw + HTML_TAG_TABLE_END;
			final String repl = "<table border='1'>" + sb.toString() + "</table>";
			ret = ret.replace(find, repl);
			// Each replacement is echoed to stdout with its source and its result.
			System.out.println("JcUDialog.preformatTextMessage()=================================================");
			System.out.println(find);
			System.out.println("---------------------------------------------------------------------------------");
			System.out.println(repl);
			System.out.println("=================================================================================");
			formatToHtml = true;
		}
		// The text is wrapped in HTML only when at least one table was converted; after
		// normalising line breaks, each \n becomes <br />.
		if (formatToHtml) {
			ret = JcUString.toNLineBreak(ret);
			ret = ret.replace("\n", "<br />");
			ret = "<html><body>" + ret + "</body></html>";
		}
		// Tabs left over, whether in plain text or outside tables, become four spaces.
		return ret.replace("\t", "    ");
	}
}
