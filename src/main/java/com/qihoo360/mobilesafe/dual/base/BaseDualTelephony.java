/*
 * Hands out a phone per SIM slot and names the column that tags calls, MMS or SMS with their card.
 */
package com.qihoo360.mobilesafe.dual.base;

public abstract class BaseDualTelephony {
    public enum SysIdType {
        CALL,
        MMS,
        SMS
    }

    public abstract BaseDualPhone getPhone(int simId);

    public abstract String getSysIdColumn(SysIdType type);
}
