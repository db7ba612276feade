package jc.lib.container.iterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class JcUIterator {
    /* Private c'tor because only static methods, never instanced */
    private JcUIterator() {}

    /** returns null if an error occurrs or no such element exists */
    public static <T> T getNthElement(final Iterator<T> pIterator, final long pIndex) {
        if (pIterator == null) return null;
        if (pIndex < 0) return null;
        // The iterator is consumed up to and including the returned element, so the caller cannot
        // reuse its position.
        for (long i = 0; i <= pIndex; ++i) {
            if (!pIterator.hasNext()) return null;
            final T val = pIterator.next();
            if (i == pIndex) return val;
        }
        // Every pass either returns or continues until i equals pIndex, which returns, so this
        // line is reached only if the loop is left some other way.
        throw new IllegalStateException("Cannot reach here! Error in implementation of: " + pIterator.getClass());
    }

    /** returns null if an error occurrs or no such element exists */
    public static <T> T getNthElement(final Iterable<T> pIterable, final long pIndex) {
        if (pIterable == null) return null;
        return getNthElement(pIterable.iterator(), pIndex);
    }

    /** returns null if an error occurrs or no such element exists */
    public static <T, U> Map.Entry<T, U> getNthElementMap(final Map<T, U> pMap, final long pIndex) {
        if (pMap == null) return null;
        // The index follows the map's entrySet order, which for a HashMap is not insertion order.
        return getNthElement(pMap.entrySet(), pIndex);
    }

    public static void main(final String[] args) {
        testNth();
    }

    private static void testNth() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("a");
        list.add("b");
        list.add("c");
        // Runs -3 to 4 over three items: negatives and 3, 4 print null, and 0 to 2 print a, b and
        // c.
        for (int i = -3; i < 5; ++i) {
            System.out.print(i + ": ");
            try {
                System.out.println("res=" + getNthElement(list, i));
            } catch (final Exception e) {
                System.out.println("err=" + e);
            }
        }
    }
}
