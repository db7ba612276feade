/*
 * Opens modal JFileChooser open dialogs for files or directories and returns the choice, or null
 * when the user cancels or closes the dialog. Every dialog is built by createFileChooser, which
 * starts from the given folder, otherwise from the static sLastSelectedPath, and climbs to the
 * nearest existing ancestor. The plain get, getFile, getFiles and getDirectory dialogs set
 * sLastSelectedPath to the parent of the selection. The Class-based variants read a per-class
 * start path from JcSettings under the LOAD_FILE key and write the chosen path back, so each
 * caller class reopens near its last choice.
 */
package jc.lib.gui.window.dialog.files;

import java.awt.Component;
import java.io.File;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jc.lib.lang.JcUObject;
import jc.lib.lang.string.JcUString;
import jc.lib.session.JcSettings;

public class JcFileChooser {

	/**
	 * Settings key under which every Class-based variant stores its last chosen path; file,
	 * multi-file and directory choices of one class share it, so a getDirectory call starts where
	 * a getFile call of that class left off.
	 */
	public static final String LOAD_FILE =  "autoLoadFiles";


	/**
	 * The class has only static members, and the private constructor keeps it from being
	 * instantiated.
	 */
	private JcFileChooser() {
	}

	// MARK: Basic

	public static File get(File pDir, JcEFileSelectionMode pFileSelectionMode, boolean pMultiSelect) {
		// The returned File comes from getSelectedFile, and on approval the parent of that choice
		// becomes the fallback start folder for later calls made without a folder.
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(pFileSelectionMode.getModeIntValue());
		jfc.setMultiSelectionEnabled(pMultiSelect);
		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File file = jfc.getSelectedFile();
		sLastSelectedPath = (file.getParent());
		return file;
	}

	public static File get(String pDirName, JcEFileSelectionMode pFileSelectionMode, boolean pMultiSelect) {
		// A name that JcUObject.isValidFile rejects becomes null, so the dialog falls back to
		// sLastSelectedPath or to the chooser's default folder.
		final File f = JcUObject.isValidFile(pDirName) ? new File (pDirName) : null;
		return get(f, pFileSelectionMode, pMultiSelect);
	}

	// MARK: getFile

	public static File getFile(File pDir, FileFilter pFileFilter) {
		File dir = pDir;
		System.out.println("JcFileChooser.getFile() entered "+pDir);
		// Climbs from a missing path to its nearest existing ancestor. If no ancestor exists, for
		// example a relative foo/x where neither foo/x nor foo exists, dir ends as null, and
		// createFileChooser then falls back to sLastSelectedPath.
		while (dir != null && !dir.exists()) {
			dir = dir.getParentFile();
		}
		System.out.println("JcFileChooser.getFile() got "+dir);
		final JFileChooser jfc = createFileChooser(dir);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setMultiSelectionEnabled(false);
		jfc.setFileFilter(pFileFilter);
		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File file = jfc.getSelectedFile();
		sLastSelectedPath = (file.getParent());
		return file;
	}
	public static File getFile(File pDir) {
		return getFile(pDir, null);
	}
	public static File getFile(String pDir) {
		return getFile(new File(pDir));
	}
	public static File getFile(String pDir, FileFilter pFileFilter) {
		return getFile(new File(pDir), pFileFilter);
	}
	/**
	 * Builds a filter from a glob-like pattern that must match each file's entire absolute path;
	 * directories always pass, so the user can still navigate into them.
	 */
	public static File getFile(String pDir, final String pPattern) {
		final FileFilter filter = new FileFilter() {
			@Override
			public String getDescription() {
				return null;
			}

			@Override
			public boolean accept(File pF) {
				if (pF.isDirectory()) return true;
				// Pattern.quote wraps the text in \Q...\E, and each * closes the quote, inserts .+
				// and reopens it, so * matches one or more characters, never zero. For example,
				// *.txt becomes \Q\E.+\Q.txt\E, which matches C:\notes\a.txt.
				String pat = Pattern.quote(pPattern).replace("*", "\\E.+\\Q"); // only * is a wildcard
				return Pattern.matches(pat, pF.getAbsolutePath());
			}};
			return getFile(new File(pDir), filter);
	}
	public static File getFile() {
		return getFile((File)null);
	}

	/**
	 * Starts from the path last saved for this class. Only an approved choice is saved back, so a
	 * cancel keeps the old start point; the saved value is the chosen file itself, not its folder.
	 */
	public static File getFile(Class<?> pClassForSettingsSave) {
		final JcSettings s = new JcSettings(pClassForSettingsSave);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File file = getFile(dir);
		if (file != null) {

			s.saveString(LOAD_FILE, file.toString());
		}
		return file;
	}


	// MARK: getFiles

	public static File[] getFiles(File pDir) {
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setMultiSelectionEnabled(true);
		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File[] files = jfc.getSelectedFiles();
		// The parent of the first selected file becomes the fallback start folder.
		sLastSelectedPath = (files[0].getParent());
		return files;
	}
	public static File[] getFiles(String pDir) {
		return getFiles(new File(pDir));
	}
	public static File[] getFiles() {
		return getFiles((File)null);
	}

