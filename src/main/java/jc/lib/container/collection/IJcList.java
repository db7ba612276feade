/*
 * Joins the library's collection operations and java.util.List in one interface.
 */
package jc.lib.container.collection;

import java.util.List;

public interface IJcList<T> extends IJcCollection<T>, List<T> {}
