/*
 * Names three byte orders, each holding a supplier that builds its own converter implementation.
 */
package jc.lib.math.conversion.byteorder;

import java.util.function.Supplier;

import jc.lib.math.conversion.byteorder.impl.JcBigEndianImpl;
import jc.lib.math.conversion.byteorder.impl.JcBigEndian_SyncSafeImpl;
import jc.lib.math.conversion.byteorder.impl.JcLittleEndianImpl;

public enum JcEByteOrder {
	BIG_ENDIAN(() -> new JcBigEndianImpl())
	//
	, BIG_ENDIAN_SYNCSAFE(() -> new JcBigEndian_SyncSafeImpl())
	//
	, LITTLE_ENDIAN(() -> new JcLittleEndianImpl());

	final private Supplier<JcIByteOrderConverter> mConverterCTOR;
	private JcIByteOrderConverter mConverter;

	private JcEByteOrder(Supplier<JcIByteOrderConverter> pConverterCTOR) {
		this.mConverterCTOR = pConverterCTOR;
	}

	/**
	 * Builds the converter on the first call and then returns that same cached instance for the
	 * constant. It is a different object from JcConverter's static converter fields.
	 */
	public JcIByteOrderConverter getConverter() {
		if (mConverter == null)
			mConverter = this.mConverterCTOR.get();
		return mConverter;
	}


}
