/*
 * Shows the selection panel and blocks the calling thread until a result arrives through
 * setResult. setResult is called on mouse release, on Esc, and when the window loses focus. Esc
 * and focus loss both give null.
 */
package jc.lib.gui.dialog.screenspaceselector;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class HelpWindow extends JFrame {

    private static final long serialVersionUID = 1494302242888947755L;
    private final HelpPanel mPanel;
    private Rectangle mResultingRectangle;
    private boolean mHasResult = false;

    HelpWindow() {
	super();
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	this.mPanel = new HelpPanel(this);
	// Esc aborts from anywhere in the focused window by delivering a null result.
	mPanel.registerKeyboardAction(e -> setResult(null), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
	setContentPane(mPanel);
    }

    Rectangle getScreenSpace(BufferedImage pScreenShot) {
	addFocusListener(new FocusListener() {

	    @Override
	    public void focusLost(FocusEvent pE) {
		setResult(null);// abort when the window is clicked away.
	    }

	    @Override
	    public void focusGained(FocusEvent pE) {}
	});
	mPanel.setScreenShot(pScreenShot);
	setAlwaysOnTop(true);
	setVisible(true);
	synchronized (mPanel) {
	    try {
		while (!mHasResult) mPanel.wait();
	    } catch (final InterruptedException e) {}
	}
	return mResultingRectangle;
    }

    void setResult(Rectangle pRectangle) {
	// The rectangle is written before mHasResult is set under the lock, so the thread that wakes
	// up reads the new value.
	mResultingRectangle = pRectangle;
	synchronized (mPanel) {
	    mHasResult = true;
	    mPanel.notifyAll();
	}
    }

}
