/*
 * No-op telephony: the context is ignored, every slot gets a fresh StubDualPhone, and no card
 * column is reported for any record type.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

public class StubDualTelephony extends BaseDualTelephony {
    public StubDualTelephony(Context context) {
    }

    public BaseDualPhone getPhone(int simId) {
        return new StubDualPhone();
    }

    public String getSysIdColumn(SysIdType type) {
        return null;
    }
}
