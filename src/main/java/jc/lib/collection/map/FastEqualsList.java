package jc.lib.collection.map;

import jc.lib.collection.list.JcList;

/**
 * The value list of JcMultiMap.
 */
public class FastEqualsList<T> extends JcList<T> {
	/**
	 * Declares nothing beyond this id, so all behaviour comes from JcList.
	 */
	private static final long serialVersionUID = 2981523461853127659L;
}
