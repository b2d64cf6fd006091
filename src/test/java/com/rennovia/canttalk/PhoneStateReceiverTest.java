/*
 * Tests the incoming-call path by broadcasting phone-state changes. A ringing call, while the
 * status is on and the number is not a favourite, is answered by SMS with the routine message and
 * logged in DataBase. setUp registers a contacts provider and an SMS binder service so lookups and
 * sending run inside Robolectric. It also clears the last sent SMS and stores status "2" and a
 * message.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.android.internal.telephony.ISms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    /** The device's contacts, the host's part: it knows 2121234567 as Alice. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only a lookup ending in the known number yields a row; any other gives an empty
            // cursor. The row is positional, so the caller's projection must name exactly three
            // columns, in this order.
            if (uri.getLastPathSegment().equals("2121234567")) {
                cursor.addRow(new Object[]{"Alice", "2121234567", 1});
            }
            return cursor;
        }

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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's SMS service, the host's part: SmsManager asks it for the subscription. */
    public static class SmsService {
        /**
         * The delegating proxy forwards ISms calls to methods of the same name on this object.
         */
        public IBinder asBinder() {
            return new Binder();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Session session = new Session(context);

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Registering under ContactsContract.AUTHORITY sends the receiver's contacts queries to
        // Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(info);
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, new SmsService()));
        // Clearing the last sent message means a null result later shows that this test sent none.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        // Switching on stores status "2", so every test here starts with the service on.
        session.SetValuetoSession(Session.Key_status, "2");
        session.SetValuetoSession(Session.Key_routine_message, "I'm sleeping");
    }

    static void call(Context context, String state, String number) {
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // The receiver runs on the main looper, so idling it finishes the call handling before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowSmsManager.TextMultipartParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    private int logged() {
        return new DataBase(context).getcontactlist().size();
    }

    @Test
    public void ringingCallIsAnsweredBySmsAndLogged() {
        call(context, TelephonyManager.EXTRA_STATE_RINGING, "+12121234567");
        assertEquals("+12121234567", lastSms().getDestinationAddress());
        // The whole message fits in one part and goes out as a multipart text.
        assertEquals(Arrays.asList("I'm sleeping"), lastSms().getParts());

        call(context, TelephonyManager.EXTRA_STATE_RINGING, "5550001");
        assertEquals("5550001", lastSms().getDestinationAddress());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.LogsList);
        assertEquals(2, list.getAdapter().getCount());
        // The log shows the contact's name for the known number and the number itself for an
        // unknown caller, in the order the calls came.
        assertEquals("Alice", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get(DataBase.Key_name));
        assertEquals("5550001", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get(DataBase.Key_name));
    }

    @Test
    public void favouriteInactiveStatusAndOtherStatesRingThrough() {
        // The arguments are number first, then name.
        new Favourite_DataBase(context).insertContact("+12121234567", "Alice");
        call(context, TelephonyManager.EXTRA_STATE_RINGING, "+12121234567");
        call(context, TelephonyManager.EXTRA_STATE_OFFHOOK, "5550001");
        session.SetValuetoSession(Session.Key_status, "");
        call(context, TelephonyManager.EXTRA_STATE_RINGING, "5550001");
        // None of the three calls sends an SMS: the favourite rings through, the off-hook state is
        // ignored, and the empty status means the service is off.
        assertNull(lastSms());
        assertEquals(0, logged());
    }

    @Test
    public void thirdCallWithinTwoMinutesRingsThrough() {
        for (int i = 0; i < 3; i++) {
            call(context, TelephonyManager.EXTRA_STATE_RINGING, "+12121234567");
        }
        // Three rings from one number log only two, so the third call within two minutes rings
        // through unanswered.
        assertEquals(2, logged());
    }
}
