/*
 * Collects static helpers that turn primitive values into bytes, bits and text and back. Nested
 * classes group the work: joining chars with a separator, bit-pattern dumps of any primitive,
 * packing chars into big-endian bytes and back, merging byte arrays, converting IEEE
 * half-precision bits to and from float, and reading big- and little-endian integers through
 * ByteBuffer. The size and bit constants feed these routines. Three shared byte-order converter
 * instances are exposed as fields and chosen by getEndianConverter from a JcEByteOrder value.
 */
package jc.lib.math.conversion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedCaseException;
import jc.lib.math.conversion.byteorder.JcEByteOrder;
import jc.lib.math.conversion.byteorder.JcIByteOrderConverter;
import jc.lib.math.conversion.byteorder.impl.JcBigEndianImpl;
import jc.lib.math.conversion.byteorder.impl.JcBigEndian_SyncSafeImpl;
import jc.lib.math.conversion.byteorder.impl.JcLittleEndianImpl;

public class JcConverter {
	// ########################################################################
	// # SIZES:
	// ########################################################################
	/*
	 * 1 byte = 8 bit 
	 * 1 char = 2 bytes = 16 bit (Java uses 16-bit Unicode characters) 
	 * 1 short = 2 bytes = 16 bit 
	 * 1 int = 4 bytes = 32 bit 
	 * 1 long = 8 bytes = 64 bit
	 * 1 float = 4 bytes = 32 bit 
	 * 1 double = 8 bytes = 64 bit
	 */
	
	public static final int BYTES_PER_BYTE = 1;
	/**
	 * The signed and unsigned aliases share the width of the Java type with the same bit count, so
	 * UINT32 is stored in four bytes like INT32.
	 */
	public static final int BYTES_PER_INT8 = 1;
	public static final int BYTES_PER_UINT8 = 1;
	public static final int BYTES_PER_SHORT = 2;
	public static final int BYTES_PER_INT16 = 2;
	public static final int BYTES_PER_UINT16 = 2;
	public static final int BYTES_PER_INT = 4;
	public static final int BYTES_PER_INT32 = 4;
	public static final int BYTES_PER_UINT32 = 4;
	public static final int BYTES_PER_LONG = 8;
	public static final int BYTES_PER_INT64 = 8;
	public static final int BYTES_PER_UINT64 = 8;
	/**
	 * A half-precision value takes two bytes, the format read and written by the nested Float
	 * class.
	 */
	public static final int BYTES_PER_FLOAT16 = 2;
	public static final int BYTES_PER_FLOAT = 4;
	public static final int BYTES_PER_FLOAT32 = 4;
	public static final int BYTES_PER_DOUBLE = 8;
	public static final int BYTES_PER_FLOAT64 = 8;
	public static final int BYTES_PER_CHAR = 2;

	public static class Arrays {
		/**
		 * Joins the chars with the separator between them but not after the last: each char is
		 * appended with a trailing separator, and that separator is then cut off. Null chars give
		 * null, a null separator acts as empty, and an empty array gives an empty string. Example:
		 * ", " with {'a','b'} builds "a, b, " and returns "a, b".
		 */
		public static String toString(String pSeparator, char[] pChars) {
			if (pChars == null)
				return null;

			final String sep = pSeparator != null ? pSeparator : "";

			String ret = "";
			for (final char c : pChars) {
				ret += c + sep;
			}

			// Skips trimming when the array was empty and the separator is not, since ret is then
			// shorter than sep.
			if (ret.length() >= sep.length()) {
				ret = ret.substring(0, ret.length() - sep.length());
			}

			return ret;
		}
	}

	public static class Byte {
		/* Byte TO BIT */
		public static boolean testBit(long pVariable, int pTestPosition) {
			// Java masks long shift counts to six bits, so position 64 tests bit 0 again.
			final long pattern = 1L << pTestPosition;
			if ((pVariable & pattern) != 0x0)
				return true;
			return false;
		}

		/**
		 * Prints the low pBits bits, most significant first and grouped by four, then the value,
		 * its low byte as 0..255 for byte-range input, and the low 16 bits as a char. Example: 5
		 * with 8 bits gives "bits=[0000 0101] val=5 abs=5" followed by the char part.
		 */
		public static String toString(long pVariable, int pBits) {
			String ret = "bits=[";
			for (int i = pBits - 1; i >= 0; i--) {
				ret += testBit(pVariable, i) ? "1" : "0";
				// At i == 0 a space is also appended, which the trim below removes; with pBits of
				// 0 no bit and no space are written, so nothing is cut.
				if (i % 4 == 0)
					ret += " ";
			}
			if (pBits > 0)
				ret = ret.substring(0, ret.length() - 1); // remove last space
			// abs adds 256 before the modulo on the int cast, so -1 shows as 255.
			return ret + "] " //
					+ "val=" + pVariable + " " //
					+ "abs=" + (((int) pVariable + 256) % 256) + " " //
					+ "char=\"" + ((char) pVariable) + "\"";
		}

		
		/**
		 * The byte sign-extends to long, but only the low eight bits are printed, so -1 shows as
		 * 1111 1111.
		 */
		public static String toString(byte pVariable) {
			return toString(pVariable, BITS_PER_BYTE);
		}

