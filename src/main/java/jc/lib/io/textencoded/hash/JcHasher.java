package jc.lib.io.textencoded.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class JcHasher {

	private JcHasher() {}

	/** lowercase hex SHA-256 of pSalt + pPassword */
	public static String hashPassword(final String pPassword, final String pSalt) {
		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			final byte[] hash = md.digest((pSalt + pPassword).getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(hash);
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e); // every JRE has SHA-256
		}
	}

}
