/*
 * Computes MD5 hashes of strings, byte arrays, streams and files, returning hex text or raw bytes.
 * One digest is created lazily and kept in a shared field, and each hashing method asks
 * getDigestCopy for a clone of it so callers don't mix their updates. Byte and string inputs give
 * null on failure, while stream and file inputs give an empty string.
 */
package hashing;

import android.text.TextUtils;

import com.talnero.easysdk.device.AndroidUtils;

import syvito.util.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 Hashing utils.
 */
public final class HashUtils {

    public static MessageDigest sharedDigest;


    /**
     * Synchronized so two first callers can't both create the instance; if MD5 is unavailable the
     * error is logged and null is returned, and creation is tried again on the next call.
     */
    public static synchronized MessageDigest getDigest() {

        // MD5
        String algorithm = "MD5";

        if (sharedDigest == null) {
            try {
                sharedDigest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e) {
                SdkLog.errorWithCause("HashUtils", e.getMessage(), e);
            }
        }

        return sharedDigest;
    }

    public static MessageDigest getDigestCopy() {
        MessageDigest digest = getDigest();
        if (digest != null) {
            try {
                // MessageDigest state is per instance, so a clone lets one caller hash without
                // disturbing the shared digest.
                digest = (MessageDigest) digest.clone();
            } catch (Exception e) {
                SdkLog.debug("HashUtils", e.toString());
            }
        }
        return digest;
    }

    public static String digestString(String data) {
        if (data != null) {
            try {
                // Encoding as UTF-8 keeps the hash independent of the platform's default charset.
                return AndroidUtils.bytesToHex(digestBytes(data.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                SdkLog.errorWithCause("HashUtils", e.getMessage(), e);
            }
        }
        return null;
    }

    public static byte[] digestBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        MessageDigest digest = getDigestCopy();
        if (digest != null) {
            digest.update(bytes);
            return digest.digest();
        } else {
            return null;
        }
    }

    public static String digestStream(InputStream stream) {
        if (stream == null) {
            return "";
        }
        final int bufSize = 1024;
        byte[] buf = new byte[bufSize];
        int offset;
        try {
            MessageDigest digest = getDigestCopy();
            // read returns -1 at end of stream, ending the loop, and only the first offset bytes
            // of the buffer are fresh on each pass.
            while ((offset = stream.read(buf)) > 0) {
                digest.update(buf, 0, offset);
            }
            return AndroidUtils.bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String digestFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            return digestStream(fis);
        } catch (FileNotFoundException e) {
            return "";
        } finally {
            // Runs whether or not the open succeeded; after a failed open fis is still null.
            AndroidUtils.closeQuietly(fis);
        }
    }
}
