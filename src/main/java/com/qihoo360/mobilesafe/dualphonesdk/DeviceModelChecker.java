package com.qihoo360.mobilesafe.dualphonesdk;

import android.os.Build;

public class DeviceModelChecker {
    public static boolean isModelIn(String... supported) {
        boolean ret = false;

        try {
            if (supported != null && supported.length != 0) {
                String[] models = supported;
                int count = supported.length;

                for (int i = 0; i < count; ++i) {
                    String support = models[i];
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
