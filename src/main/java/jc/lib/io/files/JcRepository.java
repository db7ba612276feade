package jc.lib.io.files;

import java.io.File;
import java.io.IOException;
import java.util.prefs.Preferences;

import jc.lib.gui.window.dialog.JcEDialogResult;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.gui.window.dialog.files.JcFileChooser;

/**
 * Class to manage a repository location and by that the complete access to a directory of files (without subs)<br>
 * To keep filenames 'valid' characters from the file paths are simply(TM) replaced by '_'<br>
 * <br>
 * <b>user has to handle errors between {@link JcRepository} and refactored filenames.</b>
 * 
 */
public class JcRepository {
	private static final String TITLE = "JC Repository Location";
	private static final String KEY = "JcRepository_Location";

	private final Preferences mPrefs;
	private final String mSubKey;


	public JcRepository(Class<?> pMainClass) {
		this(pMainClass, "");
	}

	public JcRepository(Class<?> pMainClass, String pSubKey) {
		mPrefs = Preferences.userNodeForPackage(pMainClass);
		mSubKey = pSubKey;
	}


	private String getKey() {
		// Keys are per package of the main class. With no sub key this is
		// "JcRepository_Location_".
		return KEY + "_" + mSubKey;
	}


	public File getLocationDir() {
		final String ret = mPrefs.get(getKey(), null);
		// A stored path is only used if it is non-empty and still exists; otherwise the user is
		// asked.
		if (ret != null && ret.length() > 0) {
			final File retFile = new File(ret);
			if (retFile.exists())
				return retFile;
		}
		// else
		final JcEDialogResult ans = JcUDialog.showConfirm(null, "No repository location for [" + getKey() + "] selected." + "\n" + "Choose a new one?", TITLE);
		if (ans != JcEDialogResult.YES)
			return null;
		changeLocation();
		// Recurses until an existing directory is stored or the user declines. A cancelled chooser
		// leaves the old value, so the question comes again.
		return getLocationDir();
	}

	public void changeLocation() {
		final String oldDir = mPrefs.get(getKey(), null);
		final File newDir = JcFileChooser.getDirectory(oldDir);
		if (newDir == null)
			return;
		mPrefs.put(getKey(), newDir.getAbsolutePath());
	}

	/**
	 * <br>
	 * Returns the File of a corresponding repo-file to the file-path<br>
	 * -file correlation- example: c:\test\test2.txt -> 'location of repository'\\C__test_test2.txt<br>
	 * <br>
	 * oExtension allows for example to supply the same file path but with a different format, ie with a backup number
	 * 
	 * @param pFile the original file
	 * @param oExtension optional suffix appended to the file path, may be null
	 * @return the corresponding file inside the repository location, null when no location was chosen
	 * @throws IOException
	 */
	public File getRepoFileFor(File pFile, String oExtension) throws IOException {
		// The canonical path makes different spellings of the same file map to one repository
		// name.
		final String fullName = pFile.getCanonicalPath() + (oExtension == null ? "" : oExtension);

		// Replace all ":", "\" and "/" by "_"
		final String fileName = fullName.replace(':', '_').replace('\\', '_').replace('/', '_');
		// Resolved after the name is built, so this may show a dialog.
		final File dir = getLocationDir();
		if (dir == null) return null; // no repository location chosen
		return new File(dir, fileName);
	}



	public static void main(String[] args) {
		final JcRepository r = new JcRepository(JcRepository.class);
		final File f = r.getLocationDir();
		System.out.println("Old Location: " + f);
		r.changeLocation();
		final File f2 = r.getLocationDir();
		System.out.println("New Location: " + f2);
	}
}
