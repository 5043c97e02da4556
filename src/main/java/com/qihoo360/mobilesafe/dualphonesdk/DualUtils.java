/*
 * Static helpers that choose between a file in app-private storage and an asset of the same name,
 * plus a byte-hashing helper. Each candidate may have a companion ".timestamp" file whose first
 * line holds a decimal long. openNewest prefers the private copy when its timestamp is not older
 * than the asset's. Missing or unreadable timestamps count as 0, and all I/O failures are
 * swallowed.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DualUtils {
    public DualUtils() {
    }

    public static InputStream openNewest(Context c, String target) {
        InputStream in = null;
        // Ties go to the private file, so when neither timestamp exists (both 0) the private copy
        // is tried first, and the asset is used only if opening it fails.
        if(getFileTimestamp(c, target) >= getAssetTimestamp(c, target)) {
            try {
                in = c.openFileInput(target);
            } catch (Exception e) {
                ;
            }
        }

        // This second attempt also covers a private file that is newer but cannot be opened; null
        // comes back only when both opens fail.
        if(in == null) {
            try {
                in = c.getAssets().open(target);
            } catch (Exception e) {
                ;
            }
        }

        return in;
    }

    public static long getFileTimestamp(Context cx, String target) {
        FileInputStream in = null;

        try {
            in = cx.openFileInput(target + ".timestamp");
        } catch (Exception e) {
            ;
        }

        // Zero when the timestamp file cannot be opened, so openNewest treats that side as oldest.
        return in != null?readTimestamp(in):0L;
    }

    public static long getAssetTimestamp(Context cx, String target) {
        InputStream in = null;

        try {
            in = cx.getAssets().open(target + ".timestamp");
        } catch (Exception e) {
            ;
        }

        return in != null?readTimestamp(in):0L;
    }

    /**
     * Only the first line is parsed; a missing or non-numeric line makes this return 0, and both
     * streams are closed in every case.
     */
    private static long readTimestamp(InputStream in) {
        DataInputStream din = null;

        try {
            din = new DataInputStream(in);
            return Long.parseLong(din.readLine());
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                if(din != null) {
                    din.close();
                }

                if(in != null) {
                    in.close();
                }
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Returns null, after printing the stack trace, when the digest algorithm cannot be obtained.
     */
    public static byte[] digest(byte[] data) {
        MessageDigest inst = null;
        byte[] result = null;

        try {
            inst = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if(inst != null) {
            inst.update(data);
            result = inst.digest();
        }

        return result;
    }
}
