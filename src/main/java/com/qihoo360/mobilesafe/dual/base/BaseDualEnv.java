/*
 * Abstract contract for per-SIM environment queries: the number of card slots, each slot's
 * operator code and card type, and where its APN and preferred-APN data lives, plus reading APNs
 * and choosing the preferred one. Every per-card call takes an int simId that names the slot.
 */
package com.qihoo360.mobilesafe.dual.base;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseDualEnv {
    public abstract int getCardCount();

    public abstract String getOperatorNumeric(int simId);

    public abstract Intent getApnSetIntent();

    public abstract Uri getPreferAPNUri(int simId);

    public abstract Uri getCarrierUri(int simId);

    public abstract int getCardType(int simId);

    public abstract Cursor getApnCursor(Context ctx, int simId, String uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract void setPrefApn(Context ctx, int simId, int id);
}
