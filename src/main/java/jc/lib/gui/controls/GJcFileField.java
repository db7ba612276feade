/*
 * A panel that shows one chosen file path in a disabled text field, with an optional label on the
 * left and a "..." button on the right that opens a file chooser. The button handler and settings
 * loading both end in setFile. setFile stores the File, writes its absolute path into the field
 * and tints the field pink when the path does not exist. save writes that path back under a fixed
 * key.
 */
package jc.lib.gui.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jc.lib.gui.window.dialog.files.JcEFileSelectionMode;
import jc.lib.gui.window.dialog.files.JcFileChooser;
import jc.lib.session.IJcSaveNLoadable;
import jc.lib.session.JcSettings;

public class GJcFileField extends JPanel implements IJcSaveNLoadable{
	private static final long serialVersionUID = -4789593079732842366L;

	private final JTextField gTxtFile;
	private File mFile;
	private final JcEFileSelectionMode mFileSelectionMode;

	public GJcFileField() {
		this (null, JcEFileSelectionMode.FILES_ONLY);
	}

	public GJcFileField(String pTitle, JcEFileSelectionMode pFileSelectionMode) {
		mFileSelectionMode = pFileSelectionMode;
		setLayout( new BorderLayout() );
		if(pTitle != null) 
			add (new JLabel(pTitle), BorderLayout.WEST);
		gTxtFile = new JTextField();
		// Disabled so the user cannot type into the field; the path changes only through setFile,
		// that is, through the chooser or loaded settings.
		gTxtFile.setEnabled(false);
		gTxtFile.setMinimumSize(new Dimension(20, 20));
		gTxtFile.setPreferredSize(new Dimension(200, 20));
		add (gTxtFile);

		add (new GJcButton("...") {
			private static final long serialVersionUID = -7699173917882744807L;

			@Override
			protected void action() {
				gBtnSelect_click();
			}
		}, BorderLayout.EAST);
	}

	protected void gBtnSelect_click() {
		// The current text is passed as the chooser's starting point. A null result is passed on
		// as null, which setFile ignores, so the previous file stays.
		final File f = JcFileChooser.get( gTxtFile.getText(), mFileSelectionMode, false );
		final String s = f==null? null : f.getAbsolutePath();
		this.setFile(s);		
	}

	@Override
	public void save(JcSettings pSettings) {
		// The key is fixed and does not depend on any name; a null file is saved as a null string.
		pSettings.saveString("EJcFileField", mFile == null ? null : mFile.getAbsolutePath());		
	}

	@Override
	public void load(JcSettings pSettings, String pName, Object pDefault) {
		// pName is ignored, so this overload reads the same fixed key as the other load.
		load (pSettings, pDefault);
	}

	@Override
	public void load(JcSettings pSettings, Object pDefault) {
		final String s = pSettings.loadString("EJcFileField", (String) pDefault);
		setFile(s);
	}

	public void setFile(final String pText) {
		// Null leaves both mFile and the text untouched, so this method cannot clear the field.
		if (pText == null) return;
		final File f = new File(pText);
		mFile = f;		
		gTxtFile.setText(mFile.getAbsolutePath());
		// Existence is checked only here; the colour is not updated if the file later appears or
		// disappears.
		gTxtFile.setBackground( mFile.exists()? Color.WHITE : new Color(255, 200, 200) );
	}

	public File getFile() {
		return mFile;
	}

}
