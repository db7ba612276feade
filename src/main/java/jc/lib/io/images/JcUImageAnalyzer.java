package jc.lib.io.images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;

import jc.lib.gui.colors.JcColorARGB;
import jc.lib.gui.colors.JcColorTolerance;
import jc.lib.lang.JcUClipboard;
import jc.lib.lang.thread.JcUThread;
import jc.lib.math.coordinates.JcRectangle;

public class JcUImageAnalyzer {
	public static class JcPixelIterator implements Iterator<JcPixelIterator>, Iterable<JcPixelIterator> {
		public int x, y;
		public final JcColorARGB mColor = new JcColorARGB();

		public final BufferedImage mImage;
		public final Rectangle mRegion;

		public JcPixelIterator(BufferedImage pImage, Rectangle pRegion) {
			mImage = pImage;
			mRegion = pRegion;
			reset();
		}

		private void reset() {
			// Starts one column left of the region so that the first next() lands on the region's
			// top-left pixel.
			x = mRegion.x - 1;
			y = mRegion.y;
		}

		@Override
		public boolean hasNext() {
			// Also false once the cursor sits on the bottom-right pixel, because that pixel has
			// already been returned by next().
			if (x >= mRegion.getMaxX() || y >= mRegion.getMaxY() || x == mRegion.getMaxX() - 1 && y == mRegion.getMaxY() - 1) return false;
			return true;
		}

		@Override
		public JcPixelIterator next() {
			// Row-major walk: the cursor moves right and wraps to the region's left edge on the
			// next row.
			x++;
			if (x >= mRegion.getMaxX()) {
				x = mRegion.x;
				++y;
			}
			// Always returns this same instance, so values read from an earlier step change when
			// next() is called again.
			return this;
		}

		@Override
		public Iterator<JcPixelIterator> iterator() {
			// Returns this without resetting, so a second for-each over the same instance yields
			// nothing.
			return this;
		}

		public void update(JcColorARGB pColor) {
			pColor.setArgb(this);
		}

		/**
		 * Writes the RGB value straight into the image at the current position
		 * @param pColor
		 */
		public void writeColor(Color pColor) {
			mImage.setRGB(x, y, pColor.getRGB());
		}

		/** DO NOT SAVE THIS OBJECT OR IT WILL CHANGE!! */
		public JcColorARGB getColor() {
			mColor.setArgb(this);
			return this.mColor;
		}
	}

	public static boolean DEBUG = false;
	/**
	 * Public and mutable. The overloads without a tolerance argument read it at call time.
	 */
	public static JcColorARGB TOLERANCE = JcColorARGB.tolerance(3);

	public static boolean areEqual(BufferedImage pImage1, int pX1, int pY1, BufferedImage pImage2, int pX2, int pY2, int pWIDTH, int pHEIGHT, JcColorARGB pTolerance) {
		// Offset that maps each pixel of the first area onto the matching pixel of the second
		// area.
		final int DX = pX2 - pX1;
		final int DY = pY2 - pY1;
		for (int y = pY1; y < pY1 + pHEIGHT; ++y) {
			for (int x = pX1; x < pX1 + pWIDTH; ++x) {
				final int x2 = x + DX;
				final int y2 = y + DY;
				if (DEBUG)
					System.out.print("\t\tNEW:\t" + x + "/" + y + " " + x2 + "/" + y2);
				JcColorARGB col1 = new JcColorARGB(getRGB(pImage1, x, y, "Image 1"));
				JcColorARGB col2 = new JcColorARGB(getRGB(pImage2, x2, y2, "Image 2"));
				if (DEBUG)
					System.out.println("\t" + col1 + " vs " + col2);
				// Returns false at the first pixel outside tolerance. A zero width or height
				// returns true.
				if (!col1.canTolerate(col2, pTolerance))
					return false;
			}
		}
		return true;
	}

	public static boolean areEqual(BufferedImage pImage1, int pX1, int pY1, BufferedImage pImage2, JcRectangle pImg2Rectangle) {
		return areEqual(pImage1, pX1, pY1, pImage2, pImg2Rectangle.x, pImg2Rectangle.y, pImg2Rectangle.width, pImg2Rectangle.height, TOLERANCE);
	}

