/*
 * Rounds a double to a given number of decimal places in several ways: through BigDecimal with any
 * RoundingMode, by scaling with a power of ten and then rounding or truncating to a long, or as
 * text through DecimalFormat. A negative digit count in the numeric methods rounds to tens,
 * hundreds and so on. main prints every numeric variant side by side for fixed and random inputs,
 * with digit counts from -2 to 4.
 */
package jc.lib.math;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import jc.lib.lang.string.JcUString;

public class JcUMath_Rounding {

	public static void main(final String[] args) {
		final double[] testNumbers = {
				-3.0,
				-2.0,
				-1.0,
				0.0,
				1.0,
				2.0,
				3.0,
				5343554.0,
				15.7 };

		for (int preserveDigits = -2; preserveDigits < 5; ++preserveDigits) {
			System.out.println("Preserving digits: " + preserveDigits);
			// The five extra passes beyond the fixed values use random inputs in [-50, 50).
			for (int i = 0; i < testNumbers.length + 5; ++i) {

				final double randomNumber;
				if (i < testNumbers.length) {
					randomNumber = testNumbers[i];
				} else {
					randomNumber = Math.random() * 100 - 50;
				}

				System.out.println("\tRandom:\t" + randomNumber);
				System.out.println("\tRound:\t" + round(randomNumber, preserveDigits, RoundingMode.HALF_UP));
				System.out.println("\tR1/2Up:\t" + roundHalfUp(randomNumber, preserveDigits));
				System.out.println("\tRTZero:\t" + roundTowardsZero(randomNumber, preserveDigits));
				System.out.println("\tRUp:\t" + roundCeiling(randomNumber, preserveDigits));
				System.out.println("\tRDown:\t" + roundFloor(randomNumber, preserveDigits));
				System.out.println();
			}
			System.out.println();
		}
		System.out.println("All done.");
	}

	/**
	 * A negative scale rounds left of the decimal point, so 1234.0 with -2 and HALF_UP gives
	 * 1200.0. BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 is
	 * treated as 2.675 and not as its longer binary expansion.
	 */
	public static double round(final double pValue, final int pPreserveDigits, final RoundingMode pRoundingMode) {
		return BigDecimal.valueOf(pValue).setScale(pPreserveDigits, pRoundingMode).doubleValue();

	}

	public static double roundHalfUp(final double pValue, final int pPreserveDigits) {
		// The kept digits become the integer part before rounding: 15.76 with 1 digit gives factor
		// 10, then 157.6, then 158, then 15.8. Math.round rounds halves toward positive infinity,
		// so -2.5 with 0 digits gives -2.0.
		final double factor = Math.pow(10.0, pPreserveDigits);
		final long roundedMult = Math.round(pValue * factor);
		return roundedMult / factor;
	}

	public static double roundTowardsZero(final double pValue, final int pPreserveDigits) {
		final double factor = Math.pow(10.0, pPreserveDigits);
		// Casting to long drops the fraction toward zero, so -15.7 with 0 digits gives -15.0.
		final long roundedMult = (long) (pValue * factor);
		return roundedMult / factor;
	}

	public static double roundCeiling(final double pValue, final int pPreserveDigits) {
		final double factor = Math.pow(10.0, pPreserveDigits);
		long roundedMult = (long) (pValue * factor);
		// Truncation already rounds negative values up, so only a positive value that lost a
		// fraction needs one more step: 15.2 becomes 15 and then 16, while -15.2 stays at -15.
		if (roundedMult != pValue * factor && pValue > 0) {
			roundedMult++;
		}
		return roundedMult / factor;
	}

	public static double roundFloor(final double pValue, final int pPreserveDigits) {
		final double factor = Math.pow(10.0, pPreserveDigits);
		long roundedMult = (long) (pValue * factor);
		// This mirrors roundCeiling: -15.2 truncates to -15 and then steps to -16, while a
		// positive 15.2 stays at 15.
		if (roundedMult != pValue * factor && pValue < 0.0) { //Backwards because its floor
			roundedMult--;
		}
		return roundedMult / factor;
	}

	public static String roundString(final double pValue, int pPreserveDigits, final RoundingMode pRoundingMode) {
		// Unlike the numeric methods, this method rejects a negative digit count.
		if (pPreserveDigits < 0) {
			throw new IllegalArgumentException("PreserveDigits cannot be less than zero!");
		}
		final String decimalFormatString;
		// A digit count of 0 gives the integer pattern "#". A count of 2 gives "#.##", which
		// prints at most two fraction digits and drops trailing zeros, so 15.70 prints as "15.7".
		// The decimal separator comes from the default locale.
		if (pPreserveDigits < 1) {
			decimalFormatString = "#";
		} else {
			decimalFormatString = "#." + JcUString.repeat("#", pPreserveDigits);
		}
		final DecimalFormat df = new DecimalFormat(decimalFormatString);
		df.setRoundingMode(pRoundingMode);
		return df.format(pValue);
	}
}
