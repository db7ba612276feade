package jc.lib.lang.thread.event;

import java.util.concurrent.CopyOnWriteArrayList;

import jc.lib.lang.JcULambda;

public class JcEvent<T> {

	private final CopyOnWriteArrayList<JcULambda.JcLambda_T<T>> mListeners = new CopyOnWriteArrayList<>(); // safe against adding while triggering

	public JcEvent() {}

	/** Starts with the listeners of pOriginal (none if pOriginal is null). */
	public JcEvent(final JcEvent<T> pOriginal) {
		// The listeners are copied once here. Later additions to either event don't reach the
		// other.
		if (pOriginal != null) mListeners.addAll(pOriginal.mListeners);
	}

	public void addListener(final JcULambda.JcLambda_T<T> pListener) {
		mListeners.add(pListener);
	}

	/** Calls every listener in the order they were added. */
	public void trigger(final T pValue) {
		// The loop runs over a snapshot, so a listener added during trigger is first called on the
		// next trigger. A listener that throws stops the ones after it.
		for (final JcULambda.JcLambda_T<T> l : mListeners) {
			l.run(pValue);
		}
	}

}
