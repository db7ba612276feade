/*
 * Splits a rectangle into a grid of columns and rows and records which columns and rows hold
 * marked points. A caller can then find a cell that shares neither a column nor a row with any
 * mark. Marks build up through markUsed until reset clears them. getCenterOfFreeSector picks the
 * first free column and the first free row.
 */
package jc.lib.gui.dialog.screenspaceselector;

import java.awt.Point;
import java.awt.Rectangle;

class HelpGrid {

    private final Rectangle mArea;
    /**
     * One flag per column, indexed by x. mVerticals holds one flag per row, indexed by y.
     */
    private final boolean[] mHorizontals;
    private final boolean[] mVerticals;

    public HelpGrid(Rectangle pArea, int pHorizontalSplits, int pVerticalSplits) {
	super();
	if (pHorizontalSplits < 1) throw new IllegalArgumentException("Horiontal splits must be >= 1, but got " + pHorizontalSplits + " instead!");
	if (pVerticalSplits < 1) throw new IllegalArgumentException("Vertical splits must be >= 1, but got " + pVerticalSplits + " instead!");

	this.mArea = pArea;
	this.mHorizontals = new boolean[pHorizontalSplits];
	this.mVerticals = new boolean[pVerticalSplits];
    }

    public void reset() {
	for (int i = 0; i < mHorizontals.length; i++)
	    mHorizontals[i] = false;
	for (int i = 0; i < mVerticals.length; i++)
	    mVerticals[i] = false;
    }

    public void markUsed(Point pPoint) {
	// Null points and points outside the area are ignored, and this includes the Integer.MIN_VALUE
	// point that HelpPanel passes before any press.
	if (pPoint == null || !mArea.contains(pPoint)) return;
	final Point inside = new Point(pPoint.x - mArea.x, pPoint.y - mArea.y);
	// Example: a width of 100 with 3 columns gives a sectorWidth of 33, so x = 99 gives 99 / 33 =
	// 3, which is clamped to column 2.
	final int sectorWidth = mArea.width / mHorizontals.length;
	final int sectorHeight = mArea.height / mVerticals.length;

	// the remainder of the integer division belongs to the last sector
	final int horIndex = Math.min(inside.x / sectorWidth, mHorizontals.length - 1);
	final int verIndex = Math.min(inside.y / sectorHeight, mVerticals.length - 1);

	mHorizontals[horIndex] = true;
	mVerticals[verIndex] = true;
    }

    private static int getFreeAxis(boolean[] pAxis) {
	for (int i = 0; i < pAxis.length; i++) {
	    if (!pAxis[i]) return i;
	}
	return -1;
    }

    public int getFreeHorizontal() {
	return getFreeAxis(mHorizontals);
    }

    public int getFreeVertical() {
	return getFreeAxis(mVerticals);
    }

    public Point getCenterOfFreeSector() {
	final int freeHor = getFreeHorizontal();
	final int freeVer = getFreeVertical();
	if (freeHor == -1 || freeVer == -1) return null;
	final int sectorWidth = mArea.width / mHorizontals.length;
	final int sectorHeight = mArea.height / mVerticals.length;
	// The center is relative to the area's origin, because mArea.x and mArea.y are not added. For
	// a 300 by 300 area with 3 splits and free cell (2, 2), it is (250, 250).
	final int x = freeHor * sectorWidth + sectorWidth / 2;
	final int y = freeVer * sectorHeight + sectorHeight / 2;

	return new Point(x, y);
    }
}
