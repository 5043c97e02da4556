/*
 * Checks whether a content URI can be queried with the given projection. It returns TRUE when the
 * resolver gives back a cursor, which is closed at once, and FALSE when the resolver returns null
 * or the query throws.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

class UriQueryChecker {
    static Boolean check(Context context, Uri uri, String[] projection) {
        try {
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                cursor.close();
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            ;
        }

        return Boolean.FALSE;
    }
}
