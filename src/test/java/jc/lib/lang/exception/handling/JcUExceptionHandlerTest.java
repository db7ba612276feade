/*
 * Tests JcUExceptionHandler's run-safe wrappers, the output of each JcEExceptionHandling mode and
 * its formatting helpers. EX carries an IOException cause, so trace output can be checked for that
 * cause. capture runs the stdout capture inside the stderr capture, so one run yields both
 * streams.
 */
package jc.lib.lang.exception.handling;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jc.lib.JcTestOut;
import jc.lib.gui.JcSwingTestUtil;

class JcUExceptionHandlerTest {

	private static final IllegalStateException EX = new IllegalStateException("boom", new IOException("io"));

	/** @return {System.out, System.err} printed by pRun */
	private static String[] capture(final Runnable pRun) {
		final String[] out = new String[1];
		final String err = JcTestOut.captureErr(() -> out[0] = JcTestOut.capture(pRun::run));
		return new String[] { out[0], err };
	}

	@Test
	void runSafeVariants() {
		// SYSOUT prints "Error: " plus the exception's toString to stdout.
		final String[] o = capture(() -> JcUExceptionHandler.runSafe(() -> { throw EX; }, JcEExceptionHandling.SYSOUT));
		assertEquals("Error: " + EX + "\n", o[0]);
		assertEquals("d", JcUExceptionHandler.runSafeReturn(() -> { throw EX; }, "d"));
		assertEquals("v", JcUExceptionHandler.runSafeReturn(() -> "v", "d"));
		// Even in THROW mode, this variant returns null instead of throwing.
		assertNull(JcUExceptionHandler.runSafeHandleReturnNull(() -> { throw EX; }, JcEExceptionHandling.THROW));
	}

	@Test
	void nonExitingModes() {
		assertEquals("Error: " + EX + "\n", capture(() -> JcUExceptionHandler.handleException(EX, JcEExceptionHandling.SYSERR))[1]);
		assertTrue(capture(() -> JcUExceptionHandler.handleException(EX, JcEExceptionHandling.TRACE))[1].contains("Caused by: java.io.IOException: io"));
		final String[] ignored = capture(() -> JcUExceptionHandler.handleException(EX, JcEExceptionHandling.IGNORE));
		assertEquals("", ignored[0] + ignored[1]);
		// THROW wraps the exception in a new RuntimeException with EX as its cause, rather than
		// rethrowing EX itself.
		assertSame(EX, assertThrows(RuntimeException.class, () -> JcUExceptionHandler.handleException(EX, JcEExceptionHandling.THROW)).getCause());
	}

	@Test
	void uiModesShowDialog() throws Exception {
		for (final JcEExceptionHandling mode : new JcEExceptionHandling[] { JcEExceptionHandling.UI, JcEExceptionHandling.TRACE_UI }) {
			final String[] shown = new String[1];
			// The UI modes open a dialog that blocks the call. The second lambda gets the dialog
			// window, reads the label that shows the message and clicks OK, so handleException can
			// return.
			capture(() -> assertDoesNotThrow(() -> JcSwingTestUtil.answer(() -> {
				JcUExceptionHandler.handleException(EX, mode);
				return null;
			}, w -> {
				shown[0] = JcSwingTestUtil.find(w, JLabel.class, l -> "boom".equals(l.getText())).getText();
				JcSwingTestUtil.click(w, "OK");
			})));
			assertEquals("boom", shown[0]);
		}
	}

	@Test
	void formatting() {
		assertTrue(JcUExceptionHandler.formatException(EX).startsWith(EX + "\n\tat " + EX.getStackTrace()[0] + "\n"));
		assertNull(JcUExceptionHandler.toString(null));
		// The nested form uses simple class names and the text "Cause by".
		assertEquals("IllegalStateException: boom\nCause by: IOException: io", JcUExceptionHandler.getNestedExceptions_simple(EX));
	}
}
