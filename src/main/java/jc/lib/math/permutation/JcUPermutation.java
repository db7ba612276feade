/*
 * Generates every ordering of an array with the iterative form of Heap's algorithm, where each new
 * permutation differs from the previous one by a single swap; main prints the orderings of three
 * strings.
 */
package jc.lib.math.permutation;

import java.util.ArrayList;
import java.util.Arrays;

public final class JcUPermutation {

	private JcUPermutation() {
	}

	@SafeVarargs
	public static <T> ArrayList<T[]> permutateArray(T... pItems) {
		final T[] items = Arrays.copyOf(pItems, pItems.length); // swapped here, the caller's array keeps its order
		final int n = items.length;
		final int[] indexes = new int[n];
		for (int i = 0; i < n; i++) {
			indexes[i] = 0;
		} // permutation row for indexes used in the loop
		final ArrayList<T[]> ret = new ArrayList<>();
		// Snapshots are copied because items keeps changing; the first snapshot is the input
		// order.
		ret.add(Arrays.copyOf(items, items.length));
		// add the input to the return ArrayList
		for (int i = 0; i < n;) {
			// indexes[i] counts the swaps made at level i. While it is below i, the code swaps
			// position i with 0 when i is even, or with indexes[i] when i is odd, records a copy
			// and restarts at i = 0. Otherwise it resets the counter and moves up. For n = 3 this
			// records 6 arrays; n = 0 returns one empty array.
			if (indexes[i] < i) {
				swap(items, i % 2 == 0 ? 0 : indexes[i], i);
				ret.add(Arrays.copyOf(items, items.length));
				indexes[i]++;
				i = 0;
			} else {
				indexes[i] = 0;
				i++;
			}
		}
		return ret;
	}

	private static <T> void swap(T[] input, int a, int b) {
		final T tmp = input[a];
		input[a] = input[b];
		input[b] = tmp;
	}

	public static void main(String[] args) {
		final String[] t1 = { "1", "2", "3" };
		final ArrayList<String[]> perms = permutateArray(t1);
		System.out.println("Perms: ");
		for (final String[] strings2 : perms) {
			System.out.print("\t");
			for (final String item : strings2) {
				System.out.print(item + " ");
			}
			System.out.println();
		}
		System.out.println("Done.");
	}

}
