/*
 * Progress bar panel that fills a share of its inner area and centres a message over it. update
 * throttles calls to UPDATES_PER_SECOND, and both update and setInfoText paint right away on the
 * calling thread through getGraphics instead of queuing a repaint. A mouse click opens a dialog
 * that shows the last message in a scrollable monospaced text area. The colour setters return the
 * previous colour and request a repaint.
 */
package jc.lib.gui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JcCProgressPanel extends JPanel{

	private static final long serialVersionUID = -1796522839661839808L;

	static final long UPDATES_PER_SECOND = 10;
	/**
	 * 1000 / 10 = 100 ms minimum gap between accepted updates.
	 */
	static final long UPDATES_FREQ_MS = 1000 / UPDATES_PER_SECOND;

	private final Color mDefaultBackgroundColor;
	private long mLastUpdate = 0;
	private boolean mUpdateSpeedEnabled = true;

	public JcCProgressPanel() {
		// Captures the look-and-feel background at construction, before any setBackgroundColor
		// call.
		this.mDefaultBackgroundColor = this.getBackground();
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent pE) {
				final JTextArea label = new JTextArea(JcCProgressPanel.this.mMessage);

				label.setFont(new Font("Monospaced", Font.PLAIN, 12));
	            JOptionPane.showMessageDialog(     JcCProgressPanel.this,
	                    new JScrollPane(label),
	                    "Last Message",
	                    JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	public void setInfoText(final String pText) {
		this.mMessage = pText;
		this.paintNow();
	}
	public void update(final float pPercent, final String pMessage) {
		final long time = System.currentTimeMillis();
		// Calls within the gap are dropped entirely, along with their percent and message: after
		// an update at time 1000, a call at 1050 is ignored and one at 1100 is drawn.
		if (this.mUpdateSpeedEnabled && time < this.mLastUpdate + UPDATES_FREQ_MS) {
			return;
		}
		this.mLastUpdate = time;

		this.mPercent = pPercent;
		this.mMessage = pMessage;
		this.paintNow();
	}
	/**
	 * getGraphics yields null while the panel is not displayable, and the resulting
	 * NullPointerException is swallowed, so early calls only store the values.
	 */
	private void paintNow() {
		try {
			final Graphics g = this.getGraphics();
			this.paint( g );
			g.dispose();
		}
		catch(final NullPointerException e) {
			// this might be called before graphics are initialized. that would lead to this exception.
		}
	}

	/** Sets the minimum and preferred sizes */
	public void setMinPrefSize(final int pMinWidth, final int pMinHeight, final int pPrefWidth, final int pPrefHeight) {
		this.setMinimumSize (new Dimension(pMinWidth, pMinHeight));
		this.setPreferredSize(new Dimension(pPrefWidth, pPrefHeight));
	}

	public void setUpdateSpeedEnabled(final boolean pEnabled) {
		this.mUpdateSpeedEnabled = pEnabled;
	}

	public static Color getDefaultForegroundColor() {
		return Color.BLACK;
	}
	public static Color getDefaultFillColor() {
		return Color.GREEN;
	}
	public Color getDefaultBackgroundColor() {
		return this.mDefaultBackgroundColor;
	}

	private float mPercent;
	protected String mMessage;
	private Color mFillColor = getDefaultFillColor();
	/**
	 * The bar is painted after the children, so it covers them; mPercent is a fraction, so 0.5 of
	 * a 200 px inner width fills 100 px.
	 */
	@Override
	protected void paintChildren(final Graphics g) {
		if (g == null)
			return;

		super.paintChildren(g);

		final Insets i = this.getInsets();
		final int x = i.left;
		final int y = i.top;
		final int w = this.getWidth()  - i.left - i.right;
		final int h = this.getHeight() - i.top  - i.bottom;

		g.setColor(this.getBackground());
		// Clears the whole inner area first, so a smaller percent does not leave the old fill
		// visible.
		g.fillRect(i.left, i.top, w, h);

		final int drawW = (int) (w * this.mPercent);

		g.setColor(this.mFillColor);
		g.fillRect(x, y, drawW, h);

		final FontMetrics fm = g.getFontMetrics();
		if ( fm == null )
			return;
		try {
			final Rectangle2D strBounds = fm.getStringBounds(this.mMessage, g);

			final int widthLeft = w - (int) strBounds.getWidth();
			final int strHeight = (int) strBounds.getHeight();
			final int heightLeft = h-strHeight;

			g.setColor(this.getForeground());
			// Centres the text: x is shifted by half the leftover width, and the baseline sits
			// half the leftover height plus the text height below the top inset.
			g.drawString(this.mMessage, x + widthLeft/2, y + heightLeft/2 + strHeight);
		}
		catch(final NullPointerException e) {
			// no text is drawn if the message or the string bounds are not available
		}


	}

	/**
	 * Returns the colour that was in use before, so a caller can restore it later.
	 */
	public Color setForegroundColor(final Color pColor) {
		final Color ret = this.getForeground();
		this.setForeground(pColor);
		this.repaint();
		return ret;
	}
	public Color setFillColor(final Color pColor) {
		final Color ret = this.mFillColor;
		this.mFillColor = pColor;
		this.repaint();
		return ret;
	}
	public Color setBackgroundColor(final Color pColor) {
		final Color ret = this.getBackground();
		this.setBackground(pColor);
		this.repaint();
		return ret;
	}

}