	public static boolean areEqual(BufferedImage pImage1, BufferedImage pImage2, JcRectangle pImg2Rectangle) {
		return areEqual(pImage1, 0, 0, pImage2, pImg2Rectangle.x, pImg2Rectangle.y, pImg2Rectangle.width, pImg2Rectangle.height, TOLERANCE);
	}

	public static boolean areEqual(BufferedImage pImage1, Rectangle pRect1, BufferedImage pImage2, Rectangle pRect2) {
		if (pRect1.width != pRect2.width) throw new IllegalArgumentException("Widths do not match!");
		if (pRect1.height != pRect2.height) throw new IllegalArgumentException("Heights do not match!");

		return areEqual(pImage1, pRect1.x, pRect1.y, pImage2, pRect2.x, pRect2.y, pRect1.width, pRect1.height, TOLERANCE);
	}

	public static boolean areEqual(BufferedImage pImage1, Rectangle pRect1, BufferedImage pImage2, Point pStart2) {
		// Both areas take their size from pRect1; pStart2 only gives the second area's top-left
		// corner.
		return areEqual(pImage1, pRect1.x, pRect1.y, pImage2, pStart2.x, pStart2.y, pRect1.width, pRect1.height, TOLERANCE);
	}

	public static boolean areEqual(int[] pData1, int[] pData2) {
		if (pData1 == null) {
			// Two null arrays count as equal.
			if (pData2 == null)
				return true;
			else
				return false;
		} else { // !null
			if (pData2 == null)
				return false;
			if (pData1.length != pData2.length)
				return false;

			for (int i = 0; i < pData1.length; ++i)
				if (pData1[i] != pData2[i])
					return false;
			return true;
		}
	}

	public static boolean areEqual_old(BufferedImage pImage1, int pX1, int pY1, BufferedImage pImage2, int pX2, int pY2, int pWIDTH, int pHEIGHT) {
		final int DX = pX2 - pX1;
		final int DY = pY2 - pY1;
		int good = 0;
		int bad = 0;
		for (int y = pY1; y < pY1 + pHEIGHT; ++y) {
			for (int x = pX1; x < pX1 + pWIDTH; ++x) {
				final int x2 = x + DX;
				final int y2 = y + DY;
				if (DEBUG)
					System.out.print("\t\tOLD:\t" + x + "/" + y + " " + x2 + "/" + y2);
				int col1 = getRGB(pImage1, x, y, "Image 1");
				int col2 = getRGB(pImage2, x2, y2, "Image 2");
				if (DEBUG)
					System.out.println("\t" + col1 + " vs " + col2);
				if (col1 != col2) ++bad;
				else ++good;

			}
		}
		// Guards the division below; an empty area, or one with no exact match, counts as unequal.
		if (good == 0) return false;
		// Integer percentage of mismatches relative to matches, truncated: 15 bad and 85 good give
		// 1500/85 = 17, a match; 20 bad and 80 good give 25, no match.
		if ((100 * bad / good) < 20) return true; //Considered an approximate match
		return false;
	}

	public static boolean areEqual_old(BufferedImage pImage1, BufferedImage pImage2, JcRectangle pImg2Rectangle) {
		return areEqual_old(pImage1, 0, 0, pImage2, pImg2Rectangle.x, pImg2Rectangle.y, pImg2Rectangle.width, pImg2Rectangle.height);
	}

	public static int getRGB(BufferedImage pImage, int pX, int pY, String oAliasImageName) {
		try {
			// An out-of-range coordinate is rethrown as IllegalArgumentException with the
			// coordinates, the alias and the image size.
			return pImage.getRGB(pX, pY);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Invalid pixel [" + pX + "/" + pY + "] for [" + oAliasImageName + "] with dimensions [" + pImage.getWidth() + "/" + pImage.getHeight() + "]!", e);
		}
	}

