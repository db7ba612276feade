/*
 * Checks the full message, the short German text and HTTP code 401 of the invalid password and
 * invalid username exceptions.
 */
package jc.lib.java.lang.exceptions.clientside.parameter.user;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JcXInvalidUsernameOrPasswordExceptionTest {

	@Test
	void messagesAndHttpCode() {
		final JcXInvalidPasswordException p = new JcXInvalidPasswordException("bob", true);
		assertEquals("Invalid password for username: 'bob'!", p.getMessage());
		assertEquals("Passwort falsch!", p.getMessage_short_german());
		assertEquals(401, p.getHttpErrorCode());
		final JcXInvalidUsernameException u = new JcXInvalidUsernameException("bob", true);
		assertEquals("Invalid username: 'bob'!", u.getMessage());
		// The username exception's short German text is the same as its English message.
		assertEquals(u.getMessage(), u.getMessage_short_german());
		assertEquals(401, u.getHttpErrorCode());
		// With the single-string constructor, the argument becomes the whole message.
		assertEquals("why", new JcXInvalidUsernameException("why").getMessage());
	}
}
