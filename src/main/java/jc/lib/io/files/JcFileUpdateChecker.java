package jc.lib.io.files;

import java.io.File;
import java.util.HashMap;

import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;

/**
 * checks a file list every x seconds for updates and signals when a change occured
 * 
 */
public class JcFileUpdateChecker {
	public static enum UpdateCheckMode {
		INSTANT,
		WAIT_UNTIL_FILECHANGE_COMPLETE
	}

	/**
	 * the {@link JcEvent} will be triggered AFTER a changed file has stopped changing
	 */
	public final JcEvent<File> UPDATE = new JcEvent<>();
	public final JcEvent<JcFileUpdateChecker> EXIT = new JcEvent<>();

	private final HashMap<File, Long> mFileLastModTimes = new HashMap<>();
	private final HashMap<File, UpdateCheckMode> mFileUpdateModes = new HashMap<>();

	private int mUpdateCheckMs = 6_000;

	/**
	 * The check thread starts at once and loops until the interval drops below 1 or an exception
	 * escapes.
	 */
	public JcFileUpdateChecker() {
		new Thread(() -> runCheckCycle(), "JcFileUpdateChecker check Thread").start();
	}

	public int getUpdateCheckMs() {
		return mUpdateCheckMs;
	}

	public void setUpdateCheckMs(int pUpdateCheckMs) {
		mUpdateCheckMs = pUpdateCheckMs;
	}

	public void addFile(File pFile, UpdateCheckMode pUpdateCheckMode) {
		synchronized (mFileUpdateModes) {
			mFileUpdateModes.put(pFile, pUpdateCheckMode);
		}
	}

	public void removeFile(File pFile) {
		synchronized (mFileUpdateModes) {
			mFileUpdateModes.remove(pFile);
			mFileLastModTimes.remove(pFile);
		}
	}

	/**
	 * detects and triggers a change of a file
	 */
	private void runCheckCycle() {
		try {
			while (true) {
				// Read on every cycle, so setting a value below 1 later stops the thread for good
				// and fires EXIT.
				if (mUpdateCheckMs < 1) {
					System.err.println("JcFileUpdateChecker.runCheckCycle() config updateCheckMs is < 1; exiting...");
					return;
				}
				JcUThread.sleep(mUpdateCheckMs);
				System.out.println("JcFileUpdateChecker.runCheckCycle() checking for file updates");

				// The lock is held for the whole cycle, including the 3-second waits, so addFile
				// and removeFile block until it ends.
				synchronized (mFileUpdateModes) {
					for (final File file : mFileUpdateModes.keySet()) {
						if (file != null)
							checkFile(file);
					}
				}
			}
		} finally {
			System.out.println("JcFileUpdateChecker.runCheckCycle() exited.");
			// Runs on a normal exit and when an exception from sleep or a listener ends the loop.
			EXIT.trigger(this);
		}
	}

	private void checkFile(File pFile) {
		final long ts = pFile.lastModified();
		final Long savedTimestamp = mFileLastModTimes.get(pFile);
		// The first sighting only records the timestamp, so adding a file never fires UPDATE by
		// itself.
		if (savedTimestamp == null) {
			mFileLastModTimes.put(pFile, ts);
			return; // new unknown file scanned, initialize. do not trigger update events
		}
		if (ts == savedTimestamp.longValue())
			return; // file not changed

		long newModMs = pFile.lastModified(), oldModMs;
		long newSize = pFile.length(), oldSize;
		// Polls every 3 seconds until two reads in a row agree on timestamp and size. This is at
		// least 3 seconds, and a file that keeps changing keeps the loop and the lock busy.
		if (mFileUpdateModes.get(pFile) != UpdateCheckMode.INSTANT) do { // INSTANT signals at once
			JcUThread.sleep(3_000);
			System.out.println("JcFileUpdateChecker.runCheckCycle() checking for file update '" + pFile + "'...");

			oldModMs = newModMs;
			oldSize = newSize;
			newModMs = pFile.lastModified();
			newSize = pFile.length();
		} while (oldModMs != newModMs || oldSize != newSize);

		// file not accessed anymore, hopefully complete -> signal update
		System.out.println("JcFileUpdateChecker.runCheckCycle() signaling update now: '" + pFile + "'");
		// Fired before the timestamp is stored. If a listener throws, the old timestamp stays and
		// the exception ends the check thread.
		UPDATE.trigger(pFile);
		mFileLastModTimes.put(pFile, newModMs);
	}
}
