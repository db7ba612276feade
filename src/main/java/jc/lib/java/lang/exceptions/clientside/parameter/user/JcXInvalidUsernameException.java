/*
 * Signals a rejected username, built either from a reason or, through the flag overload, from the
 * username itself. It reports HTTP 401 and reuses its full message as the German short text.
 */
package jc.lib.java.lang.exceptions.clientside.parameter.user;

public class JcXInvalidUsernameException extends JcXInvalidUsernameOrPasswordException {
	private static final long serialVersionUID = 6197580826821401733L;

	public JcXInvalidUsernameException(String pReason) {
		super(pReason);
	}

	public JcXInvalidUsernameException(
			final String pUsername
			, final boolean pDummy // only distinguishes this overload from the reason constructor
	) {
		super("Invalid username: '"+pUsername+"'!");
	}

	@Override
	public int getHttpErrorCode() {
		return 401;
	}

	@Override
	public String getMessage_short_german() {
		return getMessage();
	}
}
