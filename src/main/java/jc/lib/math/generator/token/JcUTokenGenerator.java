/*
 * Produces a token of exactly pLength characters. It salts and hashes fresh random numbers,
 * appending each hash until the text is long enough, then cuts it to length.
 */
package jc.lib.math.generator.token;

import java.math.BigInteger;
import java.security.SecureRandom;

import jc.lib.io.textencoded.hash.JcHasher;

public class JcUTokenGenerator {

	public static String generateToken(String pSalt, int pLength) {
		final StringBuilder sb = new StringBuilder();
		while (sb.length() < pLength) {
			// Each round draws a random number of pLength * 8 bits. A pLength of 0 skips the loop
			// and returns an empty string.
			final BigInteger value = new BigInteger(pLength * 8, new SecureRandom());
			final String hash = JcHasher.hashPassword("" + value, pSalt);
			sb.append(hash);
		}
		return sb.substring(0, pLength);
	}

}
