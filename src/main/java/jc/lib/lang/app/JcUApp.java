package jc.lib.lang.app;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.util.Map;

public final class JcUApp {

	public static final String FALLBACK_DIALOG_TITLE = "Application";

	private JcUApp() {}

	/**
	 * The simple name of the class whose main method started the program, read from the main thread's stack.
	 * Once main has returned, it is read from the command that started the JVM (for -jar, the jar's name without .jar).
	 */
	public static String getDefaultDialogTitle() {
		// Any thread named "main" counts; the map's order decides among several.
		for (final Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (!"main".equals(e.getKey().getName())) continue;
			final StackTraceElement[] stack = e.getValue();
			if (stack.length < 1) continue;
			// The bottom frame is the method the thread started with.
			final StackTraceElement first = stack[stack.length - 1];
			if (!"main".equals(first.getMethodName())) continue;
			return getSimpleName(first.getClassName());
		}
		// With the property missing, the empty default leads to the exception.
		final String command = System.getProperty("sun.java.command", "").trim();
		if (command.isEmpty()) throw new IllegalStateException("No main thread running a main method found!");
		// The first token is the main class or the jar path; the program arguments follow.
		final String main = command.split("\\s+")[0];
		if (main.endsWith(".jar")) return new File(main).getName().replaceFirst("\\.jar$", "");
		return getSimpleName(main);
	}

	private static String getSimpleName(final String pClassName) {
		// "a.b.Outer$Inner" gives "Inner". A name without '.' or '$' is kept whole, since -1 + 1 =
		// 0.
		return pClassName.substring(Math.max(pClassName.lastIndexOf('.'), pClassName.lastIndexOf('$')) + 1);
	}

	/** Like getDefaultDialogTitle(), but gives FALLBACK_DIALOG_TITLE instead of throwing */
	public static String getDefaultDialogTitle_noEx() {
		try {
			return getDefaultDialogTitle();
		} catch (final Exception e) {
			return FALLBACK_DIALOG_TITLE;
		}
	}

	/** The active window, or null */
	public static Window getDefaultDialogParent() {
		// null when no window of this application is active.
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

}
