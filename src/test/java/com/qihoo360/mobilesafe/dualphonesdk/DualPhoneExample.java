/*
 * Runnable demonstration rather than an assertion test. It fakes one active subscription per
 * operator code and builds a DualPhoneSelector for the chosen type. It then prints which
 * environment and telephony classes were picked, each card's operator, card mode, preferred-APN
 * URI and SIM state, and the card column for each record type. The type and the operator list come
 * from the "type" and "operators" JVM system properties.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class DualPhoneExample {
    @Test
    public void run() throws InterruptedException {
        // An empty type selects the generic pair, as DualPhoneSelectorTest checks.
        String type = System.getProperty("type", "");
        String[] operators = System.getProperty("operators", "46000,46001").split(",");
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The same list feeds the comma-separated property that GenericDualEnv.getOperatorNumeric
        // splits, so env and phone operators should agree per slot.
        ShadowSystemProperties.override("gsm.sim.operator.numeric", String.join(",", operators));
        TelephonyManager defaultTelephony = context.getSystemService(TelephonyManager.class);
        // GenericDualTelephony hands this default manager to every slot, so it carries the first
        // operator.
        shadowOf(defaultTelephony).setSimOperator(operators[0]);
        shadowOf(defaultTelephony).setSimState(TelephonyManager.SIM_STATE_READY);
        SubscriptionInfo[] subscriptions = new SubscriptionInfo[operators.length];
        for (int slot = 0; slot < operators.length; ++slot) {
            // Subscription ids are slot + 1: slot 0 gets id 1 and slot 1 gets id 2.
            subscriptions[slot] = SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot).buildSubscriptionInfo();
            TelephonyManager telephony = Shadow.newInstanceOf(TelephonyManager.class);
            shadowOf(telephony).setSimOperator(operators[slot]);
            shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
            // Registers the manager that createForSubscriptionId returns for this id inside
            // Android51DualTelephony.getPhone.
            shadowOf(defaultTelephony).setTelephonyManagerForSubscriptionId(slot + 1, telephony);
        }
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(subscriptions);

        DualPhoneSelector selector = new DualPhoneSelector(context, type);
        BaseDualEnv env = selector.getEnv();
        // Android51DualEnv's card mode is 0 until it is set, so this waits up to 20 × 100 ms = 2
        // s. Environments with a fixed card type exit the loop at once.
        for (int i = 0; i < 20 && env.getCardType(0) == 0; ++i) {
            Thread.sleep(100L);
        }
        System.out.println("type " + type + ": " + env.getClass().getSimpleName() + ", " + selector.getTelephony().getClass().getSimpleName() + ", " + env.getCardCount() + " card(s)");
        // The bound is getCardCount, which is 1 for the generic environment even when more
        // operators are listed.
        for (int simId = 0; simId < env.getCardCount(); ++simId) {
            BaseDualPhone phone = selector.getTelephony().getPhone(simId);
            System.out.println("card " + simId + ": env operator " + env.getOperatorNumeric(simId) + ", card mode " + env.getCardType(simId)
                    + ", preferred APN " + env.getPreferAPNUri(simId) + "; phone operator " + phone.getCardOperator() + ", SIM state " + phone.getCardState());
        }
        for (BaseDualTelephony.SysIdType column : BaseDualTelephony.SysIdType.values()) {
            System.out.println(column + " card column: " + selector.getTelephony().getSysIdColumn(column));
        }
    }
}
