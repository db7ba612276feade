/*
 * Converts between a long and its bytes in one byte order.
 */
package jc.lib.math.conversion.byteorder;

public interface JcIByteOrderConverter {

	public long bytes2long(byte... pBytes);

	public byte[] long2bytes(long pValue, int pByteCount);

}
