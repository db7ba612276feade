/*
 * Opens an undecorated frame at (100,100), 300 by 200, holding a red panel with a text field below
 * it, then drives it through JcURobot: screen capture, mouse moves, clicks and drags recorded by
 * the panel, and typing through key events and through the clipboard. The frame is built before
 * each test and disposed after it, both on the event dispatch thread.
 */
package jc.lib.gui.output.robot;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jc.lib.gui.input.mouse.JcEMouseButton;

class JcURobotTest {

	private JFrame		mFrame;
	private JPanel		mPanel;
	private JTextField	mText;
	/**
	 * Press and release points, in panel coordinates.
	 */
	private final ArrayList<Point> mMouse = new ArrayList<>();

	@BeforeEach
	void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			mFrame = new JFrame();
			mFrame.setUndecorated(true);
			mPanel = new JPanel();
			mPanel.setBackground(Color.RED);
			mPanel.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent pE) {
					mMouse.add(pE.getPoint());
				}

				@Override
				public void mouseReleased(final MouseEvent pE) {
					mMouse.add(pE.getPoint());
				}
			});
			mText = new JTextField();
			mFrame.add(mPanel);
			mFrame.add(mText, BorderLayout.SOUTH);
			mFrame.setBounds(100, 100, 300, 200);
			mFrame.setVisible(true);
		});
		// Waiting for idle plus 300 ms lets the frame be painted before the screen is read.
		JcURobot.getRobot().waitForIdle();
		JcURobot.sleep(300);
	}

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(mFrame::dispose);
	}

	@Test
	void capturesMovesClicksAndDrags() throws Exception {
		assertEquals(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()), JcURobot.getScreenSize());
		// Screen point (150,150) lies inside the red panel.
		assertEquals(Color.RED.getRGB(), JcURobot.captureScreen().getRGB(150, 150));
		JcURobot.moveMouse(new Point(120, 130));
		assertEquals(new Point(120, 130), JcURobot.getMousePosition());
		// The click lands at the centre of the rectangle, screen (120,120), which is (20,20) in
		// the panel for both press and release; the drag from (140,150) to (200,170) gives (40,50)
		// and (100,70).
		JcURobot.clickMouse(new Rectangle(110, 110, 20, 20), JcEMouseButton.LEFT_1_MAIN, 30);
		JcURobot.dragMouse(new Point(140, 150), new Point(200, 170), 30, null);
		JcURobot.getRobot().waitForIdle();
		assertEquals(java.util.List.of(new Point(20, 20), new Point(20, 20), new Point(40, 50), new Point(100, 70)), mMouse);
	}

	@Test
	void typesKeysStringsAndThroughTheClipboard() throws Exception {
		final Rectangle field = new Rectangle(mText.getLocationOnScreen(), mText.getSize());
		JcURobot.clickMouse(field, JcEMouseButton.LEFT_1_MAIN, 50);
		JcURobot.typeString("Ab 1x");
		// Backspace removes the "x" typed last, leaving "Ab 1".
		JcURobot.pressKey(KeyEvent.VK_BACK_SPACE);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("old"), null);
		// The text is pasted through the clipboard, and the earlier contents "old" must be back in
		// the clipboard afterwards.
		JcURobot.typeString_clipboardInsertion("-$%!");
		JcURobot.getRobot().waitForIdle();
		assertEquals("Ab 1-$%!", mText.getText());
		assertEquals("old", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
