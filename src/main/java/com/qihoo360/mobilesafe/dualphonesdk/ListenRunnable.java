package com.qihoo360.mobilesafe.dualphonesdk;

import android.telephony.PhoneStateListener;

class ListenRunnable implements Runnable {
    final ListenablePhone owner;
    final PhoneStateListener listener;
    final int events;

    ListenRunnable(ListenablePhone owner2, PhoneStateListener listener2, int events2) {
        this.owner = owner2;
        this.listener = listener2;
        this.events = events2;
    }

    @Override
    public void run() {
        this.owner.listen(this.listener, this.events);
    }
}