		public static String toString(short pVariable) {
			return toString(pVariable, JcConverter.BYTES_PER_SHORT * BITS_PER_BYTE);
		}

		public static String toString(int pVariable) {
			return toString(pVariable, JcConverter.BYTES_PER_INT * BITS_PER_BYTE);
		}

		public static String toString(long pVariable) {
			return toString(pVariable, JcConverter.BYTES_PER_LONG * BITS_PER_BYTE);
		}

		public static String toString(float pVariable) {
			// Prints the raw IEEE bits, so val and abs describe the bit pattern as an integer:
			// 1.0f prints val=1065353216.
			return toString(java.lang.Float.floatToIntBits(pVariable), JcConverter.BYTES_PER_FLOAT * BITS_PER_BYTE);
		}

		public static String toString(double pVariable) {
			return toString(java.lang.Double.doubleToLongBits(pVariable), JcConverter.BYTES_PER_DOUBLE * BITS_PER_BYTE);
		}

		public static String toString(char pVariable) {
			return toString(pVariable, BYTES_PER_CHAR * BITS_PER_BYTE);
		}
	}

	
	
	public static final int BITS_PER_BYTE = 8;
	/**
	 * Seven usable bits per byte, matching the seven low bits that SYNC_BYTE_PATTERN keeps.
	 */
	public static final int BITS_PER_SYNCBYTE = 7;

	/**
	 * Masking with 0xFF keeps all eight bits of a byte.
	 */
	public static final int DEFAULT_BYTE_PATTERN = 0xFF;

	public static final byte SYNC_BYTE_PATTERN = 0x7F;
	

	public static class ByteArrays {
		/**
		 * Packs each char into two bytes, high byte first, so 'A' (0x0041) becomes 0x00, 0x41 and
		 * the result is twice the input length; bytesToChars reverses this.
		 */
		public static byte[] charsToBytes(char[] pChars) {
			final byte[] ret = new byte[pChars.length * BYTES_PER_CHAR];
			for (int i = 0; i < pChars.length; i++) {
				final int value = pChars[i];
				final byte w = (byte) (value >> BITS_PER_BYTE);
				final byte z = (byte) (value);
				ret[i * BYTES_PER_CHAR] = w;
				ret[i * BYTES_PER_CHAR + 1] = z;
			}
			return ret;
		}

		public static char[] bytesToChars(byte[] pBytes) {
			// Integer division drops a trailing odd byte.
			final char[] ret = new char[pBytes.length / BYTES_PER_CHAR];
			for (int i = 0; i < ret.length; i++) {
				// Adding 256 before the remainder turns a signed byte into 0..255, so -1 becomes
				// 255 and no sign bits leak into the combined char.
				final short w = (short) ((pBytes[i * BYTES_PER_CHAR] + 256) % 256);
				final short z = (short) ((pBytes[i * BYTES_PER_CHAR + 1] + 256) % 256);
				final int value = (w << BITS_PER_BYTE)| z;
				ret[i] = (char) value;
			}
			return ret;
		}

		/**
		 * Concatenates the arrays in argument order and skips null entries. A first pass sums the
		 * lengths so the result is allocated once; a second pass copies. With no arguments, or
		 * only nulls, the result is an empty array.
		 */
		public static byte[] mergeArrays(byte[]... pArrays) {
			int size = 0;
			for (final byte[] array : pArrays)
				if (array != null)
					size += array.length;

			final byte[] ret = new byte[size];
			int writePos = 0;
			for (final byte[] array : pArrays) {
				if (array == null)
					continue;
				System.arraycopy(array, 0, ret, writePos, array.length);
				writePos += array.length;
			}
			return ret;
		}

	}

	/* Half precision (float16) <-> float conversion */
	public static class Float {

		/**
		 * Reads only the low 16 bits as a sign bit, a 5-bit exponent and a 10-bit mantissa, then
		 * rebuilds a 32-bit float by rebiasing the exponent and shifting each field into place.
		 */
		public static float toFloat(int hbits) {
			int mant = hbits & 0x03ff; // 10 bits mantissa
			int exp = hbits & 0x7c00; // 5 bits exponent
			if (exp == 0x7c00) // NaN/Inf
				exp = 0x3fc00; // -> NaN/Inf
			else if (exp != 0) // normalized value
			{
				exp += 0x1c000; // exp - 15 + 127
				if (mant == 0 && exp > 0x1c400) // smooth transition
					return java.lang.Float.intBitsToFloat((hbits & 0x8000) << 16 | exp << 13 | 0x3ff);
			} else if (mant != 0) // && exp==0 -> subnormal
			{
				exp = 0x1c400; // make it normal
				// The loop runs at least once and ends within ten shifts, because a non-zero
				// 10-bit mantissa reaches bit 0x400 by then.
				do {
					mant <<= 1; // mantissa * 2
					exp -= 0x400; // decrease exp by 1
				} while ((mant & 0x400) == 0); // while not normal
				mant &= 0x3ff; // discard subnormal bit
			} // else +/-0 -> +/-0
			return java.lang.Float.intBitsToFloat( // combine all parts
					(hbits & 0x8000) << 16 // sign << ( 31 - 15 )
							| (exp | mant) << 13);// value << ( 23 - 10 )
		}

