package jc.lib.math.conversion.byteorder.impl;

import static jc.lib.math.conversion.JcConverter.BITS_PER_SYNCBYTE;
import static jc.lib.math.conversion.JcConverter.SYNC_BYTE_PATTERN;

import jc.lib.math.conversion.byteorder.JcIByteOrderConverter;

/** Most significant byte first, 7 bits a byte with the high bit clear (as in ID3 sizes) */
public class JcBigEndian_SyncSafeImpl implements JcIByteOrderConverter {

	@Override
	public long bytes2long(final byte... pBytes) {
		long ret = 0;
		for (final byte b : pBytes) {
			ret = (ret << BITS_PER_SYNCBYTE) | (b & SYNC_BYTE_PATTERN);
		}
		return ret;
	}

	@Override
	public byte[] long2bytes(final long pValue, final int pByteCount) {
		final byte[] ret = new byte[pByteCount];
		long value = pValue;
		for (int i = pByteCount - 1; i >= 0; --i) {
			ret[i] = (byte) (value & SYNC_BYTE_PATTERN);
			value >>>= BITS_PER_SYNCBYTE;
		}
		return ret;
	}

}
