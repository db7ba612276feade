/*
 * An immutable report of a task's progress: its source, a message, the current value between min
 * and max, and a Throwable.
 */
package jc.lib.math.statistics;

public class JcProgress<TSource, TValue> {
	public final TSource	Source;
	public final String		Message;
	public final TValue		Min;
	public final TValue		Value;
	public final TValue		Max;
	public final Throwable	Error;

	public JcProgress(final TSource pSource, final String pMessage, final TValue pMin, final TValue pValue, final TValue pMax, final Throwable pError) {
		Source = pSource;
		Message = pMessage;
		Min = pMin;
		Value = pValue;
		Max = pMax;
		Error = pError;
	}
}
