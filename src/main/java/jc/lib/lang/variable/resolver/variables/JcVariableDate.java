package jc.lib.lang.variable.resolver.variables;

import java.util.Date;

import jc.lib.lang.date.JcUDate;

public class JcVariableDate extends JcAVariable<Date> {

	/** Create a missing parameter */
	public JcVariableDate() { }

	/** Create an available parameter with a parsed value; unparseable text makes it wrong-format */
	public JcVariableDate(final String pParamValue) {
		// Parsing runs inside the lambda handed to super, which is what lets bad text mark the
		// variable wrong-format instead of failing the constructor.
		super(() -> parse(pParamValue));
	}

	private static Date parse(final String pText) {
		// Null text gives a null value, not an error.
		if (pText == null) return null;
		final Date ret = JcUDate.tryParseAll(pText, null);
		// tryParseAll gets null as its second argument, and a null result is turned into an
		// exception so it reaches the wrong-format handling.
		if (ret == null) throw new IllegalArgumentException("Invalid date value: '" + pText + "'");
		return ret;
	}

}
