/*
 * Turns one named, string-valued parameter into typed values. Implementers supply only the name,
 * the raw value, the raw value split into several values, and whether the parameter is missing;
 * the default methods build validation and conversion on top of those four. Each type follows the
 * same pattern: a strict getter checks the value with ensureValidValue, parses it, and wraps any
 * parse failure in a format exception. Overloads that take a default catch every exception and
 * return that default, the R variants return boxed values with null as the default, and the Var
 * variants wrap the raw value without validating it.
 */
package jc.lib.lang.variable.resolver;

import java.lang.reflect.Type;
import java.util.Date;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterFormatException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterInvalidException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterInvalidStringException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterMissingException;
import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterNullException;
import jc.lib.lang.JcUEnum;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.variable.JcUBool;
import jc.lib.lang.variable.resolver.variables.JcVariableBool;
import jc.lib.lang.variable.resolver.variables.JcVariableByte;
import jc.lib.lang.variable.resolver.variables.JcVariableDate;
import jc.lib.lang.variable.resolver.variables.JcVariableDouble;
import jc.lib.lang.variable.resolver.variables.JcVariableEnum;
import jc.lib.lang.variable.resolver.variables.JcVariableFloat;
import jc.lib.lang.variable.resolver.variables.JcVariableInt;
import jc.lib.lang.variable.resolver.variables.JcVariableLong;
import jc.lib.lang.variable.resolver.variables.JcVariableShort;
import jc.lib.lang.variable.resolver.variables.JcVariableString;
import jc.lib.lang.variable.resolver.variables.JcVariableStringArray;

