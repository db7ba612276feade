/*
 * Invalid-parameter exception for a failed login that also offers an HTTP status and a fixed short
 * German text.
 */
package jc.lib.java.lang.exceptions.clientside.parameter.user;

import jc.lib.java.lang.exceptions.clientside.parameter.JcXParameterInvalidException;

public class JcXInvalidUsernameOrPasswordException extends JcXParameterInvalidException {
	private static final long serialVersionUID = -2246046950476405125L;

	public JcXInvalidUsernameOrPasswordException(final String pReason) {
		super(pReason);
	}

	/** 401 Unauthorized */
	public int getHttpErrorCode() {
		return 401;
	}

	/**
	 * Returns the same text whatever pReason was given.
	 */
	public String getMessage_short_german() {
		return "Benutzername oder Passwort falsch!";
	}
}
