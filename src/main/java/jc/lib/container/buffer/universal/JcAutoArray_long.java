/*
 * Grows a long array on demand in both directions so that any int index, negatives included, can
 * be set. mBufferOffset maps a logical index to a buffer position, and unset slots hold the
 * initial value.
 */
package jc.lib.container.buffer.universal;

import java.util.Arrays;

public class JcAutoArray_long {
	public static final int	RESIZE_SIZE			= 128;

	private final int		mInitialValue;
	private long[]			mBuffer				= null;
	private int				mBufferSize			= 0;
	private int				mBufferMin;
	private int				mBufferMax;
	private int				mBufferOffset		= 0;

	public JcAutoArray_long (final int pStartSize, final int pInitialValues) {
		this.mInitialValue = pInitialValues;
		resize (pStartSize);
	}

	/**
	 * Reads outside the buffer are caught and answered with pDefault instead of growing the
	 * buffer.
	 */
	public long get (final int pIndex, final int pDefault) {
		final int index = this.mBufferOffset + pIndex;
		try {
			return this.mBuffer[index];
		} catch (final ArrayIndexOutOfBoundsException e) {
			return pDefault;
		}
	}

	public void set (final int pIndex, final long pValue) {
		final int arrayIndex = this.mBufferOffset + pIndex;
		if (arrayIndex < 0 || this.mBufferSize <= arrayIndex) {
			resize (arrayIndex);
		}
		// The offset is read again here because a resize for a negative index shifts it.
		this.mBuffer[this.mBufferOffset + pIndex] = pValue;
	}

	public int getMinIndex () {
		return this.mBufferMin;
	}

	public int getMaxIndex () {
		return this.mBufferMax;
	}

	public int getSize () {
		return this.mBufferSize;
	}

	private synchronized void resize (final int pNewArrayIndex) {
		if (this.mBufferSize == 0) {
			// A start size of zero or less falls back to RESIZE_SIZE, so new JcAutoArray_long(0,
			// 0) starts with 128 slots.
			this.mBufferSize = pNewArrayIndex > 0 ? pNewArrayIndex : RESIZE_SIZE; // the start size, from the constructor
			this.mBuffer = new long[this.mBufferSize];
			Arrays.fill (this.mBuffer, this.mInitialValue);
			this.mBufferMin = 0;
			this.mBufferMax = this.mBufferMin + this.mBufferSize - 1;
			this.mBufferOffset = 0;
		} else if (pNewArrayIndex < 0) {
			int diff = 0;
			// Grows at the front by whole multiples of the current size. With 128 slots and offset
			// 0, set(-5) gives diff 128 and 256 slots, with the old data at 128, offset 128 and
			// min index -128, so -5 lands at position 123.
			while (pNewArrayIndex + diff < 0) {
				diff += this.mBufferSize;
			}
			final int newSize = this.mBufferSize + diff;
			final long[] tmpBuffer = new long[newSize];
			Arrays.fill (tmpBuffer, this.mInitialValue);
			if (this.mBuffer != null) {
				System.arraycopy (this.mBuffer, 0, tmpBuffer, diff, this.mBufferSize);
			}
			this.mBufferSize += diff;
			this.mBufferMin -= diff;
			this.mBufferOffset += diff;
			this.mBuffer = tmpBuffer;
		} else if (this.mBufferSize <= pNewArrayIndex) {
			int diff = 0;
			// Likewise at the back: with 128 slots, index 300 needs diff 256, giving 384 slots
			// while offset and min stay put.
			while (pNewArrayIndex >= this.mBufferSize + diff) {
				diff += this.mBufferSize;
			}
			final int newSize = this.mBufferSize + diff;
			final long[] tmpBuffer = new long[newSize];
			Arrays.fill (tmpBuffer, this.mInitialValue);
			if (this.mBuffer != null) {
				System.arraycopy (this.mBuffer, 0, tmpBuffer, 0, this.mBufferSize);
			}
			this.mBufferSize += diff;
			this.mBufferMax += diff;
			this.mBuffer = tmpBuffer;
		} else {
			throw new IllegalStateException ("Lol rofl muahaha");
		}
	}

	/**
	 * Sets a million random indices, roughly -500000 to 500000, each to its own value.
	 */
	public static void main (final String[] args) {
		final JcAutoArray_long b = new JcAutoArray_long (0,0);

		for (int c = 0; c < 1000000; c++) {
			final int index = (int) (1000000 * (Math.random () - .5));
			b.set (index, index);
		}
	}
}