	/**
	 * @param pImage
	 * @param pRect Checks from Left to Right within this area
	 * @param pColor
	 * @return
	 */
	public static boolean isColorArea(BufferedImage pImage, Rectangle pRect, Color pColor) {
		JcColorARGB testCol = new JcColorARGB(pColor.getRGB());
		for (int y = pRect.y; y < pRect.y + pRect.height; ++y)
			for (int x = pRect.x; x < pRect.x + pRect.width; ++x) {
				JcColorARGB color = new JcColorARGB(pImage.getRGB(x, y));
				// Uses the shared TOLERANCE. An empty rectangle returns true.
				if (!color.canTolerate(testCol, TOLERANCE)) return false;
			}
		return true;
	}

	/** Shows the clipboard image in a maximized frame and, in debug mode, dumps its pixel colors */
	public static void main(String[] args) throws UnsupportedFlavorException, IOException {
		BufferedImage img = JcUClipboard.getImage();

		if (DEBUG)
			System.out.println("GOT: " + img);
		if (img == null) return;
		JFrame f = new JFrame();
		f.setVisible(true);
		f.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// Gives the maximized frame time to appear before its Graphics is taken and drawn on.
		JcUThread.sleep(200);
		Graphics g = f.getGraphics();

		g.drawImage(img, 0, 0, null);

		for (int y = 0; y < img.getHeight(null); ++y) {
			for (int x = 0; x < img.getWidth(null); ++x) {
				int rgb = img.getRGB(x, y);
				JcColorARGB col = new JcColorARGB(rgb);
				if (DEBUG)
					System.out.println(col + "\t");
			}
			if (DEBUG)
				System.out.println();
		}

		// Keeps the drawing visible for three seconds before the frame is closed.
		JcUThread.sleep(3000);
		f.dispose();
	}

	public static JcPixelIterator getPixelIterator(BufferedImage pImage, Rectangle pRegion) {
		return new JcPixelIterator(pImage, pRegion);
	}

	public static JcColorARGB getAverageColor(BufferedImage pImage, Rectangle pRegion) {
		// Sums are kept in long so that large regions do not overflow int.
		long r = 0;
		long g = 0;
		long b = 0;
		long counter = 0;
		JcPixelIterator pixelIterator = getPixelIterator(pImage, pRegion);
		if (DEBUG)
			System.out.println("JcUImageAnalyzer.getAverageColor()");
		// A new color is created on each call, so the returned object is not shared between calls.
		JcColorARGB col = new JcColorARGB();
		for (JcPixelIterator pi : pixelIterator) {
			pi.update(col);
			r += col.Red;
			g += col.Green;
			b += col.Blue;
			counter += 1l;
		}
		// An empty region gives 0 for each channel. Division truncates, so red values 10 and 11
		// average to 10.
		r = counter == 0 ? 0 : r / counter;
		g = counter == 0 ? 0 : g / counter;
		b = counter == 0 ? 0 : b / counter;
		// Alpha is always 255. An empty region therefore yields opaque black.
		col.setArgb(255, (int) r, (int) g, (int) b);
		return col;
	}

	/** Not implemented; always returns an empty list */
	public static ArrayList<Rectangle> findItems(BufferedImage pImage, Rectangle pRegion) {
		return new ArrayList<>();
	}

	/** {@link #findLines(BufferedImage, JcColorTolerance, JcRectangle)} applied to the whole image */
	public static ArrayList<JcRectangle> findLines(BufferedImage pImage, JcColorTolerance pFontColor) {
		return findLines(pImage, pFontColor, new JcRectangle(0, 0, pImage.getWidth(), pImage.getHeight()));
	}

