package com.qihoo360.mobilesafe.dualphonesdk;

import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

class SysIdTypeSwitchMapOne {
    static final int[] $SwitchMap$com$qihoo360$mobilesafe$dual$base$BaseDualTelephony$SysIdType = new int[BaseDualTelephony.SysIdType.values().length];

    static {
        try {
            $SwitchMap$com$qihoo360$mobilesafe$dual$base$BaseDualTelephony$SysIdType[BaseDualTelephony.SysIdType.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qihoo360$mobilesafe$dual$base$BaseDualTelephony$SysIdType[BaseDualTelephony.SysIdType.MMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qihoo360$mobilesafe$dual$base$BaseDualTelephony$SysIdType[BaseDualTelephony.SysIdType.SMS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
