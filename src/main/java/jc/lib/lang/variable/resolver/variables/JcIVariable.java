/*
 * A possibly missing value; isSet negates isMissing, isNull checks only the value.
 */
package jc.lib.lang.variable.resolver.variables;

public interface JcIVariable<T> {

	public T getValue();

	public boolean isMissing();

	public default boolean isSet() {
		return !isMissing();
	}

	public default boolean isNull() {
		return getValue() == null;
	}

}
