/*
 * Converts a long to and from bytes, most significant byte first. The bits per byte and the byte
 * mask come from the constructor, so a subclass can use narrower bytes.
 */
package jc.lib.math.conversion.byteorder.impl;

import static jc.lib.math.conversion.JcConverter.BITS_PER_BYTE;
import static jc.lib.math.conversion.JcConverter.DEFAULT_BYTE_PATTERN;

import jc.lib.math.conversion.byteorder.JcIByteOrderConverter;

/** Most significant byte first, 8 bits a byte */
public class JcBigEndianImpl implements JcIByteOrderConverter {

	private final int	mBitsPerByte;
	private final int	mBytePattern;

	public JcBigEndianImpl() {
		this(BITS_PER_BYTE, DEFAULT_BYTE_PATTERN);
	}

	protected JcBigEndianImpl(final int pBitsPerByte, final int pBytePattern) {
		mBitsPerByte = pBitsPerByte;
		mBytePattern = pBytePattern;
	}

	@Override
	public long bytes2long(final byte... pBytes) {
		long ret = 0;
		for (final byte b : pBytes) {
			// Each step shifts the earlier bytes up and ORs in the masked byte, so a negative byte
			// cannot spill into higher bits. With 8-bit bytes, {1, 2} gives 1 << 8 | 2 = 258.
			ret = (ret << mBitsPerByte) | (b & mBytePattern);
		}
		return ret;
	}

	@Override
	public byte[] long2bytes(final long pValue, final int pByteCount) {
		final byte[] ret = new byte[pByteCount];
		long value = pValue;
		// Filled from the last index backwards, so the lowest bits land at the end, and bits
		// beyond pByteCount bytes are dropped.
		for (int i = pByteCount - 1; i >= 0; --i) {
			ret[i] = (byte) (value & mBytePattern);
			value >>>= mBitsPerByte;
		}
		return ret;
	}

}
