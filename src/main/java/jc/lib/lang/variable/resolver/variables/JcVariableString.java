package jc.lib.lang.variable.resolver.variables;

/**
 * Only the no-argument constructor makes a missing parameter.
 */
public class JcVariableString extends JcAVariable<String> {

	/** Create a missing parameter */
	public JcVariableString() { }

	/** Create an available parameter with known value */
	public JcVariableString(final String pValue) {
		super(pValue);
	}

}
