package jc.lib.lang.variable.resolver.variables;

/**
 * Has no String constructor, so a value can only be given directly or left missing.
 */
public class JcVariableEnum<TEnum extends Enum<TEnum>> extends JcAVariable<TEnum> {
	
	/** Create a missing parameter */
	public JcVariableEnum() { }

	/** Create an available parameter with known value */
	public JcVariableEnum(TEnum pValue) {
		super(pValue);
	}
	
}
