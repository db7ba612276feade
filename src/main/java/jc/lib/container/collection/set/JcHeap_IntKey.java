package jc.lib.container.collection.set;

import java.util.Iterator;

import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedMethodException;

/*This class represents a priority queue using a Heap (implemented as a binary tree).
 * The key defines the priority of the item (values) in the heap*/
public final class JcHeap_IntKey<T> implements Iterable<T> {

    /**
     * Iterating drains the heap: each next() pops, so items come out lowest key first and the heap
     * is empty afterwards.
     */
    private final class JcHeap_IntKey_Iterator implements Iterator<T> {
        private final JcHeap_IntKey<T> mList;

        protected JcHeap_IntKey_Iterator(final JcHeap_IntKey<T> pList) {
            mList = pList;
        }

        @Override
        public boolean hasNext() {
            // getItemCount() also prints the capacity, so every hasNext() call writes a line to
            // stdout.
            if (mList.getItemCount() > 0) return true;
            return false;
        }

        @Override
        public T next() {
            return mList.popValue();
        }

        @Override
        public void remove() {
            throw new JcXNotImplementedMethodException();
        }
    }

    private int[] mKeys;
    private T[] mValues;

    private int mCount = 0;

    public JcHeap_IntKey() {
        this(50);
    }

    public JcHeap_IntKey(final int pStartCapacity) {
        // Set the start capacity
        mKeys = new int[pStartCapacity];
        // The unchecked cast holds because mValues is private and is never handed out as a T[].
        @SuppressWarnings("unchecked")
        final
        T[] tmpArr = (T[]) new Object[pStartCapacity];
        mValues = tmpArr;
    }

    /**
     * Capacity is checked first so that mCount is always a valid slot when the new item is
     * written.
     */
    public void addItem(final int pKey, final T pItem) {
        // Resize if necessary
        checkResize();

        // Insert as the last element in the tree
        final int currentIndex = mCount;
        mKeys[currentIndex] = pKey;
        mValues[currentIndex] = pItem;
        mCount++;

        // Sort the last element up (to its correct location)
        sortUp(currentIndex);
    }

    /** @returns the most top priority key (lowest int value) */
    public int popKey() {
        // Precondition: the heap must not be empty. With mCount at 0, pop() decrements it to -1
        // and the array access throws ArrayIndexOutOfBoundsException.
        final int ret = mKeys[0];
        pop();
        return ret;
    }

    /** @returns the value that is associated the most top priority key. */
    public T popValue() {
        // Same precondition as popKey(): check isEmpty() before calling.
        final T ret = mValues[0];
        pop();
        return ret;
    }

    public boolean isEmpty() {
        if (mCount == 0) return true;
        return false;
    }

    public int getItemCount() {
        // Debug output of the current capacity
        System.out.println("CAP: " + mValues.length);

        return mCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        int c, d, height, next;
        // Height is floor(log2(count)), e.g. count 7 gives 2. Counts 0 and 1 give 0.
        height = mCount < 1 ? mCount : (int) (Math.log(mCount) / Math.log(2));
        sb.append("count=" + mCount + " height=" + height);
        next = 1;
        for (c = 0; c < mCount; c++) {
            // A new line starts at indexes 0, 1, 3, 7, ..., which are the first nodes of each tree
            // level. Each row is indented one tab less than the one above.
            if ((c + 2) > next) {
                sb.append("\n");
                for (d = 0; d < height; d++)
                    sb.append("\t");
                height--;
                next *= 2;
            }
            sb.append("<" + mKeys[c] + ">\t");
        }
        return sb.toString();
    }

    /**
     * Sorts items in the collection.
     * @param pIndex the index of the item to sort up
     */
    private void sortUp(final int pIndex) {
        int currentIndex = pIndex;

        while (true) {
            // Get the index of the parent of the currentIndex
            final int parentIndex = (currentIndex - 1) / 2;

            // Check if the item is at the root node
            if (currentIndex == parentIndex) break;

            // Compare the parent key with the current;
            // if the key of the current item is lower than the key of its parent
            // then swap them
            if (mKeys[parentIndex] < mKeys[currentIndex]) break;

            swap(currentIndex, parentIndex);

            // Update the currentIndex to be the parent item's new index
            currentIndex = parentIndex;
        }
    }

    /**
     * Sorts items below (and including) the root node.
     */
    private void sortDown() {
        int currentIndex = 0;

        // An infinite loop which is broken by a 'break' statement when required
        while (true) {
            // Get the indexes for the children of currentIndex
            final int rChildIndex = 2 * currentIndex + 2;

            // If there is a right child, and the right child has a lower key, then
            // repeat the sorting on the one of the children (becoming the currentIndex)
            if ((rChildIndex < mCount) && (mKeys[currentIndex] > mKeys[rChildIndex]) && (mKeys[rChildIndex] < mKeys[rChildIndex - 1])) {
                swap(rChildIndex, currentIndex);

                // Update the currentIndex to be the parent item's new index
                currentIndex = rChildIndex;

                // Sort down the branch we changed
                sortDown();

                // Otherwise, if there is a left child, and the left child has a lower key,
                // then repeat the sorting on the one of the children (becoming the currentIndex)
            } else {
                final int lChildIndex = 2 * currentIndex + 1;
                if ((lChildIndex < mCount) && (mKeys[currentIndex] > mKeys[lChildIndex])) {
                    swap(lChildIndex, currentIndex);

                    // Update the currentIndex to be the parent item's new index
                    currentIndex = lChildIndex;

                    // Sort down the branch we changed
                    sortDown();

                    // ...otherwise we're finished!
                } else
                    break;
            }
        }
    }

    /**
     * Swaps the child node with the parent node (the node above the child node).
     * @param pCurrentIndex the index of child
     * @param pParentIndex the index of parent
     */
    private void swap(final int pCurrentIndex, final int pParentIndex) {
        // Store a copy of the parent as we're going to be overwriting the parent
        final int tmpParentKey = mKeys[pParentIndex];
        // Move the child node to the parent node
        mKeys[pParentIndex] = mKeys[pCurrentIndex];
        // Move the parent node (originally copied above) to the child node
        mKeys[pCurrentIndex] = tmpParentKey;

        final T tmpItem = mValues[pParentIndex];
        mValues[pParentIndex] = mValues[pCurrentIndex];
        mValues[pCurrentIndex] = tmpItem;
    }

    /**
     * Pops the item with the most priority key (lowest int) from the heap. Removes the item
     * from the heap.
     */
    private void pop() {
        // Decrease the size
        mCount--;

        // Move the last element to the top (effective removing the current top,
        // as it's being overwritten)
        mKeys[0] = mKeys[mCount];
        // The last item overwrites the root, and sortDown() then restores the order from index 0.
        mValues[0] = mValues[mCount];

        // Resort the tree to get correct positioning again
        sortDown();
    }

    private void checkResize() {
        // Resize if necessary
        if (mCount >= mValues.length) {
            // Resize
            final int newSize = (mValues.length + 10) * 2;
            final Object tmp[] = new Object[newSize];
            if (mCount > 0) {
                System.arraycopy(mValues, 0, tmp, 0, mCount);
            }
            @SuppressWarnings("unchecked")
            final
            T[] tmp2 = (T[]) tmp;
            mValues = tmp2;

            final int[] tmp3 = new int[newSize];
            if (mCount > 0) {
                System.arraycopy(mKeys, 0, tmp3, 0, mCount);
            }
            mKeys = tmp3;

            System.out.println("Resized to " + newSize);
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new JcHeap_IntKey_Iterator(this);
    }
}