	public static File[] getFiles(Class<?> pClassForSettingsSave) {
		final JcSettings s = new JcSettings(pClassForSettingsSave);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File[] files = getFiles(dir);
		// Only the first selected file is stored as the start path for the next call.
		if (files != null && files.length > 0) {
			s.saveString(LOAD_FILE, files[0].toString());
		}
		return files;
	}
	// MARK: getDirectory

	public static File getDirectory(File pDir) {
		return getDirectory(pDir, null);
	}
	/**
	 * A prompt that JcUString.isValid rejects keeps the chooser's default title.
	 */
	public static File getDirectory(File pDir, String pPrompt) {
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jfc.setMultiSelectionEnabled(false);
		if (JcUString.isValid(pPrompt))
			jfc.setDialogTitle(pPrompt);
		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File file = jfc.getSelectedFile();
		// Stores the parent of the chosen directory, so the next dialog opened without a folder
		// starts one level above it; for example, choosing C:/work/proj makes C:/work the start.
		sLastSelectedPath = (file.getParent());
		return file;
	}
	public static File getDirectory(String pDir) {
		// Unlike getFile(String), a null name is accepted here and leads to the fallback start
		// folder.
		File f = null;
		if (pDir != null) {
			f = new File(pDir);
		}
		return getDirectory(f);
	}
	public static File getDirectory() {
		return getDirectory((File)null);
	}
	public static File getDirectory(Class<?> pClass) {
		return getDirectory(pClass, null);
	}
	public static File getDirectory(Class<?> pClass, String pPrompt) {
		final JcSettings s = new JcSettings(pClass);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File file = getDirectory(dir, pPrompt);
		if (file != null) {
			s.saveString(LOAD_FILE, file.toString());
		}
		return file;
	}
	public static File getDirectory(Object pObject) {
		// The object's runtime class owns the saved path, so subclasses keep separate entries.
		return getDirectory(pObject.getClass());
	}


	// MARK: Utils

	private static String sLastSelectedPath = null;
	/**
	 * Start folder order is the given folder, then sLastSelectedPath, then the nearest existing
	 * ancestor of either. When the walk ends at null, new JFileChooser(null) opens the user's
	 * default directory. sLastSelectedPath is static and shared by all callers in the process.
	 */
	private static JFileChooser createFileChooser(File pDir) {
		File d = pDir;
		if (d == null && sLastSelectedPath != null) {
			d = new File(sLastSelectedPath);
		}
		while (d != null && !d.exists()) {
			d = d.getParentFile();
		}
		return new JFileChooser(d);
	}

	/**
	 * A non-blank oDefaultPath wins over the saved per-class path, and a null oForSaving skips
	 * both loading and saving. Unlike the File-based methods, this leaves sLastSelectedPath
	 * untouched and saves the chosen item's absolute path instead of its parent.
	 */
	public static File get(Class<?> oForSaving, Component oParent, JcEFileSelectionMode pMode, String oTitle, FileFilter oFileFilter, String oDefaultPath) {
		File dir = (oDefaultPath != null && oDefaultPath.trim().length() > 0) ? new File(oDefaultPath) : null;
		if (dir == null) {
			dir = getDir(oForSaving);
		}
		final JFileChooser jfc = createFileChooser(dir);
		jfc.setFileSelectionMode(pMode.getModeIntValue());
		jfc.setMultiSelectionEnabled(false);
		if (oTitle != null)
			jfc.setDialogTitle(oTitle);
		if (oFileFilter != null) {
			jfc.setFileFilter(oFileFilter);
		}
		final int ans = jfc.showOpenDialog(oParent);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File file = jfc.getSelectedFile();
		if (file != null) {
			saveDir(oForSaving, file);
		}
		return file;
	}


	/**
	 * Multi-select counterpart of get(Class, ...) without a default path; only the first selected
	 * item is saved as the next start.
	 */
	public static File[] gets(Class<?> oForSaving, Component oParent, JcEFileSelectionMode pMode, String oTitle, FileFilter oFileFilter) {
		final File dir = getDir(oForSaving);
		final JFileChooser jfc = createFileChooser(dir);
		jfc.setFileSelectionMode(pMode.getModeIntValue());
		jfc.setMultiSelectionEnabled(true);
		if (oTitle != null)
			jfc.setDialogTitle(oTitle);
		if (oFileFilter != null) {
			jfc.setFileFilter(oFileFilter);
		}
		final int ans = jfc.showOpenDialog(oParent);
		if (ans != JFileChooser.APPROVE_OPTION) return null;
		final File[] files = jfc.getSelectedFiles();
		if (files != null && files.length > 0) {
			saveDir(oForSaving, files[0]);
		}
		return files;
	}


	/**
	 * Returns null when there is no owner class or nothing has been saved yet, which makes
	 * createFileChooser fall back to sLastSelectedPath.
	 */
	private static File getDir(Class<?> pForSaving) {
		if (pForSaving == null) return null;
		final JcSettings s = new JcSettings(pForSaving);
		final String path = s.loadString(LOAD_FILE, null);
		return path == null ? null : new File(path);
	}
	private static void saveDir(Class<?> pForSaving, File pFile) {
		if (pForSaving == null) return;
		if (pFile == null) return;
		final JcSettings s = new JcSettings(pForSaving);
		s.saveString(LOAD_FILE, pFile.getAbsolutePath());
	}

}
