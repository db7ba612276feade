/*
 * Draws the selection overlay over a screenshot and turns a mouse press and release into a
 * rectangle that it hands to the owning HelpWindow. The mouse listeners store the press point and
 * the current pointer position and trigger a repaint. paint dims everything except the rectangle
 * spanned by those two points. It also places help text in a grid cell away from both points and
 * draws rings and a crosshair around the pointer.
 */
package jc.lib.gui.dialog.screenspaceselector;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import jc.lib.gui.graphics.JcGraphics;
import jc.lib.gui.graphics.JcUGraphics;

class HelpPanel extends JPanel {

    private static final long serialVersionUID = -1329267084179989112L;
    protected final HelpWindow mParent;
    private BufferedImage mScreenShot;
    protected int mMouseX;
    protected int mMouseY;

    /**
     * Integer.MIN_VALUE in both coordinates means no press has happened yet, and paint checks for
     * this.
     */
    protected int mMouseDownX = Integer.MIN_VALUE;
    protected int mMouseDownY = Integer.MIN_VALUE;

    public HelpPanel(HelpWindow pParent) {
	super();
	this.mParent = pParent;
	addMouseListener(new MouseAdapter() {
	    @Override
	    public void mousePressed(MouseEvent pE) {
		mMouseDownX = pE.getX();
		mMouseDownY = pE.getY();
	    }

	    @Override
	    public void mouseReleased(MouseEvent pE) {
		final int x = pE.getX();
		final int y = pE.getY();
		final int minX = Math.min(mMouseDownX, x);
		final int maxX = Math.max(mMouseDownX, x);
		final int minY = Math.min(mMouseDownY, y);
		final int maxY = Math.max(mMouseDownY, y);
		// Width and height add 1 so that both end pixels are included: a press at x 10 and a
		// release at x 20 give width 11. Because of min and max, it does not matter which way the
		// user drags.
		mParent.setResult(new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1));
	    }
	});
	addMouseMotionListener(new MouseAdapter() {
	    @Override
	    public void mouseMoved(MouseEvent pE) {
		mMouseX = pE.getX();
		mMouseY = pE.getY();
		repaint();
	    }

	    @Override
	    public void mouseDragged(MouseEvent pE) {
		mouseMoved(pE);
	    }
	});

    }

    @Override
    public void paint(Graphics g) {
	JcUGraphics.setMaxQuality(g);
	if (mScreenShot != null) g.drawImage(mScreenShot, 0, 0, getWidth(), getHeight(), this);
	final float darkness = 0.10f;
	g.setColor(new Color(darkness, darkness, darkness, 0.7f));
	if (mMouseDownX == Integer.MIN_VALUE && mMouseDownY == Integer.MIN_VALUE) {
	    g.fillRect(0, 0, getWidth(), getHeight());
	} else {
	    final int minX = Math.min(mMouseDownX, mMouseX);
	    final int maxX = Math.max(mMouseDownX, mMouseX);
	    final int minY = Math.min(mMouseDownY, mMouseY);
	    final int maxY = Math.max(mMouseDownY, mMouseY);
	    // Four strips, above, left of, right of and below the selection, dim everything except the
	    // selection itself.
	    g.fillRect(0, 0, getWidth(), minY);
	    g.fillRect(0, minY, minX, maxY - minY);
	    g.fillRect(maxX, minY, getWidth() - maxX, maxY - minY);
	    g.fillRect(0, maxY, getWidth(), getHeight() - maxY);
	}

	// A 3 by 3 grid over the panel bounds finds a cell that lies in neither the press nor the
	// pointer column or row. When no column or no row is free, free is null and no text is drawn.
	final HelpGrid hg = new HelpGrid(getBounds(), 3, 3);
	hg.markUsed(new Point(mMouseDownX, mMouseDownY));
	hg.markUsed(new Point(mMouseX, mMouseY));
	final Point free = hg.getCenterOfFreeSector();

	if (free != null) {
	    final String msg = "Please select the area to observe\nPress Esc to abort.";

	    g.setFont(g.getFont().deriveFont(24f));
	    g.setColor(new Color(255, 255, 255, 255));
	    final JcGraphics jg = new JcGraphics(g);
	    jg.drawString(msg, free.x, free.y, 10, 10, 0.5f, 0.5f);
	}

	final int SIZE = 30;
	g.setColor(new Color(255, 0, 0, 90));
	final int[] STEPS = { 1, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };
	for (final int step : STEPS) {
	    // Concentric rings, from 30 to 3000 pixels across, all centered on the pointer.
	    g.drawOval(mMouseX - SIZE * step / 2, mMouseY - SIZE * step / 2, SIZE * step, SIZE * step);
	}

	// The crosshair lines stop 7 pixels short of the pointer, which leaves a gap at its center.
	g.drawLine(mMouseX, 0, mMouseX, mMouseY - 7);
	g.drawLine(mMouseX, mMouseY + 7, mMouseX, getHeight());
	g.drawLine(0, mMouseY, mMouseX - 7, mMouseY);
	g.drawLine(mMouseX + 7, mMouseY, getWidth(), mMouseY);
    }

    public void setScreenShot(BufferedImage pScreenShot) {
	this.mScreenShot = pScreenShot;
    }

}
