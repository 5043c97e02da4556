/*
 * BaseDualPhone built from three platform managers. Call control goes to the TelecomManager taken
 * from the context, and SIM, call and network reads go to the given TelephonyManager. SMS goes to
 * the given SmsManager. The two passed-in managers therefore decide which subscription is used.
 * Sending and calling catch every exception and return false. Listener registration is moved onto
 * the main thread when listen is called from any other thread.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.android.internal.telephony.SmsMessageBase;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;

import java.util.ArrayList;

class ListenablePhone extends BaseDualPhone {
    final TelephonyManager telephony;
    final SmsManager smsManager;
    /**
     * Taken from the context rather than passed in, so call control is the same for every slot.
     */
    final TelecomManager telecom;

    ListenablePhone(Context context, TelephonyManager telephony, SmsManager smsManager) {
        this.telephony = telephony;
        this.smsManager = smsManager;
        this.telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }

    public void endCall() throws RemoteException {
        this.telecom.endCall();
    }

    public boolean hangUpCall() throws RemoteException {
        // Performs the same action as endCall, but returns TelecomManager's result.
        return this.telecom.endCall();
    }

    public boolean isRinging() throws RemoteException {
        return this.telecom.isRinging();
    }

    public void dailPhone(Context context, String number) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. Exceptions from
        // startActivity propagate here, unlike in phoneCall.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean phoneCall(Context context, String number) {
        try {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // true only means the activity start did not throw; it says nothing about whether the
            // call connected.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void silenceRinger() throws RemoteException {
        this.telecom.silenceRinger();
    }

    public void answerRingingCall() throws RemoteException {
        this.telecom.acceptRingingCall();
    }

    public boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        try {
            this.smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            // true means the manager accepted the request without throwing. Send and delivery
            // results arrive only through the PendingIntents.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
        try {
            this.smsManager.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public SmsMessageBase[] getSmsMessage(Object[] pdus) {
        // Produces one result per PDU in input order, and an empty array gives an empty result.
        // Each element must be a byte[], or the cast throws ClassCastException.
        SmsMessageBase[] messages = new SmsMessageBase[pdus.length];
        for (int i = 0; i < pdus.length; ++i) {
            messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]).mWrappedSmsMessage;
        }

        return messages;
    }

    public String getIMSI() {
        return this.telephony.getSubscriberId();
    }

    public String getIMEI() {
        return this.telephony.getImei();
    }

    public boolean hasIccCard() {
        return this.telephony.hasIccCard();
    }

    public int getCardState() {
        return this.telephony.getSimState();
    }

    public String getCardOperator() {
        return this.telephony.getSimOperator();
    }

    public int getCallState() throws RemoteException {
        return this.telephony.getCallState();
    }

    public int getPhoneType() {
        return this.telephony.getPhoneType();
    }

    public int getNetworkType() {
        return this.telephony.getNetworkType();
    }

    public int getDataState() {
        return this.telephony.getDataState();
    }

    public boolean isAvailable() {
        // Narrower than hasIccCard: a card that is present but in any state other than READY
        // counts as unavailable.
        return this.telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void listen(PhoneStateListener callback, int events) {
        // On the main thread the listener is registered at once. Elsewhere, a ListenRunnable
        // carrying this phone, the callback and the event mask is posted to the main looper, so
        // registration happens only after listen has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.telephony.listen(callback, events);
        } else {
            new Handler(Looper.getMainLooper()).post(new ListenRunnable(this, callback, events));
        }
    }

    public ITelephony getTelephonyService() {
        // Looks up the telephony binder by service name. The result is therefore the same for
        // every slot, whatever managers this phone holds.
        return ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
    }
}
