package jc.lib.lang.variable.resolver.variables;

/**
 * Only the no-argument constructor makes a missing parameter.
 */
public class JcVariableStringArray extends JcAVariable<String[]> {

	/** Create a missing parameter */
	public JcVariableStringArray() { }

	/** Create an available parameter with known value */
	public JcVariableStringArray(final String[] pValues) {
		super(pValues);
	}

}
