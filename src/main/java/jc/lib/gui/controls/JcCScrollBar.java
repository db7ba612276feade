/*
 * A horizontal bar that fills from the left in proportion to a double value within a minimum and
 * maximum, and lets a mouse release set that value. A resize listener recomputes the inner drawing
 * rectangle inside the border. paint maps the value across that rectangle, and mouse_Released maps
 * a click position back to a value, repaints and fires EVENT_VALUE_CHANGED. The drawing fields are
 * set only by the resize listener.
 */
package jc.lib.gui.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import jc.lib.lang.thread.event.JcEvent;
import jc.lib.math.JcUMath;
import jc.lib.math.statistics.JcProgress;

public class JcCScrollBar extends JPanel{
	private static final long serialVersionUID = -2023526037872166983L;

	/**
	 * Fired only from mouse releases; setValue and setNormalizedValue change the value without
	 * firing it.
	 */
	public final JcEvent<JcProgress<JcCScrollBar, Double>> EVENT_VALUE_CHANGED = new JcEvent<>();

	private double	mMinimum;
	private double	mMaximum;
	private double	mValue;
	private Color	mForeColor;
	private Color	mBackColor;
	private int 	mDrawHeight;
	private int 	mDrawWidth;
	private int 	mDrawTop;
	private int 	mDrawLeft;

	public JcCScrollBar(String pTitle) {
		setForeColor(Color.GREEN);
		setBackColor(getBackground());
		if(pTitle==null)	this.setBorder( new LineBorder(Color.BLACK) );
		else				this.setBorder( new TitledBorder(pTitle) );
		this.addComponentListener( new ComponentAdapter() { @Override public void componentResized(ComponentEvent pE) {		JcCScrollBar.this.adjustDrawingInfo();	} } );
		this.addMouseListener( new MouseAdapter() { @Override public void mouseReleased(MouseEvent pE) { JcCScrollBar.this.mouse_Released(pE.getX()); } });
	}

	protected void adjustDrawingInfo() {
		// The extra pixel on each side keeps the fill clear of the border. For example, a 100x30
		// panel with 1-pixel insets gives left 2, top 2, width 100-1-2-1 = 96 and height 30-1-2-1
		// = 26.
		mDrawLeft = getInsets().left+1;
		mDrawTop = getInsets().top+1;
		mDrawWidth = getWidth() - getInsets().right - mDrawLeft - 1;
		mDrawHeight = getHeight() - getInsets().bottom - mDrawTop - 1;
	}

	/*
	 *  --------------------------------
	 *  Values
	 */
	public void 	setMinimum( double pMinimum ) { mMinimum = pMinimum; }
	public double 	getMinimum() {return mMinimum; }
	public void 	setMaximum( double pMaximum ) { mMaximum = pMaximum; }
	public double 	getMaximum() {return mMaximum; }
	/**
	 * Only setValue repaints; changing the minimum, maximum or colours leaves the bar as drawn
	 * until something else repaints it.
	 */
	public void 	setValue( double pValue ) {mValue = pValue; this.repaint(); }
	public void 	setNormalizedValue( double pNormalizedValue ) {final double value = JcUMath.scale(0, pNormalizedValue, 1, mMinimum, mMaximum); setValue(value); }
	public double 	getValue() { return mValue; }
	/**
	 * Clamps the stored value into minimum..maximum; setValue itself stores out-of-range values
	 * unchanged.
	 */
	public double 	getLimitedValue() { return JcUMath.minMax(mValue, mMinimum, mMaximum); }
	public double 	getNormalizedValue() {return JcUMath.scale(mMinimum, mValue, mMaximum, 0, 1); }
	public double 	getNormalizedLimitedValue() {return JcUMath.scale(mMinimum, mValue, mMaximum, 0d, 1d, true); }

	/*
	 *  --------------------------------
	 *  Drawing
	 */
	public void setBackColor( Color backColor ) { mBackColor = backColor; }
	public Color getBackColor() { return mBackColor; }
	public void setForeColor( Color foreColor ) { mForeColor = foreColor; }
	public Color getForeColor() { return mForeColor; }

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// The fill is drawn after super.paint, so it lies on top of the panel background and
		// border.
		g.setColor( mForeColor );
		final int x = (int) JcUMath.scale(mMinimum, mValue, mMaximum, mDrawLeft, mDrawLeft + mDrawWidth);
		// x is an absolute position, the bar width is measured from the left edge
		g.fillRect( mDrawLeft, mDrawTop, x - mDrawLeft, mDrawHeight );
	}

	/*
	 *  --------------------------------
	 *  Mouse Events
	 */
	protected void mouse_Released(int pX) {
		// The reverse of paint's mapping: the pixel column pX within the drawing rectangle becomes
		// a value between minimum and maximum.
		final double newValue = JcUMath.scale(mDrawLeft, pX, mDrawLeft + mDrawWidth, mMinimum, mMaximum, true);
		setValue( newValue );		
		// Fired after setValue, so listeners that call getValue see the new value; the event
		// carries the minimum, the new value and the maximum.
		EVENT_VALUE_CHANGED.trigger( new JcProgress<>(this, null, mMinimum, newValue, mMaximum, null) );
	}

}
