/*
 * Environment backed by the platform SubscriptionManager. The slot count comes from the
 * subscription manager, and each slot's preferred-APN URI is narrowed by appending the
 * subscription id of that slot. The card type is one volatile value shared by all slots; it stays
 * 0 until it is set. The constructor starts a detection pass and hands it this instance. Operator,
 * carrier and APN-cursor behaviour is inherited from GenericDualEnv.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

public class Android51DualEnv extends GenericDualEnv {
    static String[] serviceNames = new String[]{Context.TELEPHONY_SERVICE};
    /**
     * Volatile so that a value written by another thread is seen by getCardType. Callers poll
     * until it leaves 0.
     */
    volatile int cardMode;
    int retryCount;
    private final Context context;

    public Android51DualEnv(Context context) {
        // The context is stored before detection starts, so it is already set when this instance
        // is handed over.
        this.context = context;
        startDetection(this, context);
    }

    static Integer phoneIdArg(int slot) {
        return slot;
    }

    static void startDetection(Android51DualEnv owner, Context context) {
        new PhoneTypeDetector(owner, context).start();
    }

    /**
     * Returns INVALID_SUBSCRIPTION_ID (-1) when the slot has no active subscription. For example,
     * slot 2 on a two-SIM setup yields -1.
     */
    static int getSubId(Context context, int simId) {
        SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(simId);
        return info == null ? SubscriptionManager.INVALID_SUBSCRIPTION_ID : info.getSubscriptionId();
    }

    public int getCardCount() {
        // This is the subscription manager's maximum count of active subscriptions, not a count of
        // inserted cards.
        return SubscriptionManager.from(this.context).getActiveSubscriptionInfoCountMax();
    }

    public int getCardType(int simId) {
        return this.cardMode;
    }

    public Uri getPreferAPNUri(int simId) {
        return Uri.withAppendedPath(super.getPreferAPNUri(simId), "subId/" + getSubId(this.context, simId));
    }
}
