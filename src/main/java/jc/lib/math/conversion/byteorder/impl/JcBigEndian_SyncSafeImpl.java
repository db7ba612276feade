package jc.lib.math.conversion.byteorder.impl;

import static jc.lib.math.conversion.JcConverter.BITS_PER_SYNCBYTE;
import static jc.lib.math.conversion.JcConverter.SYNC_BYTE_PATTERN;

/** Most significant byte first, 7 bits a byte with the high bit clear (as in ID3 sizes) */
public class JcBigEndian_SyncSafeImpl extends JcBigEndianImpl {

	public JcBigEndian_SyncSafeImpl() {
		// Each byte carries 7 bits, so 200 = 1 * 128 + 72 becomes {0x01, 0x48}. The mask ignores a
		// set high bit when reading.
		super(BITS_PER_SYNCBYTE, SYNC_BYTE_PATTERN);
	}

}
