/*
 * Checks byte-order converters, bit and char helpers, ByteBuffer-backed readers and half-precision
 * float conversion. The checks use byte arrays written as unsigned literals.
 */
package jc.lib.math.conversion;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import jc.lib.math.conversion.JcConverter.ByteBuffers;
import jc.lib.math.conversion.byteorder.JcEByteOrder;
import jc.lib.math.conversion.byteorder.JcIByteOrderConverter;

class JcConverterTest {

	/**
	 * Casting truncates each int, so 0xFF becomes the byte -1 and the tests can read as unsigned
	 * hex.
	 */
	private static byte[] b(final int... pValues) {
		final byte[] ret = new byte[pValues.length];
		for (int i = 0; i < ret.length; i++) ret[i] = (byte) pValues[i];
		return ret;
	}

	@Test
	void endianConverters() {
		// 123456 is 0x0001E240, written as big endian, then in 7-bit groups (7, 68 = 0x44, 64 =
		// 0x40), then little endian; indexing by ordinal ties this table to the enum's constant
		// order.
		final byte[][] expected = { b(0, 1, 0xE2, 0x40), b(0, 7, 0x44, 0x40), b(0x40, 0xE2, 1, 0) };
		for (final JcEByteOrder o : JcEByteOrder.values()) {
			final JcIByteOrderConverter c = JcConverter.getEndianConverter(o);
			assertArrayEquals(expected[o.ordinal()], c.long2bytes(123456, 4), o.name());
			assertEquals(123456, c.bytes2long(expected[o.ordinal()]), o.name());
			assertArrayEquals(expected[o.ordinal()], o.getConverter().long2bytes(123456, 4), o.name());
			// getConverter hands back the same instance on every call.
			assertSame(o.getConverter(), o.getConverter());
		}
		assertEquals(0xFFFF, JcConverter.BigEndianConverter.bytes2long(b(0xFF, 0xFF)));
		// The sync-safe form uses only the low 7 bits of each byte, so FF FF reads as 0x7F << 7 |
		// 0x7F = 0x3FFF.
		assertEquals(0x3FFF, JcConverter.BigEndian_SyncSafeConverter.bytes2long(b(0xFF, 0xFF)));
		assertEquals(0x0102030405060708L, JcConverter.LittleEndianConverter.bytes2long(b(8, 7, 6, 5, 4, 3, 2, 1)));
		// Keeps only the low two bytes of -1.
		assertArrayEquals(b(0xFF, 0xFF), JcConverter.BigEndianConverter.long2bytes(-1, 2));
	}

	@Test
	void bitsCharsAndByteBuffers() {
		// 5 is binary 101: bit 2 is set and bit 1 is clear.
		assertTrue(JcConverter.Byte.testBit(5, 2));
		assertFalse(JcConverter.Byte.testBit(5, 1));
		// Bits are printed in groups of four, followed by the signed value and the unsigned value.
		assertTrue(JcConverter.Byte.toString((byte) -1).startsWith("bits=[1111 1111] val=-1 abs=255 char="));
		assertTrue(JcConverter.Byte.toString((short) 0x1234).startsWith("bits=[0001 0010 0011 0100] val=4660 "));
		assertTrue(JcConverter.Byte.toString(1.5f).startsWith("bits=[0011 1111 1100 0000 0000 0000 0000 0000] "));
		assertTrue(JcConverter.Byte.toString(1.5).startsWith("bits=[0011 1111 1111 1000 0000 0000 "));
		final char[] chars = "A\u00e9\u20ac".toCharArray();
		final byte[] bytes = JcConverter.ByteArrays.charsToBytes(chars);
		// Each char becomes two bytes, high byte first: 'A' 0x0041, é 0x00E9, € 0x20AC.
		assertArrayEquals(b(0, 0x41, 0, 0xE9, 0x20, 0xAC), bytes);
		assertArrayEquals(chars, JcConverter.ByteArrays.bytesToChars(bytes));
		// A null array in the middle is skipped when merging.
		assertArrayEquals(b(1, 2, 3), JcConverter.ByteArrays.mergeArrays(b(1), null, b(2, 3)));
		assertEquals(258, ByteBuffers.BigEndian.bytes2int(b(0, 0, 1, 2)));
		assertEquals(258, ByteBuffers.LittleEndian.bytes2int(b(2, 1, 0, 0)));
		assertEquals(-1, ByteBuffers.BigEndian.bytes2short(b(0xFF, 0xFF)));
		assertEquals(1L << 56, ByteBuffers.BigEndian.bytes2long(b(1, 0, 0, 0, 0, 0, 0, 0)));
		assertEquals(1L << 56, ByteBuffers.LittleEndian.bytes2long(b(0, 0, 0, 0, 0, 0, 0, 1)));
	}

	@Test
	void float16() {
		// Each pair is a half-precision bit pattern and its float: 1, -2, the largest finite
		// value, the smallest subnormal 2^-24, the smallest normal 2^-14, both zeros, infinity,
		// and the value nearest 1/3.
		final int[] halfs = { 0x3C00, 0xC000, 0x7BFF, 0x0001, 0x0400, 0x0000, 0x8000, 0x7C00, 0x3555 };
		final float[] floats = { 1f, -2f, 65504f, 0x1p-24f, 0x1p-14f, 0f, -0f, Float.POSITIVE_INFINITY, 0.33325195f };
		for (int i = 0; i < halfs.length; i++) {
			assertEquals(halfs[i], JcConverter.Float.fromFloat(floats[i]), "fromFloat " + i);
			// The tolerance |f| / 2048 allows one unit of the half format's 11-bit significand.
			assertEquals(floats[i], JcConverter.Float.toFloat(halfs[i]), Math.abs(floats[i]) / 2048, "toFloat " + i);
			assertEquals(halfs[i], JcConverter.Float.fromFloat(JcConverter.Float.toFloat(halfs[i])), "round trip " + i);
		}
		assertEquals(0x3555, JcConverter.Float.fromFloat(1f / 3));
		// Out-of-range values saturate: 1e6 becomes infinity, 1e-10 becomes zero, and NaN stays
		// NaN.
		assertEquals(0x7C00, JcConverter.Float.fromFloat(1e6f));
		assertEquals(0, JcConverter.Float.fromFloat(1e-10f));
		assertTrue(Float.isNaN(JcConverter.Float.toFloat(JcConverter.Float.fromFloat(Float.NaN))));
		// A negative short with the sign bit set still decodes to -2.
		assertEquals(-2f, JcConverter.Float.toFloat((short) 0xC000), 0.001f);
	}

}
