/*
 * No-op BaseDualEnv that reports a single card and answers every other query with null or 0, or
 * does nothing; DualPhoneSelector uses it for type code 18. Callers must handle the null intent,
 * URIs and cursor.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;

public class StubDualEnv extends BaseDualEnv {
    public int getCardCount() {
        return 1;
    }

    public String getOperatorNumeric(int simId) {
        return null;
    }

    public Intent getApnSetIntent() {
        return null;
    }

    public Uri getPreferAPNUri(int simId) {
        return null;
    }

    public Uri getCarrierUri(int simId) {
        return null;
    }

    public int getCardType(int simId) {
        return 0;
    }

    /**
     * Returns null rather than an empty cursor, so callers must null-check before reading rows.
     */
    public Cursor getApnCursor(Context ctx, int simId, String uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public void setPrefApn(Context ctx, int simId, int id) {
    }
}
