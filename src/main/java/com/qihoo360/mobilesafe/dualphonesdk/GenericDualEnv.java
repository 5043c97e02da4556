/*
 * Single-card fallback environment. It reports one card of type 1 and reads per-slot operator
 * codes from a comma-separated system property. Every slot uses the platform's shared carrier
 * table and preferred-APN URI. setPrefApn writes through getPreferAPNUri, so a subclass that
 * overrides that URI redirects the update as well.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;

public class GenericDualEnv extends BaseDualEnv {
    public int getCardCount() {
        return 1;
    }

    public String getOperatorNumeric(int simId) {
        // Example: with the property "46000,46001", simId 0 gives 46000 and simId 2 gives null. A
        // negative id, an empty entry or an empty property also gives null.
        String[] operators = SystemProperties.get("gsm.sim.operator.numeric").split(",");
        return simId >= 0 && simId < operators.length && !TextUtils.isEmpty(operators[simId]) ? operators[simId] : null;
    }

    public Intent getApnSetIntent() {
        return new Intent(Settings.ACTION_APN_SETTINGS);
    }

    public Uri getPreferAPNUri(int simId) {
        return Uri.parse("content://telephony/carriers/preferapn");
    }

    public Uri getCarrierUri(int simId) {
        return Telephony.Carriers.CONTENT_URI;
    }

    public int getCardType(int simId) {
        return 1;
    }

    public Cursor getApnCursor(Context ctx, int simId, String uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // simId is ignored; the caller's uri string is parsed and queried as given.
        return ctx.getContentResolver().query(Uri.parse(uri), projection, selection, selectionArgs, sortOrder);
    }

    public void setPrefApn(Context ctx, int simId, int id) {
        ContentValues values = new ContentValues();
        values.put("apn_id", id);
        // Goes through the overridable getPreferAPNUri. In Android51DualEnv, slot 1 with
        // subscription 7 updates .../preferapn/subId/7.
        ctx.getContentResolver().update(this.getPreferAPNUri(simId), values, null, null);
    }
}
