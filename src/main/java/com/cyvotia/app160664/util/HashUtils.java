package com.cyvotia.app160664.util;

import com.cyvotia.app160664.error.ErrorHandler;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    /**
     * One digest instance is shared across calls. If MD5 is missing at class load, it stays null
     * and is retried on each call.
     */
    static MessageDigest md = null;

    static {
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            ErrorHandler.handleException(e);
        }
    }

    /**
     * Perform a MD5 hash on a string and return the hash as a string
     * 
     * @param stringToMd5Hash
     *            The string to hash
     * @return a String of the MD5 hex string, or the input if MD5 is unavailable
     */
    public static String getMd5Hash(String stringToMd5Hash) {
        StringBuilder digest = new StringBuilder();
        // This is so we don't allocate the hash algorithms every time
        try {
            if (md == null) {
                md = MessageDigest.getInstance("MD5");
            }
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte data[] = md.digest(stringToMd5Hash.getBytes());
            BigInteger number = new BigInteger(1, data);
            digest.append(number.toString(16));
            // BigInteger drops leading zeros, so the result is padded to 32 hex digits. A digest
            // starting 0x0a gives 31 digits before padding.
            while (digest.length() < (128 / 4)) { // MD5 hash is 128 bit key and
                // each hex character is 4
                // bits
                digest.insert(0, '0');
            }
        } catch (NoSuchAlgorithmException e) {
            ErrorHandler.handleException(e);
            // If MD5 is unavailable, the input is returned unhashed.
            return stringToMd5Hash;
        }
        return digest.toString();
    }
}
