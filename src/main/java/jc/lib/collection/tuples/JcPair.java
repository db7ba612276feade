/*
 * Holds two values in public final fields that only the constructor sets.
 */
package jc.lib.collection.tuples;

public class JcPair<A, B> {
	public final A	First;
	public final B	Second;

	public JcPair(final A pFirst, final B pSecond) {
		First = pFirst;
		Second = pSecond;
	}
}
