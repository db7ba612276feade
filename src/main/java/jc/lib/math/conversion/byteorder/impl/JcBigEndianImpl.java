package jc.lib.math.conversion.byteorder.impl;

import static jc.lib.math.conversion.JcConverter.BITS_PER_BYTE;
import static jc.lib.math.conversion.JcConverter.DEFAULT_BYTE_PATTERN;

import jc.lib.math.conversion.byteorder.JcIByteOrderConverter;

/** Most significant byte first, 8 bits a byte */
public class JcBigEndianImpl implements JcIByteOrderConverter {

	@Override
	public long bytes2long(final byte... pBytes) {
		long ret = 0;
		for (final byte b : pBytes) {
			ret = (ret << BITS_PER_BYTE) | (b & DEFAULT_BYTE_PATTERN);
		}
		return ret;
	}

	@Override
	public byte[] long2bytes(final long pValue, final int pByteCount) {
		final byte[] ret = new byte[pByteCount];
		long value = pValue;
		for (int i = pByteCount - 1; i >= 0; --i) {
			ret[i] = (byte) (value & DEFAULT_BYTE_PATTERN);
			value >>>= BITS_PER_BYTE;
		}
		return ret;
	}

}
