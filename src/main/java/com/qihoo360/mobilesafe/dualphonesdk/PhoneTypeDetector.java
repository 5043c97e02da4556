/*
 * Background thread that searches the system services named in Android51DualEnv.serviceNames for a
 * declared getPhoneTypeFromProperty(int) method. It calls that method for phone ids 0 and 1 and
 * stores a card mode on the owner. It then raises the owner's retry counter and, while the counter
 * is at most 5, sleeps five seconds and starts a new detection through
 * Android51DualEnv.startDetection. Each run overwrites cardMode, so the last completed run decides
 * it.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import java.lang.reflect.Method;

class PhoneTypeDetector extends Thread {
    final Android51DualEnv owner;
    final Context context;

    PhoneTypeDetector(Android51DualEnv owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        Object service = null;
        Method method = null;
        super.run();
        int count;
        int index;
        try {
            String[] serviceNames;
            serviceNames = Android51DualEnv.serviceNames;
            count = serviceNames.length;
            index = 0;

            String serviceName;
            // find the first system service exposing getPhoneTypeFromProperty(int)
            while (index < count) {
                serviceName = serviceNames[index];
                service = this.context.getApplicationContext().getSystemService(serviceName);
                if (service != null) {
                    try {
                        method = service.getClass().getDeclaredMethod("getPhoneTypeFromProperty", int.class);
                        if (method != null) {
                            break;
                        }
                    } catch (Exception e) {
                        ;
                    }
                }

                ++index;
            }

            // If no service offered the method, method is still null here, and the resulting
            // exception falls to the catch, which sets cardMode 1.
            method.setAccessible(true);
            // sum of the phone types of both slots
            int typeSum = (Integer) method.invoke(service, Android51DualEnv.phoneIdArg(0)) + (Integer) method.invoke(service, Android51DualEnv.phoneIdArg(1));
            // A sum of 3 (for example types 1 and 2) gives mode 2; a sum of 2, any other sum, and
            // any failure all give mode 1.
            if (typeSum == 2) {
                this.owner.cardMode = 1;
            } else if (typeSum == 3) {
                this.owner.cardMode = 2;
            } else {
                this.owner.cardMode = 1;
            }
        } catch (Exception e) {
            this.owner.cardMode = 1;
        }

        // retry the detection up to five times
        this.owner.retryCount += 1;
        if (this.owner.retryCount <= 5) {
            try {
                Thread.sleep(5000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Android51DualEnv.startDetection(this.owner, this.context);
        }

    }
}