	/**
	 * Returns rectangles having the full width of pRectangle!<br>
	 * 
	 * TODO: This whole method is missing the possiblity of ignoring all smaller lines than at least one edge having the same letters as the max width/height in a line. For this Ignore for lines which have a small bulk size as in NORMAL lines an average letter height/width needs to get detected. So line sizes smaller than that needs to get ignored and some mechanism for too long lines has to be figured out as well.
	 * @param pImage
	 * @param pFontColor
	 * @param pRectangle
	 * @return
	 */
	public static ArrayList<JcRectangle> findLines(BufferedImage pImage, JcColorTolerance pFontColor, JcRectangle pRectangle) {
		ArrayList<JcRectangle> ret = new ArrayList<>();

		int firstNonEmptyLineY = -1;
		//Scan down
		for (int y = pRectangle.y; y <= pRectangle.getMaxY(); ++y) {
			//Scan Right
			boolean isEmptyLine = isEmptyLine(pImage, y, pFontColor, pRectangle.x, pRectangle.getMaxX());
			boolean isLastLine = y == pRectangle.getMaxY();
			if (isEmptyLine || isLastLine) {
				if (firstNonEmptyLineY != -1) {
					// A band ends on the row before an empty row, or on the last row itself when
					// that row still holds font color.
					int cutAtY = y - (isEmptyLine ? 1 : 0);
					ret.add(new JcRectangle(pRectangle.x, firstNonEmptyLineY, pRectangle.getMaxX(), cutAtY, true));
					firstNonEmptyLineY = -1;
				}
			} else { //Not empty line
				if (firstNonEmptyLineY == -1) {
					firstNonEmptyLineY = y;
				}
			}
		}

		return ret;
	}

	/**
	 * Scans From pMinX to pMaxX x-Direction. 
	 * @param pImage
	 * @param pY
	 * @param pFontColor
	 * @param pMinX
	 * @param pMaxX
	 * @return true when pY is not intersecting anything pFontColor related (but might be anyway)
	 */
	public static boolean isEmptyLine(BufferedImage pImage, int pY, JcColorTolerance pFontColor, int pMinX, int pMaxX) {
		// pMaxX is inclusive. This returns false at the first pixel the font tolerance accepts.
		for (int x = pMinX; x <= pMaxX; ++x) {
			int rgb = JcUImage.getRGB(pImage, x, pY);
			if (pFontColor.accept(rgb)) return false;
		}
		return true;
	}

	/** {@link #isEmptyLine(BufferedImage, int, JcColorTolerance, int, int)} over the full image width */
	public static boolean isEmptyLine(BufferedImage pImage, int pY, JcColorTolerance pFontColor) {
		// Passes width - 1 because the range above is inclusive.
		return isEmptyLine(pImage, pY, pFontColor, 0, pImage.getWidth() - 1);
	}

	public static ArrayList<BufferedImage> getLettersFromLine(BufferedImage pImage, ArrayList<JcRectangle> pLetters) {
		ArrayList<BufferedImage> ret = new ArrayList<>(pLetters.size());
		for (JcRectangle letter : pLetters) {
			final BufferedImage img = getImageFrom(pImage, letter);
			ret.add(img);
		}
		return ret;
	}

	public static BufferedImage getImageFrom(BufferedImage pImage, JcRectangle pRectangle) {
		// A BufferedImage cannot be constructed with TYPE_CUSTOM, so such sources are copied into
		// an ARGB image instead.
		BufferedImage img = new BufferedImage(pRectangle.width, pRectangle.height, pImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : pImage.getType());
		final Graphics g = img.getGraphics();
		// The source rectangle and the destination have the same size, so pixels are copied 1:1
		// without scaling.
		g.drawImage(pImage, 0, 0, pRectangle.width, pRectangle.height, pRectangle.x, pRectangle.y, pRectangle.x + pRectangle.width, pRectangle.y + pRectangle.height, null);
		g.dispose();
		return img;
	}

