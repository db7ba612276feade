package jc.lib.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper: answers the modal dialogs the library shows. */
public final class JcSwingTestUtil {

	private JcSwingTestUtil() {}

	/** Runs pCall (which shows a modal dialog) on the EDT, hands the dialog that shows to pAction on the EDT, and returns what pCall returned. */
	public static <T> T answer(final Callable<T> pCall, final Consumer<Window> pAction) throws Exception {
		final CompletableFuture<T> result = new CompletableFuture<>();
		// invokeLater, not invokeAndWait: the modal dialog blocks pCall until it is answered, so
		// this thread must stay free to find and answer it.
		SwingUtilities.invokeLater(() -> {
			try {
				result.complete(pCall.call());
			} catch (final Throwable e) {
				result.completeExceptionally(e);
			}
		});
		final Window dialog = waitForDialog();
		// The action runs on the EDT; the modal dialog's event loop keeps dispatching while pCall
		// is blocked.
		SwingUtilities.invokeAndWait(() -> pAction.accept(dialog));
		return result.get(10, TimeUnit.SECONDS);
	}

	/** Runs pCall and presses the button labelled pButtonText in the dialog it shows. */
	public static <T> T answer(final Callable<T> pCall, final String pButtonText) throws Exception {
		return answer(pCall, w -> click(w, pButtonText));
	}

	/** @return the showing dialog, waiting up to 10 s for one */
	public static Window waitForDialog() throws InterruptedException {
		// 200 tries × 50 ms = 10 s.
		for (int i = 0; i < 200; i++) {
			for (final Window w : Window.getWindows()) {
				// Takes the first showing dialog of any kind, so a dialog left open elsewhere
				// would be taken instead.
				if (w instanceof Dialog && w.isShowing()) return w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog showed");
	}

	public static void click(final Container pRoot, final String pButtonText) {
		// find returns null when no button has that text, so doClick then throws a
		// NullPointerException.
		find(pRoot, AbstractButton.class, b -> pButtonText.equals(b.getText())).doClick();
	}

	public static void close(final Window pWindow) {
		// Sends WINDOW_CLOSING so the window's close handling runs as if the user had closed it.
		pWindow.dispatchEvent(new WindowEvent(pWindow, WindowEvent.WINDOW_CLOSING));
	}

	/** @return the first component below pRoot of that type that passes the test */
	public static <C extends Component> C find(final Container pRoot, final Class<C> pType, final Predicate<C> pTest) {
		// Depth-first search through child components only; windows owned by pRoot are not
		// searched.
		for (final Component c : pRoot.getComponents()) {
			if (pType.isInstance(c) && pTest.test(pType.cast(c))) return pType.cast(c);
			if (c instanceof Container) {
				final C found = find((Container) c, pType, pTest);
				if (found != null) return found;
			}
		}
		return null;
	}
}
