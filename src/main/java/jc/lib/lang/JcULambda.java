/*
 * Groups small functional interfaces of fixed parameter and return shapes, some of which allow
 * checked exceptions, together with helpers that use them. Two wrapper classes let a lambda supply
 * either equality or a hash code for an item. This lets items be keyed in hash-based collections
 * by rules other than their own equals and hashCode. JcDefaultResolver turns any item into text
 * without failing on null. The static forEach helpers walk an Iterable, optionally passing a
 * zero-based running index and stopping once the callback returns false; a null Iterable makes
 * each of them return at once.
 */
package jc.lib.lang;

public class JcULambda {

	/**
	 * Pairs an item with a two-argument predicate that decides equality. Because hashCode is
	 * constant, hash collections put every wrapper in one bucket and rely on equals alone, so
	 * lookups grow linear in the number of wrappers.
	 */
	public static class JcLambdaEqualsWrapper<T> {
		public final T						mItem;
		private final JcLambda_TTrBool<T>	mEqualsLambda;

		public JcLambdaEqualsWrapper(T pItem, JcLambda_TTrBool<T> pEqualsLambda) {
			this.mItem = pItem;
			this.mEqualsLambda = pEqualsLambda;
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean equals(Object pObj) {
			if (this == pObj) return true;
			if (pObj == null) return false;
			// Requires the exact runtime class, so a subclass of this wrapper never equals a plain
			// wrapper; the unchecked cast below relies on this check.
			if (getClass() != pObj.getClass()) return false;
			final T other = ((JcLambdaEqualsWrapper<T>) pObj).mItem;
			// Only this wrapper's predicate is consulted and the other wrapper's is ignored, so
			// equals is symmetric only when both wrappers hold predicates that agree.
			return this.mEqualsLambda.run(this.mItem, other);
		}

		@Override
		public int hashCode() {
			return 0; // the lambda's equality is not known here, so wrappers it deems equal must all share one hash
		}
	}

	/**
	 * Pairs an item with a lambda that computes its hash as a Long. Equality is the inherited
	 * identity test, so two distinct wrappers are equal only if they are the same instance.
	 */
	public static class JcLambdaHashcodeWrapper<T> {
		public final T					mItem;
		private final JcLambda_TrU<T, Long>	mHashcodeLambda;

		public JcLambdaHashcodeWrapper(T pItem, JcLambda_TrU<T, Long> pHashcodeLambda) {
			this.mItem = pItem;
			this.mHashcodeLambda = pHashcodeLambda;
		}

		@Override
		public boolean equals(Object pObj) {
			return super.equals(pObj);
		}

		@Override
		public int hashCode() {
			// The Long is narrowed to its low 32 bits: 4294967297L (2^32 + 1) gives 1. A null
			// result from the lambda throws NullPointerException here.
			return this.mHashcodeLambda.run(this.mItem).intValue();
		}
	}

