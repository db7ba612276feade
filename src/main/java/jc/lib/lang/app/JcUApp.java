package jc.lib.lang.app;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.Map;

public final class JcUApp {

	public static final String FALLBACK_DIALOG_TITLE = "Application";

	private JcUApp() {}

	/** The simple name of the class whose main method started the program, read from the main thread's stack */
	public static String getDefaultDialogTitle() {
		for (final Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (!"main".equals(e.getKey().getName())) continue;
			final StackTraceElement[] stack = e.getValue();
			if (stack.length < 1) continue;
			final StackTraceElement first = stack[stack.length - 1];
			if (!"main".equals(first.getMethodName())) continue;
			final String className = first.getClassName();
			return className.substring(Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1);
		}
		throw new IllegalStateException("No main thread running a main method found!");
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
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}

}
