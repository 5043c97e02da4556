/*
 * Telephony backed by subscriptions. getPhone resolves a slot to its subscription id and builds a
 * ListenablePhone from a TelephonyManager and an SmsManager bound to that id. The card column is
 * the platform's own subscription column for each record type, so no provider probing is needed.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;

public class Android51DualTelephony extends GenericDualTelephony {
    public Android51DualTelephony(Context context) {
        super(context);
    }

    public BaseDualPhone getPhone(int simId) {
        int subId = Android51DualEnv.getSubId(this.context, simId);
        // Creates a manager scoped to one subscription. Reads through it reflect that slot's SIM
        // rather than the default one.
        TelephonyManager telephony = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).createForSubscriptionId(subId);
        return new ListenablePhone(this.context, telephony, SmsManager.getSmsManagerForSubscriptionId(subId));
    }

    public String getSysIdColumn(SysIdType type) {
        // The switch goes through the ordinal table, so CALL, MMS and SMS map to cases 1, 2 and 3.
        // An entry of 0 falls to default and gives null.
        switch (Android51SysIdTypeSwitchMap.caseNumbers[type.ordinal()]) {
            case 1:
                return CallLog.Calls.PHONE_ACCOUNT_ID;
            case 2:
                return Telephony.Mms.SUBSCRIPTION_ID;
            case 3:
                return Telephony.Sms.SUBSCRIPTION_ID;
            default:
                return null;
        }
    }
}
