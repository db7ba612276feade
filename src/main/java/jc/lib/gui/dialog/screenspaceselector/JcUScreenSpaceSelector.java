/*
 * Captures the screen area of a maximized window and lets the user drag out a rectangle on it. It
 * returns that rectangle, or null if the user aborts.
 */
package jc.lib.gui.dialog.screenspaceselector;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import jc.lib.lang.thread.JcUThread;

/** A lib for selecting a screen space
 * usage:simply call selectScreenSpace()
 *
 */
public class JcUScreenSpaceSelector extends JFrame {

    private static final long serialVersionUID = 1494302242888947755L;

    private JcUScreenSpaceSelector() {
	super();
    }

    public static void main(String[] args) throws HeadlessException, AWTException {
	final JFrame f = new JFrame();
	f.setTitle("Test Parent");
	f.setBounds(800, 600, 800, 600);
	f.setVisible(true);

	JcUThread.sleep(100);

	final Rectangle rect = selectScreenSpace(f);
	System.out.println("RESULT: " + rect);

	f.dispose();
    }



    public static Rectangle selectScreenSpace(Component pParent) throws HeadlessException, AWTException {
	final HelpWindow w = new HelpWindow();
	w.setUndecorated(true);
	w.setVisible(true);
	// The window starts at the parent's bounds and is then maximized, so getBounds reports the
	// maximized area, which becomes the capture area. The sleeps give the window system time to
	// apply each change.
	if (pParent != null) w.setBounds(pParent.getX(), pParent.getY(), pParent.getWidth(), pParent.getHeight());
	JcUThread.sleep(100);
	w.setExtendedState(MAXIMIZED_BOTH);
	JcUThread.sleep(100);
	final Rectangle fullScreen = w.getBounds();
	boolean hidParent = false;
	if (pParent != null) {
	    pParent.setVisible(false);
	    hidParent = true;
	}

	// Both the parent and the helper window are hidden before the capture, so neither appears in
	// the screenshot. getScreenSpace shows the window again on top of it.
	w.setVisible(false);
	final Robot r = new Robot();
	final BufferedImage screenShot = r.createScreenCapture(fullScreen);

	// Blocks until a result arrives. The rectangle comes from the panel's mouse events, so it is
	// in panel coordinates.
	final Rectangle ret = w.getScreenSpace(screenShot);
	if (hidParent && pParent != null) pParent.setVisible(true);
	w.dispose();
	return ret;
    }
}
