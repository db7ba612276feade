/*
 * Stateless numeric helpers: variadic min and max per primitive type, wrap-around and clamping
 * into ranges, linear rescaling, range and tolerance tests, guarded division, averages, decimal
 * rounding and Long comparison with nulls last. Iterable helpers run a caller's lambda on each
 * item and keep a running extreme that starts at NaN. scale clamps through minMax, and the short
 * toRange overloads forward to the three-argument form.
 */
package jc.lib.math;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import jc.lib.lang.JcULambda;
import jc.lib.lang.string.JcUString;

public class JcUMath {
	public static final class Rounding extends JcUMath_Rounding {}
	
	/**
	 * pValues[0] is read before the loop, so an empty array throws; a NaN after the first slot is
	 * never chosen because comparisons with NaN are false, but a NaN first value is returned.
	 */
	public static byte minByte(byte... pValues) { byte min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	public static short minShort(short... pValues) { short min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	public static int minInt(int... pValues) { int min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	public static long minLong(long... pValues) { long min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	public static float minFloat(float... pValues) { float min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	public static double minDouble(double... pValues) { double min = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]<min) min = pValues[c]; return min; }
	
	
	/**
	 * Same scan with >, so ties keep the earliest value.
	 */
	public static byte maxByte(byte... pValues) { byte max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	public static short maxShort(short... pValues) { short max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	public static int maxInt(int... pValues) { int max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	public static long maxLong(long... pValues) { long max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	public static float maxFloat(float... pValues) { float max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	public static double maxDouble(double... pValues) { double max = pValues[0]; for (int c=1; c<pValues.length; c++) if (pValues[c]>max) max = pValues[c]; return max; }
	
	
	/**
	 * Wraps pValue into [pMinValue, pSupremum); Java's % keeps the dividend's sign, so a negative
	 * remainder is shifted up by one range. Example toRange(-6, 0, 5): -6 % 5 = -1, plus 5 gives
	 * 4; toRange(6, 0, 5) gives 1. Equal bounds make % throw ArithmeticException.
	 */
	public static int toRange(int pValue, int pMinValue, int pSupremum) {
		final int range = (pSupremum - pMinValue);
		int newVal = (pMinValue + ((pValue - pMinValue) % range));
		if( newVal < pMinValue )
			newVal += range;
		return newVal;
	}
	public static int toRange(int pValue, int pSupremum) { return toRange(pValue, 0, pSupremum); }
	/**
	 * Example: index 0 with delta -1 in [0, 5) gives 4.
	 */
	public static int toRange(int pIndex, int pDelta, int pMinIndex, int pSupremum) { return toRange(pIndex + pDelta, pMinIndex, pSupremum); }	


	/**
	 * Maps the value by its relative position srcRel in the source interval. Example scale(0, 200,
	 * 100, -1000, 1000): srcRel 2.0, trgRel 4000, result 3000, or 1000 with pLimit. Equal source
	 * bounds give infinity or NaN, not an exception.
	 */
	public static double scale(double pSourceMin, double pSourceValue, double pSourceMax, double pTargetMin, double pTargetMax, boolean pLimit) {
		final double srcDiff = pSourceMax - pSourceMin;
		final double trgDiff = pTargetMax - pTargetMin;
		final double srcAbs	= pSourceValue - pSourceMin;
		final double srcRel = srcAbs / srcDiff;
		final double trgRel = srcRel * trgDiff;
		double trgAbs = trgRel + pTargetMin;
		if( pLimit ) {
			trgAbs = minMax(trgAbs, pTargetMin, pTargetMax);
		}
		return trgAbs;
	}
	public static double scale(double pSourceMin, double pSourceValue, double pSourceMax, double pTargetMin, double pTargetMax) { return scale(pSourceMin, pSourceValue, pSourceMax, pTargetMin, pTargetMax, false); }
	
	/**
	 * Only this int overload rejects reversed bounds; the long, float and double forms skip the
	 * check.
	 */
	public static int minMax(int pPoints, int pMin, int pMax) {
		if( pMax < pMin )
			throw new IllegalArgumentException("min must be <= max but min=" + pMin + " and max=" + pMax + " !");
		return Math.min(pMax, Math.max(pMin, pPoints));
	}
	public static long   minMax(long   pPoints, long   pMin, long   pMax) 	{ return Math.min(pMax, Math.max(pMin, pPoints)); }
	public static float  minMax(float  pPoints, float  pMin, float  pMax) 	{ return Math.min(pMax, Math.max(pMin, pPoints)); }
	public static double minMax(double pPoints, double pMin, double pMax) 	{ return Math.min(pMax, Math.max(pMin, pPoints)); }

	/**
	 * Throws on the first value not strictly above pInfimum; no values means no check.
	 */
	public static void ensureGreater(int pInfimum, int... pValues) {
		for( int value : pValues )
			if( value <= pInfimum )
				throw new IllegalArgumentException("Parameter has wrong value: " + value + " < " + pInfimum);
	}
	
	/**
	 * isOnRange includes both bounds, isInsideRange excludes both, and isCloseTo accepts a
	 * distance equal to pRange.
	 */
	public static boolean isOnRange(int pValue, int pMinValue, int pMaxValue) 	{ if( pMinValue <= pValue && pValue <= pMaxValue ) return true; return false; }
	public static boolean isInsideRange(int pValue, int pInfimum, int pSupremum){ if( pInfimum  < pValue && pValue  < pSupremum ) return true; return false; }
	public static boolean isCloseTo(int pValue, int pTarget, int pRange) 		{ if( Math.abs(pValue-pTarget) <= pRange ) return true; return false; }

	/**
	 * Infinite operands still reach the division, so div(1, Infinity, d) gives 0.0.
	 */
	public static double div(double pNom, double pDiv, double pDefaultOnZeroDiv) {
		if( pDiv == 0 || Double.isNaN(pDiv) || Double.isNaN(pNom) )
			return pDefaultOnZeroDiv;
		return pNom / pDiv;
	}
	
	/** @return the item for which the given lambda returns the highest value**/
	public static <T> T maxItem(Iterable<T> pItems, final JcULambda.JcLambda_TrDouble<T> pLambda) {
		// Starting at NaN lets the first item win; later ones need a strictly greater value, so
		// ties keep the earlier item. A NaN from the lambda resets max to NaN, so the next item is
		// taken unconditionally. Empty input returns null.
		double max = Double.NaN;
		T maxItem = null;
		for( T item : pItems ) {
			final double value = pLambda.run(item);
			if( value > max || Double.isNaN(max) ) {
				max = value;
				maxItem = item;
			}
		}
		return maxItem;
	}
	
	/** @return the item for which the given lambda returns the lowest value**/
	public static <T> T minItem(Iterable<T> pItems, final JcULambda.JcLambda_TrDouble<T> pLambda) {
		// Mirrors maxItem with <, including its tie and NaN behaviour.
		double min = Double.NaN;
		T minItem = null;
		for( T item : pItems ) {
			final double value = pLambda.run(item);
			if( value < min || Double.isNaN(min) ) {
				min = value;
				minItem = item;
			}
		}
		return minItem;
	}
	
	/** @return the highest returned value of the given lambda for each iterated item**/
	public static <T> double max(Iterable<T> pPages, final JcULambda.JcLambda_TrDouble<T> pLambda) {
		// Returns the extreme value rather than the item, and NaN for empty input; min below works
		// the same way.
		double max = Double.NaN;
		for( T page : pPages ) {
			final double value = pLambda.run(page);
			if( value > max || Double.isNaN(max) )
				max = value;
		}
		return max;
	}
	
	/** @return the lowest returned value of the given lambda for each iterated item**/
	public static <T> double min(Iterable<T> pPages, final JcULambda.JcLambda_TrDouble<T> pLambda) {
		double min = Double.NaN;
		for( T page : pPages ) {
			final double value = pLambda.run(page);
			if( value < min || Double.isNaN(min) )
				min = value;
		}
		return min;
	}
	

	public static int avg(int... pNumbers) {
		// Null or empty input returns Integer.MIN_VALUE. The double sum avoids int overflow, and
		// Math.round rounds halves upward: avg(1, 2) = 1.5 gives 2, and avg(-1, -2) = -1.5 gives
		// -1.
		if( pNumbers==null || pNumbers.length < 1 )
			return Integer.MIN_VALUE;
		double acc = 0;
		for( double number : pNumbers )
			acc += number;
		return (int)Math.round(acc / pNumbers.length);
	}
	public static long avg(long... pNumbers) {
		if( pNumbers==null || pNumbers.length < 1 )
			return Long.MIN_VALUE;
		double acc = 0;
		for( double number : pNumbers )
			acc += number;
		return Math.round(acc / pNumbers.length);
	}
	public static double avg(double... pNumbers) {
		// Empty or null input yields -Double.MAX_VALUE, not NaN.
		if( pNumbers==null || pNumbers.length < 1 )
			return -Double.MAX_VALUE;
		double acc = 0;
		for( double number : pNumbers )
			acc += number;
		return acc / pNumbers.length;
	}

	
	
	public static double roundUp(double pValue, int pDecimalDigits) {
		// roundUp(0.001, 2) is ceil(0.1) / 100 = 0.01; a negative digit count rounds to tens,
		// hundreds and so on. roundDown below uses floor, giving 0.0 for the same input.
		final double factor = Math.pow(10, pDecimalDigits);
		return Math.ceil(pValue  * factor) / factor;
	}

	public static double roundDown(double pValue, int pDecimalDigits) {
	    final double factor = Math.pow(10, pDecimalDigits);
	    return Math.floor(pValue * factor) / factor;
	}

	
	public static String round(double pValue, int pDecimalDigits, RoundingMode pRoundingMode) {
		// With zero digits the pattern is '#' plus the createString result, with no decimal point;
		// otherwise '#.' precedes it. DecimalFormat applies pRoundingMode and the default locale's
		// symbols.
		final String decimals = JcUString.createString("#", pDecimalDigits);
		final String literal = (pDecimalDigits==0) ? "#" : "#.";
		final DecimalFormat df = new DecimalFormat(literal+decimals);
		df.setRoundingMode(pRoundingMode);
		return df.format(pValue);
	}
	public static String round2(double pValue, int pDecimalDigits) {
		// String.format rounds half-up and uses the default locale's decimal separator; a negative
		// digit count makes the format invalid and throws.
		return String.format("%."+pDecimalDigits+"f", pValue);
	}
	
	public static boolean equals(double pValue1, double pValue2, double pTolerance) {
		// The difference must be strictly below pTolerance, so a tolerance of 0 never matches.
		if (Math.abs(pValue1 - pValue2) < pTolerance)
			return true;
		return false;
	} 
	public static boolean lesserEquals_withPrecision(final double a, final double b, final double precision) {
		// True when a is less than b + precision; lesser_withPrecision instead needs a to be at
		// least precision below b. With a 1.0, b 1.05 and precision 0.1, the first is true and the
		// second false.
		if ((a - b) < precision)
			return true;
		return false;
	}
	public static boolean lesser_withPrecision(final double a, final double b, final double precision) {
		if ((a - b) <= -precision)
			return true;
		return false;
	}
	
	public static int compareLong(long p1, long p2) {
        if(p1 == p2)
            return 0;
        return p1 < p2 ?-1 : 1;
    }		
	/** null is sorted after any non-null value. */
	public static int compareLong(Long p1, Long p2) {
        // == compares Long references, catching two nulls or the same instance; distinct boxes
        // with equal values fall through to the numeric compare, which gives 0.
        if(p1 == p2)	return 0;
        if (p1==null)	return 1;	// p1 > p2
        if (p2==null)	return -1; 	// p1 < p2
        return compareLong(p1.longValue(), p2.longValue());
    }
	
	
	
    /**
     * Prints compareLong beside Integer.compare for i from -3 to 4, then System.exit(0) ends the
     * JVM.
     */
    public static void main(String[] args) {
		System.out.println("compareTo");
		for (int i=-3; i<5; i++) {
			System.out.println(i+"\t"+compareLong(i, 0)+"\t"+Integer.compare(i, 0));
		}
		System.exit(0);
    	
		double roundVal = 0.001;
	System.out.println("roundVal:\t0.001");
	System.out.println("roundUp:\t"+ 				roundUp(0.001, 0));
	System.out.println("roundUp:\t"+ 				roundUp(0.001, 2));
	System.out.println("roundUp:\t"+ 				roundUp(0.001, 10));
	System.out.println("roundDown:\t"+ 				roundDown(0.001, 0));
	System.out.println("roundDown:\t"+ 				roundDown(0.001, 2));
	System.out.println("roundDown:\t"+ 				roundDown(0.001, 10));
	System.out.println("round CEILING:\t"+ 			round(0.001, 0, RoundingMode.CEILING));
	System.out.println("round CEILING:\t"+ 			round(0.001, 2, RoundingMode.CEILING));
	System.out.println("round CEILING:\t"+ 			round(0.001,10, RoundingMode.CEILING));
	System.out.println("round HALF_DOWN:\t"+ 		round(0.001, 0, RoundingMode.HALF_DOWN));
	System.out.println("round HALF_DOWN:\t"+ 		round(0.001, 2, RoundingMode.HALF_DOWN));
	System.out.println("round HALF_DOWN:\t"+ 		round(0.001,10, RoundingMode.HALF_DOWN));
	System.out.println("round FLOOR:\t"+ 			round(0.001, 0, RoundingMode.FLOOR));
	System.out.println("round FLOOR:\t"+ 			round(0.001, 2, RoundingMode.FLOOR));
	System.out.println("round FLOOR:\t"+ 			round(0.001,10, RoundingMode.FLOOR));
    System.out.println("round2:\t"+ 				round2(0.001, 0));
    System.out.println("round2:\t"+ 				round2(0.001, 2));
    System.out.println("round2:\t"+ 				round2(0.001,10));
    System.exit(0);

    	for (int i=0; i<100; i++) {
    		final int val1 = (int)(Math.random() * 2000.0);
    		final int val2 = (int)(Math.random() * -2000.0);
    		final int c1 = minMax(val1, -1000,1000);
    		final int c2 = minMax(val2, -1000,1000);
    		System.out.println();
			System.out.println("v1\t"+c1+"\t"+val1);
			System.out.println("v2\t"+c2+"\t"+val2);
    	}
    	
    	
    	
    	{
    		float test[] = new float[11];
    		for (int i=0; i<test.length; i++) {
    			test[i] = (float)Math.random() * 10;
    		}
    		for (int i=0; i<test.length; i++) {
    			int index = toRange(i-test.length, test.length);
    			System.out.println((i+index)+"\t"+test[index]);
    		}
    		System.exit(0);
    	}
    	
    	
    	System.out.println("To Range");
    	System.out.println(toRange(6, 5));
    	System.out.println(toRange(-6, 5));
    	System.exit(0);
    	
    	
    	System.out.println("Haha: 2");
    	
    	System.out.println("Haha: -2");
    	System.exit(0);
    	
    	
    	{
    		final int sf = 0, sv = 200, st = 100;
    		final int tf = -1000, tt = 1000;  
    		final int tv = (int)scale(sf, sv, st, tf, tt);
    		System.out.println("tv: "+tv);
    	}
	}
}
