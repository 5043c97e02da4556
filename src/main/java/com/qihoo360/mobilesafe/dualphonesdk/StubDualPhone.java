/*
 * BaseDualPhone whose every operation does nothing and reports failure or absence: booleans are
 * false, ints are 0, objects are null, and void methods return with no effect. None of the
 * declared RemoteExceptions is ever thrown.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.app.PendingIntent;
import android.content.Context;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;

import java.util.ArrayList;

public class StubDualPhone extends BaseDualPhone {
    public void endCall() throws RemoteException {
    }

    public boolean hangUpCall() throws RemoteException {
        // False reports that no call was ended.
        return false;
    }

    public boolean isRinging() throws RemoteException {
        return false;
    }

    public void dailPhone(Context context, String number) {
    }

    public boolean phoneCall(Context context, String number) {
        return false;
    }

    public void silenceRinger() throws RemoteException {
    }

    public void answerRingingCall() throws RemoteException {
    }

    public boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        // Nothing is sent; callers that treat false as a failed send will take their failure path.
        return false;
    }

    public boolean sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        return false;
    }

    public SmsMessageBase[] getSmsMessage(Object[] pdus) {
        // Null rather than an empty array, so callers must check before iterating.
        return null;
    }

    public String getIMSI() {
        return null;
    }

    public String getIMEI() {
        return null;
    }

    public boolean hasIccCard() {
        // False, so this phone always reports having no card, and getCardState and getCardOperator
        // give nothing further.
        return false;
    }

    public int getCardState() {
        return 0;
    }

    public String getCardOperator() {
        return null;
    }

    public int getCallState() throws RemoteException {
        return 0;
    }

    public int getPhoneType() {
        return 0;
    }

    public int getNetworkType() {
        return 0;
    }

    public int getDataState() {
        return 0;
    }

    public boolean isAvailable() {
        return false;
    }

    /**
     * The listener is never registered, so it receives no callbacks.
     */
    public void listen(PhoneStateListener callback, int events) {
    }

    public ITelephony getTelephonyService() {
        // Null, so any code that reaches ITelephony through this phone must check before calling
        // it.
        return null;
    }
}
