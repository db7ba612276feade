package jc.lib.io.textencoded.hash;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class JcHasher {

	/**
	 * Changing this changes every hash, so stored hashes would no longer match.
	 */
	private static final int ITERATIONS = 600_000; // a slow hash, so leaked hashes are costly to brute force

	private JcHasher() {}

	/** lowercase hex PBKDF2 (HMAC-SHA-256, 256 bits) of pPassword with pSalt; an empty salt, which the JDK refuses, is taken as one zero byte */
	public static String hashPassword(final String pPassword, final String pSalt) {
		try {
			// The same password and salt always give the same 64-character hex string (256 bits =
			// 32 bytes).
			final PBEKeySpec spec = new PBEKeySpec(pPassword.toCharArray(), pSalt.isEmpty() ? new byte[1] : pSalt.getBytes(StandardCharsets.UTF_8), ITERATIONS, 256);
			final byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			return HexFormat.of().formatHex(hash);
		} catch (final GeneralSecurityException e) {
			throw new IllegalStateException(e); // every JRE has PBKDF2WithHmacSHA256
		}
	}

}
