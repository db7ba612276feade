/*
 * Returns a random list element by scaling Math.random() below the size; an empty list makes
 * get(0) throw.
 */
package jc.lib.lang;

import java.util.List;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;

public class JcUList {

	public static <T> T getRandomItem(List<T> pList) {
		JcXParameterNullException.ensureNotNull_silent(pList);
		final int randomIndex = (int) (Math.random() * pList.size());
		return pList.get(randomIndex);
	}

}
