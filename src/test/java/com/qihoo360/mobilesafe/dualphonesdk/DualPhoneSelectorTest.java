/*
 * Robolectric tests for DualPhoneSelector and the environments and phones it returns. They cover
 * which pair each type code or name selects, per-slot operator and APN handling, card-mode
 * detection, subscription columns, the sim_id probe, SMS sending and parsing, and off-thread
 * listener registration. setUp grants phone and SMS permissions and registers two active
 * subscriptions, id 3 in slot 0 and id 7 in slot 1; the Android51 cases rely on these ids.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.qihoo360.mobilesafe.dual.base.BaseDualEnv;
import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.BaseDualTelephony.SysIdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DualPhoneSelectorTest {
    private Application context;

    @Before
    public void setUp() {
        this.context = RuntimeEnvironment.getApplication();
        shadowOf(this.context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        shadowOf(this.context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
    }

    /**
     * assertSame on Class objects demands the exact class, so a subclass would fail. The type
     * string serves as the failure message.
     */
    private void assertPair(String type, Class<?> env, Class<?> telephony) {
        DualPhoneSelector selector = new DualPhoneSelector(this.context, type);
        assertSame(type, env, selector.getEnv().getClass());
        assertSame(type, telephony, selector.getTelephony().getClass());
    }

    @Test
    public void selectsPairByCodeOrName() {
        // Blank, null, the default code and name, an unknown name and an unknown code all fall
        // back to the generic pair.
        for (String type : new String[]{"", null, "00", "telephonydefault", "telephony_unknown", "42"}) {
            this.assertPair(type, GenericDualEnv.class, GenericDualTelephony.class);
        }
        this.assertPair("18", StubDualEnv.class, StubDualTelephony.class);
        this.assertPair("telephony_null", StubDualEnv.class, StubDualTelephony.class);
        this.assertPair("23", Android51DualEnv.class, Android51DualTelephony.class);
        this.assertPair("telephony_android51", Android51DualEnv.class, Android51DualTelephony.class);
        // mapEnvName turns env names into the numeric codes used above. "default", "error" and
        // names with no mapping all give "00".
        assertEquals("23", DualPhoneSelector.mapEnvName("android51"));
        assertEquals("00", DualPhoneSelector.mapEnvName("default"));
        assertEquals("00", DualPhoneSelector.mapEnvName("error"));
        assertEquals("00", DualPhoneSelector.mapEnvName("other"));
    }

    @Test
    public void envReadsOperatorOfEachSlot() {
        ShadowSystemProperties.override("gsm.sim.operator.numeric", "46000,46001");
        BaseDualEnv env = new DualPhoneSelector(this.context, "00").getEnv();
        assertEquals("46000", env.getOperatorNumeric(0));
        assertEquals("46001", env.getOperatorNumeric(1));
        // Only two entries exist, so slot 2 is out of range and gives null.
        assertNull(env.getOperatorNumeric(2));
    }

    /**
     * Builds a new Android51 env on each call and polls up to 50 × 100 ms = 5 s for the card mode
     * to leave 0. It returns 0 if the mode never changes.
     */
    private int detectedCardMode() throws InterruptedException {
        BaseDualEnv env = new DualPhoneSelector(this.context, "23").getEnv();
        for (int i = 0; i < 50 && env.getCardType(0) == 0; ++i) {
            Thread.sleep(100L);
        }
        return env.getCardType(0);
    }

    @Test
    public void android51EnvDetectsDualMode() throws InterruptedException {
        assertEquals(1, this.detectedCardMode());
        // Without the phone-type property the expected mode is 1. With the property set to "1,2",
        // a fresh env is expected to report 2.
        ShadowSystemProperties.override("gsm.current.phone-type", "1,2");
        assertEquals(2, this.detectedCardMode());
    }

    @Test
    public void android51EnvSetsPreferredApnOfSubscription() {
        BaseDualEnv env = new DualPhoneSelector(this.context, "23").getEnv();
        // The test expects 2 from the two subscriptions registered in setUp.
        assertEquals(2, env.getCardCount());
        assertEquals(Uri.parse("content://telephony/carriers/preferapn/subId/7"), env.getPreferAPNUri(1));
        // Slot 2 has no subscription, so the invalid id -1 is appended and no error is raised.
        assertEquals(Uri.parse("content://telephony/carriers/preferapn/subId/-1"), env.getPreferAPNUri(2));

        // The provider is registered under the "telephony" authority, so setPrefApn's update
        // reaches it and the URI and values can be inspected.
        RecordingProvider provider = Robolectric.setupContentProvider(RecordingProvider.class, "telephony");
        env.setPrefApn(this.context, 1, 5);
        // setPrefApn goes through the overridden getPreferAPNUri. The update therefore lands on
        // slot 1's subscription URI with apn_id 5.
        assertEquals(Uri.parse("content://telephony/carriers/preferapn/subId/7"), provider.uri);
        assertEquals(Integer.valueOf(5), provider.values.getAsInteger("apn_id"));
    }

    @Test
    public void android51TelephonyNamesSubscriptionColumns() {
        DualPhoneSelector selector = new DualPhoneSelector(this.context, "telephony_android51");
        assertEquals(CallLog.Calls.PHONE_ACCOUNT_ID, selector.getTelephony().getSysIdColumn(SysIdType.CALL));
        assertEquals(Telephony.Mms.SUBSCRIPTION_ID, selector.getTelephony().getSysIdColumn(SysIdType.MMS));
        assertEquals(Telephony.Sms.SUBSCRIPTION_ID, selector.getTelephony().getSysIdColumn(SysIdType.SMS));
    }

    @Test
    public void genericTelephonyProbesSimIdColumn() {
        // Only the "sms" authority has a provider, and its query returns a cursor. The SMS probe
        // therefore finds sim_id, while the call log, with no provider, gives null.
        Robolectric.setupContentProvider(RecordingProvider.class, "sms");
        DualPhoneSelector selector = new DualPhoneSelector(this.context, "00");
        assertEquals("sim_id", selector.getTelephony().getSysIdColumn(SysIdType.SMS));
        assertNull(selector.getTelephony().getSysIdColumn(SysIdType.CALL));
    }

    @Test
    public void android51PhoneReadsSimOfItsSlot() {
        TelephonyManager second = Shadow.newInstanceOf(TelephonyManager.class);
        shadowOf(second).setSimOperator("46001");
        shadowOf(second).setSimState(TelephonyManager.SIM_STATE_READY);
        // Slot 1 resolves to subscription 7, so getPhone must use the manager registered for id 7
        // rather than the default one.
        shadowOf(this.context.getSystemService(TelephonyManager.class)).setTelephonyManagerForSubscriptionId(7, second);
        BaseDualPhone phone = new DualPhoneSelector(this.context, "23").getTelephony().getPhone(1);
        assertEquals("46001", phone.getCardOperator());
        assertTrue(phone.isAvailable());
    }

    @Test
    public void phoneSendsAndParsesSms() {
        // The generic code makes the phone use SmsManager.getDefault, whose shadow records the
        // last send.
        BaseDualPhone phone = new DualPhoneSelector(this.context, "00").getTelephony().getPhone(0);
        assertTrue(phone.sendTextMessage("10086", null, "hi", null, null));
        assertEquals("hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        // A fixed single-message PDU; the assertion below expects its body to parse as "hi".
        byte[] pdu = new byte[]{0x00, 0x04, 0x05, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0x00, 0x00,
                0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00, 0x02, (byte) 0xE8, 0x34};
        assertEquals("hi", phone.getSmsMessage(new Object[]{pdu})[0].getMessageBody());
    }

    @Test
    public void phoneListensOnMainLooperFromAnyThread() throws InterruptedException {
        BaseDualPhone phone = new DualPhoneSelector(this.context, "00").getTelephony().getPhone(0);
        PhoneStateListener listener = new PhoneStateListener();
        // listen runs on a plain thread, so ListenablePhone has to post the registration to the
        // main looper.
        Thread thread = new Thread(() -> phone.listen(listener, PhoneStateListener.LISTEN_CALL_STATE));
        thread.start();
        thread.join();
        TelephonyManager telephony = this.context.getSystemService(TelephonyManager.class);
        // Nothing is registered until the main looper runs the posted task, which idle() triggers.
        assertNull(shadowOf(telephony).getListener());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(listener, shadowOf(telephony).getListener());
    }

    /**
     * Minimal provider for tests. update records the last URI and values and reports one row.
     * query always returns an empty cursor with the requested columns, so any probe of its
     * authority succeeds.
     */
    public static class RecordingProvider extends ContentProvider {
        Uri uri;
        ContentValues values;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            this.uri = uri;
            this.values = values;
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return new MatrixCursor(projection);
        }
    }
}