	/** 
	 * Similar to {@link #findLines(BufferedImage, JcColorTolerance, JcRectangle)} but detects single letters in lines<br>
	 * TODO: Replace those empty lines in between the letters with delimiters */
	public static ArrayList<JcRectangle> getLettersFromLine(BufferedImage pImage, JcRectangle pLine, JcColorTolerance pFontColor) {
		ArrayList<JcRectangle> ret = new ArrayList<>();

		//TODO: The concept is too static, this should change to:
		//		Only as much spaces as in the first spaces-amount of the line are treated as normal spaces. All additional spaces thereafter are finally treated as words and not part of the line text.
		// strings like "foo         bar" ARE part of a line
		// strings like "foo         bar            baz" are two lines: foo+bar and baz

		int firstNonEmptyColumnX = -1;
		//Scan right
		for (int x = pLine.x; x <= pLine.getMaxX(); ++x) {
			//Scan down
			boolean isEmptyColumn = isEmptyColumn(pImage, pLine, x, pFontColor);
			boolean isLastColumn = x == pLine.getMaxX();
			if (isEmptyColumn || isLastColumn) {
				if (firstNonEmptyColumnX != -1) {
					// A letter ends on the column before an empty column, or on the last column
					// itself when that column still holds font color.
					int cutAtX = x - (isEmptyColumn ? 1 : 0);
					ret.add(new JcRectangle(firstNonEmptyColumnX, pLine.y, cutAtX, pLine.getMaxY(), true));
					firstNonEmptyColumnX = -1;
				}
			} else { //Not empty column
				if (firstNonEmptyColumnX == -1) {
					firstNonEmptyColumnX = x;
				}
			}
		}

		return ret;
	}

	/** Scans column pX from pRectangle.y down to its bottom, clipped to the image height */
	public static boolean isEmptyColumn(BufferedImage pImage, JcRectangle pRectangle, int pX, JcColorTolerance pFontColor) {
		// Clipped to the image height so that a rectangle reaching past the bottom edge does not
		// read rows outside the image.
		final int maxY = Math.min((pRectangle.y + pRectangle.height) - 1, pImage.getHeight() - 1);
		for (int y = pRectangle.y; y <= maxY; ++y) {
			int rgb = JcUImage.getRGB(pImage, pX, y);
			if (pFontColor.accept(rgb)) return false;
		}
		return true;
	}

	/**
	 * @param pImage1
	 * @param pX1
	 * @param pY1
	 * @param pImage2
	 * @param pX2
	 * @param pY2
	 * @param pWIDTH
	 * @param pHEIGHT
	 * @param pTolerance
	 * @return 0f-1f -> worst to best
	 */
	public static float getSimilarity(BufferedImage pImage1, int pX1, int pY1, BufferedImage pImage2, int pX2, int pY2, int pWIDTH, int pHEIGHT, JcColorARGB pTolerance) {
		long positive = 0;
		long total = 0;
		final int DX = pX2 - pX1;
		final int DY = pY2 - pY1;
		for (int y = pY1; y < pY1 + pHEIGHT; ++y) {
			for (int x = pX1; x < pX1 + pWIDTH; ++x) {
				final int x2 = x + DX;
				final int y2 = y + DY;
				if (DEBUG)
					System.out.print("\t\tNEW:\t" + x + "/" + y + " " + x2 + "/" + y2);
				JcColorARGB col1 = new JcColorARGB(getRGB(pImage1, x, y, "Image 1"));
				JcColorARGB col2 = new JcColorARGB(getRGB(pImage2, x2, y2, "Image 2"));
				if (DEBUG)
					System.out.println("\t" + col1 + " vs " + col2);
				// Unlike areEqual, this does not stop at the first mismatch; every pixel is
				// counted.
				++total;
				if (col1.canTolerate(col2, pTolerance)) ++positive;
			}
		}
		if (DEBUG)
			System.out.println("=>" + positive + "/" + total + " = " + (float) positive / (float) total);
		// An empty area gives 0f/0f, which is NaN. For example, 45 tolerated pixels out of 50 give
		// 0.9.
		return (float) positive / (float) total;
	}

	/**
	 * See {@link #getSimilarity(BufferedImage, int, int, BufferedImage, int, int, int, int, JcColorARGB)}
	 * @param pImage1
	 * @param pImage2
	 * @param pImg2Rectangle
	 * @param pTolerance
	 * @return
	 */
	public static float getSimilarity(BufferedImage pImage1, BufferedImage pImage2, JcRectangle pImg2Rectangle, JcColorARGB pTolerance) {
		return getSimilarity(pImage1, 0, 0, pImage2, pImg2Rectangle.x, pImg2Rectangle.y, pImg2Rectangle.width, pImg2Rectangle.height, pTolerance);
	}

}
