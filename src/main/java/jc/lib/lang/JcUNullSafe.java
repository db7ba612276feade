package jc.lib.lang;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** This class is made to "clean up" tedious ensureNotNull calls (which can just be wrapped into a lambda). */
public class JcUNullSafe {

	/** @return returns either the default or exeption wrapped result (NOTE: if result == null, this means, it has exactly this null value) */
	public static <T> T execRaw(T pDefaultValue, Supplier<T> pSupplier) {
		// Only NullPointerException is mapped to the default; any other exception propagates to
		// the caller.
		try {
			return pSupplier.get();
		} catch (NullPointerException e) {
			return pDefaultValue;
		}
	}

	/**
	 * A null input skips the function and yields null, so in the chained overloads any step
	 * returning null makes every later step skip.
	 */
	public static <T, U> U exec(T pT, Function<T, U> pF1) {
		if (pT == null) return null; // NOTE: never returns default or something

		return pF1.apply(pT);
	}

	public static <T, U, V> V exec(T pT, Function<T, U> pF1, Function<U, V> pF2) {
		// Steps run innermost first: pF1, then pF2 on its result.
		return exec(exec(pT, pF1), pF2);
	}

	public static <T, U, V, W> W exec(T pT, Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3) {
		return exec(exec(pT, pF1, pF2), pF3);
	}

	public static <T, U, V, W, X> X exec(T pT, Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4) {
		return exec(exec(pT, pF1, pF2, pF3), pF4);
	}

	public static <T, U, V, W, X, Y> Y exec(T pT, Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4, Function<X, Y> pF5) {
		return exec(exec(pT, pF1, pF2, pF3, pF4), pF5);
	}

	public static <T, U, V, W, X, Y, Z> Z exec(T pT, Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4, Function<X, Y> pF5, Function<Y, Z> pF6) {
		return exec(exec(pT, pF1, pF2, pF3, pF4, pF5), pF6);
	}

	public static void main(String[] args) {
		final Character r1 = exec(
				System.getProperties(),
				p -> p.getProperty("user.name"),
				p -> p.trim(),
				p -> p.toUpperCase(),
				p -> p.charAt(0)
				);
		System.out.println("Test 1:\t" + r1);

		final Character r2 = exec(
				System.getProperties(),
				p -> p.getProperty("user.nameX"),
				p -> p.trim(),
				p -> p.toUpperCase(),
				p -> p.charAt(0)
				);
		// The property is absent, so getProperty yields null, the remaining steps are skipped and
		// null is printed.
		System.out.println("Test 2:\t" + r2);

		final ArrayList<String> l = new ArrayList<>();
		l.add("Aaaa");
		l.add("Bbbb");
		final Stream<String> stream = l.stream();
		stream.map(p -> p.toUpperCase());
	}

	/**
	 * Null elements are passed to the function as they are; only a null list yields null, which
	 * then carries through the chained overloads.
	 */
	public static <T, R> List<R> exec2(Function<T, R> pF1, List<T> pParams) {
		if (pParams == null) return null;

		final List<R> ret = new ArrayList<>(pParams.size());
		for (int i = 0; i < pParams.size(); i++) {
			final T param = pParams.get(i);
			final R retVal = pF1.apply(param);
			// i always equals the current size here, so this appends and keeps results in input
			// order.
			ret.add(i, retVal);
		}
		return ret;
	}

	public static <T, U, R> List<R> exec2(Function<T, U> pF1, Function<U, R> pF2, List<T> pParams) {
		// pF1 is applied to the whole list before pF2 sees any element.
		return exec2(pF2, exec2(pF1, pParams));
	}

	public static <T, U, V, R> List<R> exec2(Function<T, U> pF1, Function<U, V> pF2, Function<V, R> pF3, List<T> pParams) {
		return exec2(pF3, exec2(pF1, pF2, pParams));
	}

	public static <T, U, V, W, R> List<R> exec2(Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, R> pF4, List<T> pParams) {
		return exec2(pF4, exec2(pF1, pF2, pF3, pParams));
	}

	public static <T, U, V, W, X, R> List<R> exec2(Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4, Function<X, R> pF5, List<T> pParams) {
		return exec2(pF5, exec2(pF1, pF2, pF3, pF4, pParams));
	}

	public static <T, U, V, W, X, Y, R> List<R> exec2(Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4, Function<X, Y> pF5, Function<Y, R> pF6, List<T> pParams) {
		return exec2(pF6, exec2(pF1, pF2, pF3, pF4, pF5, pParams));
	}

	public static <T, U, V, W, X, Y, Z, R> List<R> exec2(Function<T, U> pF1, Function<U, V> pF2, Function<V, W> pF3, Function<W, X> pF4, Function<X, Y> pF5, Function<Y, Z> pF6, Function<Z, R> pF7, List<T> pParams) {
		return exec2(pF7, exec2(pF1, pF2, pF3, pF4, pF5, pF6, pParams));
	}

}