		public static float toFloat(short hbits) {
			// The cast sign-extends a negative short, but toFloat masks only the low 16 bits, so
			// the result matches that of the int form.
			return toFloat((int) hbits);
		}

		/**
		 * Returns the half-precision bits in the low 16 bits of the int. Adding 0x1000 rounds on
		 * the highest of the 13 dropped mantissa bits. Example: 1.0f is 0x3f800000, val becomes
		 * 0x3f801000, and (val - 0x38000000) >>> 13 gives 0x3C00.
		 */
		public static int fromFloat(float fval) {
			final int fbits = java.lang.Float.floatToIntBits(fval);
			final int sign = fbits >>> 16 & 0x8000; // sign only
			int val = (fbits & 0x7fffffff) + 0x1000; // rounded value

			if (val >= 0x47800000) // might be or become NaN/Inf
			{ // avoid Inf due to rounding
				if ((fbits & 0x7fffffff) >= 0x47800000) // is or must become NaN/Inf
				{
					if (val < 0x7f800000) // was value but too large
						return sign | 0x7c00; // make it +/-Inf
					return sign | 0x7c00 | // remains +/-Inf or NaN
							(fbits & 0x007fffff) >>> 13; // keep NaN (and Inf) bits
				}
				return sign | 0x7bff; // unrounded not quite Inf
			}
			if (val >= 0x38800000) // remains normalized value
				return sign | val - 0x38000000 >>> 13; // exp - 127 + 15
			if (val < 0x33000000) // too small for subnormal
				return sign; // becomes +/-0
			// val is reused to hold the raw 8-bit float exponent, which sets both shift counts
			// below.
			val = (fbits & 0x7fffffff) >>> 23; // tmp exp for subnormal calc
			return sign | ((fbits & 0x7fffff | 0x800000) // add subnormal bit
					+ (0x800000 >>> val - 102) // round depending on cut off
					>>> 126 - val); // div by 2^(1-(exp-127+15)) and >> 13 | exp=0
		}
	}

	public static class ByteBuffers {

		public static class BigEndian {
			/**
			 * Reads from position 0 in ByteBuffer's default big-endian order. Extra bytes are
			 * ignored and too few throw BufferUnderflowException. The result is sign-extended into
			 * the long, so 0xFF, 0xFF gives -1.
			 */
			public static long bytes2short(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).getShort();
			}

			public static long bytes2int(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).getInt();
			}

			public static long bytes2long(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).getLong();
			}
		}

		public static class LittleEndian {

			/**
			 * Same reads with the least significant byte first: bytes2int(1, 0, 0, 0) returns 1.
			 */
			public static long bytes2short(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();
			}

			public static long bytes2int(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
			}

			public static long bytes2long(byte... pBytes) {
				return ByteBuffer.wrap(pBytes).order(ByteOrder.LITTLE_ENDIAN).getLong();
			}

		}
	}

	// ########################################################################
	// # ENDIANNESS
	// ########################################################################

	/*****************
	 * Big-Endian
	 *****************/
	public static final JcBigEndianImpl BigEndianConverter = new JcBigEndianImpl();

	/***************************************************************************
	 * Big-Endian Sync-Safe
	 ***************************************************************************/
	public static final JcBigEndian_SyncSafeImpl BigEndian_SyncSafeConverter = new JcBigEndian_SyncSafeImpl();

	/***************************************************************************
	 * Little-Endian
	 ***************************************************************************/
	public static final JcLittleEndianImpl LittleEndianConverter = new JcLittleEndianImpl();

	/**
	 * Maps each byte order to the matching shared instance above, not to the instances that
	 * JcEByteOrder.getConverter creates. A null argument throws NullPointerException from the enum
	 * switch, and a constant without a case throws JcXNotImplementedCaseException.
	 */
	public static JcIByteOrderConverter getEndianConverter(JcEByteOrder pEndian) {
		switch (pEndian) {
		case BIG_ENDIAN:
			return BigEndianConverter;
		case BIG_ENDIAN_SYNCSAFE:
			return BigEndian_SyncSafeConverter;
		case LITTLE_ENDIAN:
			return LittleEndianConverter;
		default:
			throw new JcXNotImplementedCaseException(pEndian);

		}
	}

}
