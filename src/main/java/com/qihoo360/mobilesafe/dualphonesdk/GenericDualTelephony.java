/*
 * Fallback telephony that gives every slot the same default-device phone. It detects a card column
 * by probing the call log, MMS or SMS provider for a "sim_id" column. The probe runs on a new
 * thread and is awaited for at most three seconds, so getSysIdColumn can block its caller that
 * long.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class GenericDualTelephony extends BaseDualTelephony {
    final Context context;

    public GenericDualTelephony(Context context) {
        this.context = context;
    }

    public BaseDualPhone getPhone(int simId) {
        // simId is ignored; every slot gets the default TelephonyManager and SmsManager.
        return new ListenablePhone(this.context, (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE), SmsManager.getDefault());
    }

    public String getSysIdColumn(SysIdType type) {
        Uri uri;
        switch (GenericSysIdTypeSwitchMap.caseNumbers[type.ordinal()]) {
            case 1:
                uri = CallLog.Calls.CONTENT_URI;
                break;
            case 2:
                uri = Telephony.Mms.CONTENT_URI;
                break;
            case 3:
                uri = Telephony.Sms.CONTENT_URI;
                break;
            default:
                return null;
        }

        FutureTask<Boolean> task = new FutureTask<>(new QueryCallable(this.context, uri, new String[]{"sim_id"}));
        // A separate thread lets the timed get give up on a slow provider. That thread keeps
        // running after the timeout.
        new Thread(task).start();
        try {
            // Only Boolean.TRUE names the column. FALSE, null, a timeout, an interruption or an
            // exception from the probe all give null.
            return Boolean.TRUE.equals(task.get(3L, TimeUnit.SECONDS)) ? "sim_id" : null;
        } catch (Exception e) {
            return null;
        }
    }
}
