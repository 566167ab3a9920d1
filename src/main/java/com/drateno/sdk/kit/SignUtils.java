/*
 * Signs text by hashing its UTF-8 bytes with MD5 and printing the digest as fixed-width hex.
 */
package com.drateno.sdk.kit;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /** The MD5 of the text, as 32 lower-case hex digits. */
    public static String sign(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative and %032x restores leading zero digits, so a
            // digest starting with byte 0x0a still prints 32 characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
