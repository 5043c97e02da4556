/*
 * Picks a matching pair of BaseDualEnv and BaseDualTelephony implementations from a type code
 * given at construction. Codes are numeric strings, or "telephony..." names that mapTelephonyName
 * turns into numbers. Code 18 gets the stub pair, 23 the Android 5.1 pair, and 0 and all other
 * numbers the generic pair. If building the chosen pair throws, useFallbackImpl loads default
 * classes by reflection; if that fails too, the getters can return null.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

public class DualPhoneSelector {
    private String type = "00";
    private Context context = null;
    private BaseDualTelephony telephony = null;
    private BaseDualEnv env = null;

    public DualPhoneSelector(Context _context, String _type) {
        this.context = _context;
        this.type = _type;
        // Selection runs in the constructor, so the getters are filled as soon as the object
        // exists; calling selectImplementation again re-selects from the already normalised type.
        this.selectImplementation();
    }

    public void selectImplementation() {
        if(TextUtils.isEmpty(this.type)) {
            this.type = "00";
        }

        if(this.type.startsWith("telephony")) {
            this.type = this.mapTelephonyName(this.type);
        }

        // parseInt runs outside the try, so a non-numeric code such as "abc" throws
        // NumberFormatException to the caller instead of reaching the fallback.
        int type = Integer.parseInt(this.type);

        try {
            switch(type) {
                case 0:
                    this.env = new GenericDualEnv();
                    this.telephony = new GenericDualTelephony(this.context);
                    break;
                case 18:
                    this.env = new StubDualEnv();
                    this.telephony = new StubDualTelephony(this.context);
                    break;
                case 23:
                    this.env = new Android51DualEnv(this.context);
                    this.telephony = new Android51DualTelephony(this.context);
                    break;
                default:
                    this.env = new GenericDualEnv();
                    this.telephony = new GenericDualTelephony(this.context);
            }
        } catch (Throwable t) {
            this.useFallbackImpl(type);
        }

    }

    public BaseDualTelephony getTelephony() {
        return this.telephony;
    }

    public BaseDualEnv getEnv() {
        return this.env;
    }

    private String mapTelephonyName(String s) {
        // Unrecognised names such as "telephony_x" map to "00", the generic pair.
        return "telephonydefault".equals(s)?"00":("telephony_null".equals(s)?"18":("telephony_android51".equals(s)?"23":"00"));
    }

    public static String mapEnvName(String s) {
        // Maps "android51" to "23" and every other value, including "default", "error" and null,
        // to "00".
        return !"default".equals(s) && !"error".equals(s)?("android51".equals(s)?"23":"00"):"00";
    }

    /**
     * The type argument is not consulted. If the env class loads but the telephony class fails,
     * env holds the fallback instance while telephony keeps whatever the switch left.
     */
    private void useFallbackImpl(int type) {
        try {
            this.env = (BaseDualEnv) Class.forName("com.qihoo360.mobilesafe.dual.single.DefaultDualEnv").getConstructor(Context.class).newInstance(this.context);
            this.telephony = (BaseDualTelephony) Class.forName("com.qihoo360.mobilesafe.dual.single.DefaultDualTelephony").getConstructor(Context.class).newInstance(this.context);
        } catch (Throwable t) {
            ;
        }

    }
}
