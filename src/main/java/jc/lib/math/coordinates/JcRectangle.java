package jc.lib.math.coordinates;

/** An integer rectangle */
public class JcRectangle {

	public int	x;
	public int	y;
	public int	width;
	public int	height;

	public JcRectangle(final int pX, final int pY, final int pWidth, final int pHeight) {
		x = pX;
		y = pY;
		width = pWidth;
		height = pHeight;
	}

	/** @param pCorners true: (pX1, pY1) and (pX2, pY2) are the inclusive corners; false: pX2/pY2 are width/height */
	public JcRectangle(final int pX1, final int pY1, final int pX2, final int pY2, final boolean pCorners) {
		// The corners are inclusive, hence the + 1: (2, 3) to (5, 3) gives width 4 and height 1.
		this(pX1, pY1, pCorners ? pX2 - pX1 + 1 : pX2, pCorners ? pY2 - pY1 + 1 : pY2);
	}

	/** @return the last column inside */
	public int getMaxX() {
		// With width 0 this is x - 1, left of x.
		return x + width - 1;
	}

	/** @return the last row inside */
	public int getMaxY() {
		return y + height - 1;
	}
}