	@SuppressWarnings("serial")
	public static class JcDefaultResolver<T> implements JcLambda_TrU<T, String> {
		@Override
		public String run(T pItem) {
			if (pItem == null) return "[ null ]";
			return pItem.toString();
		}
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUVrW<T, U, V, W> {
		public W run(T pT, U pU, V pV);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUrBool<T, U> {
		public boolean run(T pT, U pU);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUrV_Ex<T, U, V> {
		public V run(T pT, U pU) throws Exception;
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUrV<T, U, V> {
		public V run(T pT, U pU);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUVW<T, U, V, W> {
		public void run(T pT, U pU, V pV, W pW);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUV_Ex<T, U, V> {
		public void run(T pT, U pU, V pV) throws Exception;
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUV<T, U, V> {
		public void run(T pT, U pU, V pV);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TUVrBool_Ex<T, U, V> {
		public boolean run(T pT, U pU, V pV) throws Exception;
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_TU<T, U> {
		public void run(T pT, U pU);
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_rChar_Ex {
		public boolean run() throws Exception;
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_rInt {
		public int run();
	}

	@SuppressWarnings("serial")
	@FunctionalInterface
	public static interface JcLambda_Generic2Int<T> {
		public int get(T pGenericObject);
	}

	@FunctionalInterface
	public interface JcLambda_rBool_Ex {
		public boolean run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rByte_Ex {
		public byte run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rShort_Ex {
		public short run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rInt_Ex {
		public int run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rLong_Ex {
		public long run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rFloat_Ex {
		public float run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rDouble_Ex {
		public double run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_rBool {
		public boolean run();
	}

	@FunctionalInterface
	public static interface JcLambda_rByte {
		public byte run();
	}

	@FunctionalInterface
	public static interface JcLambda_rShort {
		public short run();
	}

	@FunctionalInterface
	public static interface JcLambda_rLong {
		public long run();
	}

	@FunctionalInterface
	public static interface JcLambda_rFloat {
		public float run();
	}

	@FunctionalInterface
	public static interface JcLambda_rDouble {
		public double run();
	}

	@FunctionalInterface
	public static interface JcLambda_T<T>{
		public void run(T pItem);
	}

	@FunctionalInterface
	public static interface JcLambda_T_Ex<T> {
		public void run(T pItem) throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_TrBool<T> {
		public boolean run(T pItem);
	}

	@FunctionalInterface
	public static interface JcLambda_TrInt<T> {
		public int run(T pItem);
	}

	@FunctionalInterface
	public static interface JcLambda_TrDouble<T>{
		public double run(T pItem);
	}

	@FunctionalInterface
	public static interface JcLambda_rT<T> {
		public T run();
	}

	@FunctionalInterface
	public static interface JcLambda_rT_Ex<T> {
		public T run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda_TrT<T> {
		public T run(T pItem);
	}

	@FunctionalInterface
	public static interface JcLambda_TTrT<T> {
		public T run(T pT1, T pT2);
	}

	@FunctionalInterface
	public static interface JcLambda_TrU<T, U> {
		public U run(T pT);
	}

	@FunctionalInterface
	public static interface JcLambda_TTrU<T, U> {
		public U run(T pT1, T pT2);
	}

	@FunctionalInterface
	public static interface JcLambda_TTrLong<T> {
		public long run(T pT1, T pT2);
	}

	@FunctionalInterface
	public static interface JcLambda_TTrBool<T> {
		public boolean run(T pT1, T pT2);
	}

	@FunctionalInterface
	public static interface JcGenericLambdaTest<T> {
		/** Returns: true = go on */
		public boolean run(T pItem);
	}

	@FunctionalInterface
	public static interface ForEachIf<T> {
		public void run(T pItem);
	}

	@FunctionalInterface
	public static interface ForEachCountingIf<T> {
		public void run(T pItem, int pCount);
	}

	/**
	 * Adds no method: its inherited run returns true to continue, which is the contract
	 * forEachAbortable checks.
	 */
	@FunctionalInterface
	public static interface ForEachAbortableIf<T> extends JcGenericLambdaTest<T> {
	}

	@FunctionalInterface
	public static interface ForEachCountingAbortableIf<T> {
		/** Returns: true = go on */
		public boolean run(T pItem, int pCount);
	}

	@FunctionalInterface
	public static interface JcIndexedPredicate<T> {
		public boolean run(T pItem, int pIndex);
	}

	@FunctionalInterface
	public interface JcProgressParam<T> {
		public void run(T pParam, int pProgress, int pMax);
	}

	@FunctionalInterface
	public interface JcSourceParam<T, U> {
		public void run(T pThis, U pSource);
	}

	@FunctionalInterface
	public static interface JcLambda_Ex {
		public void run() throws Exception;
	}

	@FunctionalInterface
	public static interface JcLambda {
		public void run();
	}

	/**
	 * Calls the callback once per element in iteration order. A null Iterable is a no-op, but a
	 * null callback throws as soon as the first element is reached.
	 */
	public static <T> void forEach(Iterable<T> pIterable, ForEachIf<T> pLambdaCode) {
		if (pIterable == null) return;
		for (final T t : pIterable)
			pLambdaCode.run(t);
	}

	public static <T> void forEachAbortable(Iterable<T> pIterable, ForEachAbortableIf<T> pLambdaCode) {
		if (pIterable == null) return;
		for (final T t : pIterable) {
			final boolean ok = pLambdaCode.run(t);
			// Stops at the first false; the element that returned false has already been
			// processed, and no later element is visited.
			if (!ok) break;
		}
	}

	public static <T> void forEachCounting(Iterable<T> pIterable, ForEachCountingIf<T> pLambdaCode) {
		if (pIterable == null) return;
		int index = 0;
		// Post-increment passes 0 to the first element, 1 to the second, and so on, matching
		// positions in iteration order.
		for (final T t : pIterable)
			pLambdaCode.run(t, index++);
	}

	public static <T> void forEachCountingAbortable(Iterable<T> pIterable, ForEachCountingAbortableIf<T> pLambdaCode) {
		if (pIterable == null) return;
		int index = 0;
		for (final T t : pIterable) {
			// The index is advanced before the check. If the callback returns false for the
			// element at index 2, the loop ends with elements 0 to 2 seen and later ones skipped.
			final boolean ok = pLambdaCode.run(t, index++);
			if (!ok) break;
		}
	}

}
