/*
 * Returns true when Build.MODEL exactly matches a given name. A null or empty list gives false, as
 * does a null entry reached before any match.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.os.Build;

public class DeviceModelChecker {
    public static boolean isModelIn(String... supported) {
        boolean ret = false;

        try {
            if (supported != null && supported.length != 0) {
                for (String support : supported) {
                    if (support.equals(Build.MODEL)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ;
        }

        return ret;
    }
}
