/*
 * Static helpers for an Android app: classifying the device as phone or pad from display metrics,
 * reading strings from a Bundle, a stream or a file, hex-formatting bytes, and closing resources
 * while ignoring close errors. readFile opens a stream, hands it to readStream and closes it again
 * in finally through closeQuietly, while bytesToHex builds on byteToHex, which builds on padLeft.
 * Failures in device detection, version lookup and file reading come back as defaults (phone, 0,
 * empty string) instead of exceptions.
 */
package com.talnero.easysdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

public final class AndroidUtils {
    /**
     * Device type detected from the screen size
     */
    public enum DeviceType {
        DEVICE_PHONE("phone"),
        DEVICE_PAD("pad");

        /**
         * Filled once by the static block below from values(), keyed by each constant's lowercase
         * string value.
         */
        private static final Map<String, DeviceType> typeByName = new HashMap<String, DeviceType>();

        private String value = "";

        static {
            for (DeviceType t : DeviceType.values()) {
                typeByName.put(t.value, t);
            }
        }

        DeviceType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Uses diagonal length in inches to determine device type.
     */
    public static DeviceType detectDeviceType(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
            float x = displayMetrics.widthPixels;
            float y = displayMetrics.heightPixels;

            int density = displayMetrics.densityDpi;
            float densityX = displayMetrics.xdpi;
            float densityY = displayMetrics.ydpi;

            // Takes the larger of the bucketed density and the measured per-axis dpi, which keeps
            // the inch size from growing when xdpi or ydpi are reported low. Example: 1080x1920
            // px, densityDpi 480, xdpi and ydpi 420 gives 2.25 by 4.0 inches, a diagonal of about
            // 4.59, so a phone.
            float dpiX = density > densityX ? density : densityX;
            float dpiY = density > densityY ? density : densityY;

            double size = Math.sqrt(Math.pow(x / dpiX, 2) + Math.pow(y / dpiY, 2));
            if (size < 6.5) {
                return DeviceType.DEVICE_PHONE;
            } else {
                return DeviceType.DEVICE_PAD;
            }
        } catch (Exception ignored) {
            // Any failure while reading the metrics falls back to phone.
            return DeviceType.DEVICE_PHONE;
        }
    }

    public static String getBundleValue(Bundle bundle, String key) {
        String value = bundle.getString(key);

        if (value != null) {
            return value;
        }

        // getInt returns 0 both for a missing key and for a non-int value, so a stored 0 can't be
        // told from absence and yields null.
        int intValue = bundle.getInt(key);
        if (intValue != 0) {
            return String.valueOf(intValue);
        }

        return null;
    }

    public static String byteToHex(byte b) {
        int value = b;
        // Bytes are signed, so adding 256 maps -1 to 255, which becomes "ff"; padLeft then turns a
        // one-digit value such as "a" into "0a".
        if (value < 0) {
            value += 256;
        }
        return padLeft(Integer.toHexString(value), 2, '0');
    }

    public static int getVersionCode(Context context) {
        String packagename = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packagename, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is not expected to be missing; if it is, 0 is returned.
            return 0;
        }
    }

    public static String padLeft(String source, int paddingSize, char padChar) {
        StringBuilder builder = new StringBuilder();

        // Counting starts at the source length, so a source already at or past paddingSize is
        // returned unchanged and never cut; a null source gives paddingSize pad characters.
        for (int i = source == null ? 0 : source.length(); i < paddingSize; i++) {
            builder.append(padChar);
        }

        if (source != null) {
            builder.append(source);
        }

        return builder.toString();
    }

    public static String readStream(InputStream in, boolean useUTF8) throws IOException {
        BufferedReader reader;
        if (useUTF8) {
            reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")));

        } else {
            // Without the flag the platform default charset is used.
            reader = new BufferedReader(new InputStreamReader(in));
        }

        StringBuffer builder = new StringBuffer();
        String line;
        // readLine drops line terminators and lines are joined with no separator, so "a\nb" comes
        // back as "ab", and the whole result is then trimmed.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }

        // Closing the reader also closes the caller's stream.
        reader.close();
        return builder.toString().trim();
    }

    public static String readFile(File f, boolean useUTF8) {
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(f);
            return readStream(fin, useUTF8);
        } catch (Exception e) {

            // Every failure, a missing file included, gives "", so a caller can't tell a missing
            // file from an empty one.
            return "";
        } finally {
            closeQuietly(fin);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    public static String bytesToHex(byte[] bytes) {
        // Null gives null; an empty array gives ""; each byte adds two lowercase hex digits.
        if (bytes == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(byteToHex(b));
        }
        return builder.toString();
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeZipFile(ZipFile zipFile) {
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException e) {
            }
        }
    }

    public static boolean isNullOrEmpty(String str) {
        // Whitespace-only strings do not count as empty.
        if (str == null || "".equals(str)) {
            return true;
        }

        return false;
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
