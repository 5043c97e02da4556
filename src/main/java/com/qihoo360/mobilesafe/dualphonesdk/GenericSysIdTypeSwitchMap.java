/*
 * Table from each SysIdType ordinal to the case number used by GenericDualTelephony's switch: CALL
 * is 1, MMS is 2 and SMS is 3. Each assignment is guarded separately, so a constant absent at run
 * time leaves its entry at 0.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

class GenericSysIdTypeSwitchMap {
    static final int[] caseNumbers = new int[BaseDualTelephony.SysIdType.values().length];

    static {
        try {
            caseNumbers[BaseDualTelephony.SysIdType.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[BaseDualTelephony.SysIdType.MMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseNumbers[BaseDualTelephony.SysIdType.SMS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
