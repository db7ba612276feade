/*
 * Exercises a parameter resolver through a small record whose value is a single string, split on
 * commas when an array is asked for. The typed getters parse that string or throw a specific
 * exception for each failure. The defaulted and "R" overloads return a fallback or null instead of
 * throwing. The "Var" getters wrap the outcome in a variable object that carries the value, a
 * missing flag and any parse failure. The last test checks each numeric and boolean variable's
 * divergence test against a differing and an equal value.
 */
package jc.lib.lang.variable.resolver;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterFormatException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterInvalidStringException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterMissingException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;
import jc.lib.lang.variable.resolver.variables.JcAVariable;
import jc.lib.lang.variable.resolver.variables.JcVariableBool;
import jc.lib.lang.variable.resolver.variables.JcVariableByte;
import jc.lib.lang.variable.resolver.variables.JcVariableDouble;
import jc.lib.lang.variable.resolver.variables.JcVariableFloat;
import jc.lib.lang.variable.resolver.variables.JcVariableInt;
import jc.lib.lang.variable.resolver.variables.JcVariableLong;
import jc.lib.lang.variable.resolver.variables.JcVariableShort;

class JcIValueResolverTest {

	/** A caller's resolver: one request parameter "p" */
	record Param(String getParamValue, boolean isMissing) implements JcIValueResolver<Param> {
		@Override
		public String getParamName() {
			return "p";
		}

		/**
		 * Splitting on commas is what makes "a,b" come back from the array getters as two
		 * elements.
		 */
		@Override
		public String[] getParamValues() {
			return getParamValue.split(",");
		}
	}

	/**
	 * Builds a present parameter; a null pValue models a parameter that is present but has no
	 * value, which the tests keep apart from MISSING.
	 */
	private static Param p(final String pValue) {
		return new Param(pValue, false);
	}

	/**
	 * The only instance flagged missing; its null value must never decide an outcome, since the
	 * missing check has to come first.
	 */
	private static final Param MISSING = new Param(null, true);

	@Test
	void typedGetters() throws Exception {
		assertEquals(42, p("42").getInt());
		assertEquals(-7L, p("-7").getLong());
		assertEquals(2.5, p("2.5").getDouble());
		// "TRUE" in capitals shows that boolean parsing ignores case.
		assertTrue(p("TRUE").getBool());
		assertEquals("x y", p("x y").getString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-31"), p("2024-01-31").getDate());
		assertArrayEquals(new String[] { "a", "b" }, p("a,b").getStringArray());
		// "seconds" resolving to SECONDS shows that enum lookup ignores case as well.
		assertEquals(TimeUnit.SECONDS, p("seconds").getEnum(TimeUnit.class));
		final Param one = p("1");
		// Each ensure call returns its own receiver, so checks chain and end on the resolver
		// itself.
		assertSame(one, one.notMissing().notNull().notEmpty());
	}

	@Test
	void defaultsAndEnsureErrors() {
		final Param empty = p(""), nul = p(null), bad = p("abc");
		// The failures are checked in this order: missing, then null, then empty string, then a
		// format error from parsing.
		assertThrows(JcXParameterMissingException.class, MISSING::getInt);
		assertThrows(JcXParameterNullException.class, nul::getInt);
		assertThrows(JcXParameterInvalidStringException.class, empty::getInt);
		assertThrows(JcXParameterFormatException.class, bad::getInt);
		assertThrows(JcXParameterFormatException.class, bad::getBool);
		assertThrows(JcXParameterFormatException.class, () -> bad.getEnum(TimeUnit.class));
		// Unlike the other typed getters, a bad date surfaces as the plain NumberFormatException,
		// not the parameter format exception.
		assertThrows(NumberFormatException.class, bad::getDate);
		assertThrows(JcXParameterMissingException.class, MISSING::notMissing);
		assertThrows(JcXParameterMissingException.class, MISSING::getString);
		// getString skips the null and empty checks, so "" and null come back as they are; only a
		// missing parameter throws.
		assertEquals("", empty.getString());
		assertNull(nul.getString());
		// The defaulted overload catches the format failure on "abc" and yields 7, while the "R"
		// variant yields null.
		assertEquals(7, bad.getInt(7));
		assertNull(bad.getIntR());
		assertEquals("d", MISSING.getString("d"));
		assertArrayEquals(new String[] { "d" }, MISSING.getStringArray(new String[] { "d" }));
		assertEquals(TimeUnit.DAYS, bad.getEnum(TimeUnit.class, TimeUnit.DAYS));
		// Null and empty are separate states: a null value is not reported as empty.
		assertTrue(nul.isNull() && !nul.isEmpty() && empty.isEmpty());
	}

	/**
	 * Checks that a variable's flags agree: wrong format and a stored parse exception always go
	 * together, and isOK holds only when the value is neither missing nor badly formatted.
	 */
	private static void assertVar(final JcAVariable<?> pVar, final Object pValue, final boolean pMissing, final boolean pWrongFormat) {
		assertEquals(pValue, pVar.getValue());
		assertEquals(pMissing, pVar.isMissing());
		assertEquals(pWrongFormat, pVar.isWrongFormat());
		assertEquals(pWrongFormat, pVar.hasParseException());
		assertEquals(!pMissing && !pWrongFormat, pVar.isOK());
	}

	@Test
	void variableResults() throws Exception {
		assertVar(p("42").getIntVar(), 42, false, false);
		assertVar(p("true").getBoolVar(), true, false, false);
		assertVar(p("-1.5").getDoubleVar(), -1.5, false, false);
		assertVar(p("s").getStringVar(), "s", false, false);
		assertVar(p("DAYS").getEnumVar(TimeUnit.class), TimeUnit.DAYS, false, false);
		assertVar(p("2024-01-31").getDateVar(), new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-31"), false, false);
		assertArrayEquals(new String[] { "a", "b" }, p("a,b").getStringArrayVar().getValue());
		assertVar(p("x").getIntVar(), null, false, true);
		assertInstanceOf(NumberFormatException.class, p("x").getLongVar().getParseException());
		assertVar(p("yes").getBoolVar(), null, false, true);
		assertVar(p("x").getDateVar(), null, false, true);
		// A present null value is neither missing nor wrong, so the variable still counts as OK
		// even though its value is null.
		assertVar(p(null).getIntVar(), null, false, false);
		assertVar(MISSING.getIntVar(), null, true, false);
		// getValueOr supplies 5 because a missing variable holds no value.
		assertEquals(5, MISSING.getIntVar().getValueOr(5));
	}

	@Test
	void variablesDivergeOnlyFromOtherValues() {
		// A variable built with no argument holds no value, so it diverges even from 1.
		assertTrue(new JcVariableInt("1").diverges(2) && !new JcVariableInt("1").diverges(1) && new JcVariableInt().diverges(1));
		assertTrue(new JcVariableLong("1").diverges(2) && !new JcVariableLong("1").diverges(1));
		assertTrue(new JcVariableDouble("1").diverges(2) && !new JcVariableDouble("1").diverges(1));
		assertTrue(new JcVariableFloat("1").diverges(2) && !new JcVariableFloat("1").diverges(1));
		assertTrue(new JcVariableShort("1").diverges((short) 2) && !new JcVariableShort("1").diverges((short) 1));
		assertTrue(new JcVariableByte("1").diverges((byte) 2) && !new JcVariableByte("1").diverges((byte) 1));
		assertTrue(new JcVariableBool("true").diverges(false) && !new JcVariableBool("true").diverges(true));
	}

}
