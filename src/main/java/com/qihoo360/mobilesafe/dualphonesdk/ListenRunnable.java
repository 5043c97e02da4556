/*
 * Holds a listener and an event mask and, when run, passes them to the owning ListenablePhone's
 * listen method, so the registration runs on whatever thread executes this task.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.telephony.PhoneStateListener;

class ListenRunnable implements Runnable {
    final ListenablePhone owner;
    final PhoneStateListener listener;
    final int events;

    ListenRunnable(ListenablePhone owner, PhoneStateListener listener, int events) {
        this.owner = owner;
        this.listener = listener;
        this.events = events;
    }

    @Override
    public void run() {
        this.owner.listen(this.listener, this.events);
    }
}
