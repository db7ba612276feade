/*
 * A JcList of Integer values, adding only its own serialVersionUID.
 */
package jc.lib.collection.list;

public class JcList_int extends JcList<Integer> {
	private static final long serialVersionUID = 4512373620398617523L;
}