public interface JcIValueResolver<T extends JcIValueResolver<?>>{
	/**
	 * Each constant is made with a constructor, so it is a separate object from autoboxed or
	 * cached values: comparing with == tells it apart even from an equal value such as
	 * Boolean.FALSE.
	 */
	public static final Boolean MISSING_BOOL = new Boolean(false);
	public static final Byte MISSING_BYTE = new Byte((byte)-1);
	public static final Short MISSING_SHORT = new Short((short)-1);
	public static final Integer MISSING_INT = new Integer(-1);
	public static final Long MISSING_LONG = new Long(-1);
	public static final Float MISSING_FLOAT = new Float(-1.0f);
	public static final Double MISSING_DOUBLE = new Double(-1.0);
	public static final String MISSING_STRING = new String(); // no val
	/**
	 * Holds the time at which the interface was initialised, not a fixed date.
	 */
	public static final Date MISSING_DATE = new Date();
	public String getParamName();
	public String getParamValue();
	public String[] getParamValues() throws JcXParameterFormatException;
	/**
	 * Missing is reported by the implementer on its own, separately from a present parameter whose
	 * value is null.
	 */
	public boolean isMissing();
	/**
	 * Depends only on the raw value, so a missing parameter may also report null, depending on
	 * what getParamValue returns for it.
	 */
	public default boolean isNull() {
		if(this.getParamValue()==null)
			return true;
		return false;
	}
	/**
	 * Null counts as not empty, so the null and empty checks never both fire. Only a zero-length
	 * value is empty: "" gives true, " " gives false.
	 */
	public default boolean isEmpty() {
		String pv = this.getParamValue();
		if (pv==null)
			return false;
		else if(pv.length()<1)
			return true;
		return false;
	}
	/**
	 * Returns this so checks can be chained, for example notMissing().notNull().getInt().
	 */
	public default JcIValueResolver<T> notMissing() throws JcXParameterMissingException{
		this.ensureValidValue_notMissing();
		return this;
	}
	public default JcIValueResolver<T> notNull() throws JcXParameterNullException{
		this.ensureValidValue_notNull();
		return this;
	}
	public default JcIValueResolver<T> notEmpty() throws JcXParameterInvalidStringException{
		this.ensureValidValue_notEmpty();
		return this;
	}
	public default void ensureValidValue_notMissing() throws JcXParameterMissingException{
		if (this.isMissing())
			throw new JcXParameterMissingException("Parameter '"+this.getParamName()+"' is missing!");
	}
	public default void ensureValidValue_notNull() throws JcXParameterNullException{
		if (this.isNull())
			throw new JcXParameterNullException("Parameter '"+this.getParamName()+"' is null!");
	}
	public default void ensureValidValue_notEmpty() throws JcXParameterInvalidStringException{
		if (this.isEmpty())
			throw new JcXParameterInvalidStringException("Parameter '"+this.getParamName()+"' is invalid!");
	}
	/**
	 * Missing is checked first so an absent parameter is reported as missing, not as null. The
	 * empty check comes last, and it relies on isEmpty returning false for null.
	 */
	public default void ensureValidValue() throws JcXParameterMissingException,JcXParameterNullException,JcXParameterInvalidStringException{
		this.ensureValidValue_notMissing();
		this.ensureValidValue_notNull();
		this.ensureValidValue_notEmpty();
	}
	/**
	 * Always throws. pType is printed through its toString, so Integer.class appears in the
	 * message as "class java.lang.Integer".
	 */
	public default void raiseException(Type pType, Exception pParentException) throws JcXParameterInvalidException {
		throw new JcXParameterInvalidException("Parameter '"+this.getParamName()+"' has invalid "+pType+" value: '"+this.getParamValue()+"'!",pParentException);
	}
	public default boolean getBool() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			// ensureValidValue has just rejected null, so toLowerCase gets a non-null value as
			// long as getParamValue returns the same value again.
			return JcUBool.parse(this.getParamValue().toLowerCase());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid boolean value: '"+this.getParamValue()+"'!",e);
		}
	}
	/**
	 * Swallows every failure, including missing, null and empty, so the caller cannot tell which
	 * one caused the default.
	 */
	public default boolean getBool(boolean pDefault) {
		try {
			return this.getBool();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Boolean getBoolR(Boolean pDefault) {
		try {
			return this.getBool();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	/**
	 * Yields null when the parameter is missing, null, empty or unparseable.
	 */
	public default Boolean getBoolR() {
		return this.getBoolR(null);
	}
	/**
	 * No validation here: a present null or empty value is passed unchanged to the wrapper, and
	 * only a missing parameter gets the no-argument constructor.
	 */
	public default JcVariableBool getBoolVar() {
		if(this.isMissing())
			return new JcVariableBool();
		return new JcVariableBool(this.getParamValue());
	}
	public default byte getByte() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			// The range is -128 to 127, so "200" throws NumberFormatException, which is rethrown
			// as a format exception.
			return Byte.parseByte(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid long value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default byte getByte(byte pDefault) {
		try {
			return this.getByte();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Byte getByteR(Byte pDefault) {
		try {
			return this.getByte();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Byte getByteR() {
		return this.getByteR(null);
	}
	public default JcVariableByte getByteVar() {
		if(this.isMissing())
			return new JcVariableByte();
		return new JcVariableByte(this.getParamValue());
	}
	public default short getShort() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			return Short.parseShort(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid long value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default short getShort(short pDefault) {
		try {
			return this.getShort();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Short getShortR(Short pDefault) {
		try {
			return this.getShort();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Short getShortR() {
		return this.getShortR(null);
	}
	public default JcVariableShort getShortVar() {
		if(this.isMissing())
			return new JcVariableShort();
		return new JcVariableShort(this.getParamValue());
	}
	public default int getInt() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			// parseInt does not trim, so " 42" fails while "+7" and "-7" parse. Values outside the
			// int range fail instead of wrapping around.
			return Integer.parseInt(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid long value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default int getInt(int pDefault) {
		try {
			return this.getInt();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Integer getIntR(Integer pDefault) {
		try {
			return this.getInt();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Integer getIntR() {
		return this.getIntR(null);
	}
	public default JcVariableInt getIntVar() {
		if(this.isMissing())
			return new JcVariableInt();
		return new JcVariableInt(this.getParamValue());
	}
	public default long getLong() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			// "9223372036854775808" is one past Long.MAX_VALUE, so it fails with a format
			// exception.
			return Long.parseLong(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid long value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default long getLong(long pDefault) {
		try {
			return this.getLong();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Long getLongR(Long pDefault) {
		try {
			return this.getLong();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Long getLongR() {
		return this.getLongR(null);
	}
	public default JcVariableLong getLongVar() {
		if(this.isMissing())
			return new JcVariableLong();
		return new JcVariableLong(this.getParamValue());
	}
	public default float getFloat() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			// parseFloat trims surrounding whitespace and accepts forms such as "1e3" and "NaN". A
			// value too large for float gives Infinity rather than an error.
			return Float.parseFloat(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid double value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default float getFloat(float pDefault) {
		try {
			return this.getFloat();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Float getFloatR(Float pDefault) {
		try {
			return this.getFloat();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Float getFloatR() {
		return this.getFloatR(null);
	}
	public default JcVariableFloat getFloatVar() {
		if(this.isMissing())
			return new JcVariableFloat();
		return new JcVariableFloat(this.getParamValue());
	}
	public default double getDouble() throws JcXParameterFormatException, JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		this.ensureValidValue();
		try {
			return Double.parseDouble(this.getParamValue());
		}catch (Exception e) {
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid double value: '"+this.getParamValue()+"'!",e);
		}
	}
	public default double getDouble(double pDefault) {
		try {
			return this.getDouble();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Double getDoubleR(Double pDefault) {
		try {
			return this.getDouble();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default Double getDoubleR() {
		return this.getDoubleR(null);
	}
	public default JcVariableDouble getDoubleVar() {
		if(this.isMissing())
			return new JcVariableDouble();
		return new JcVariableDouble(this.getParamValue());
	}
	/**
	 * Checks only that the parameter is present, so a null or empty value is returned as it is.
	 */
	public default String getString() throws JcXParameterMissingException{
		this.ensureValidValue_notMissing();
		return this.getParamValue();
	}
	/**
	 * The default applies only when getString throws, which for a present parameter with a null
	 * value does not happen, so null comes back instead of pDefault.
	 */
	public default String getString(String pDefault) {
		try {
			return this.getString();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default JcVariableString getStringVar() {
		if(this.isMissing())
			return new JcVariableString();
		return new JcVariableString(this.getParamValue());
	}
	public default Date getDate() throws JcXParameterMissingException, JcXParameterNullException, JcXParameterInvalidStringException{
		// Validation failures keep their own exception types; parse failures are turned into the
		// unchecked exception below.
		this.ensureValidValue();
		try {
			// With null as the fallback, a null result means none of the formats tried by
			// tryParseAll matched.
			final Date ret = JcUDate.tryParseAll(this.getParamValue(), null);
			if(ret!=null)
				return ret;
		}catch (Exception e) {}
		// NumberFormatException is unchecked, so it is not listed in the throws clause and callers
		// must not expect a JcX exception here.
		throw new NumberFormatException("Parameter '"+this.getParamName()+"' has invalid Date value: '"+this.getParamValue()+"'!");
		
	}
	/**
	 * Also catches the NumberFormatException above, so an unparseable date yields pDefault.
	 */
	public default Date getDate(Date pDefault) {
		try {
			return this.getDate();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	public default JcVariableDate getDateVar() {
		if(this.isMissing())
			return new JcVariableDate();
		return new JcVariableDate(this.getParamValue());
	}
	/**
	 * Only presence is checked. How the value is split, and whether that can fail, is left to
	 * getParamValues.
	 */
	public default String[] getStringArray() throws JcXParameterFormatException, JcXParameterMissingException{
		this.ensureValidValue_notMissing();
		return this.getParamValues();
	}
	public default String[] getStringArray(String[] pDefault) {
		try {
			return this.getStringArray();
		}catch (Exception ignored) {
			return pDefault;
		}
	}
	/**
	 * Unlike the other Var methods, this one can throw, because getParamValues declares a checked
	 * exception.
	 */
	public default JcVariableStringArray getStringArrayVar() throws JcXParameterFormatException {
		if(this.isMissing())
			return new JcVariableStringArray();
		return new JcVariableStringArray(this.getParamValues());
	}
	
	/**
	 * No missing, null or empty check is made: the raw value goes straight to JcUEnum.resolve
	 * along with pDefault.
	 */
	public default <TEnum extends Enum<TEnum>> TEnum getEnum(Class<TEnum> pEnumClass, TEnum pDefault) {
		return JcUEnum.resolve(pEnumClass, this.getParamValue(), pDefault);
	}
	/**
	 * Passing null as the default makes a null result mean that nothing matched. That case becomes
	 * a format exception, including when the value is null or the parameter is missing.
	 */
	public default <TEnum extends Enum<TEnum>> TEnum getEnum(Class<TEnum> pEnumClass) throws JcXParameterFormatException {
		final TEnum val = this.getEnum(pEnumClass, null);
		if(val==null)
			throw new JcXParameterFormatException("Parameter '"+this.getParamName()+"' has invalid enum value: '"+this.getParamValue()+"'!");
		return val;
	}
	/**
	 * A present value that cannot be resolved still produces a wrapper, holding null, because the
	 * lenient getEnum is used.
	 */
	public default <TEnum extends Enum<TEnum>> JcVariableEnum<TEnum> getEnumVar(Class<TEnum> pEnumClass) {
		if(this.isMissing())
			return new JcVariableEnum<>();
		return new JcVariableEnum<>(this.getEnum(pEnumClass, null));
	}

}
