/*
 * Tests MainActivity and holds helpers the other test classes share. launch starts it from the
 * manifest's launcher intent, choose opens the speed-dial popup and fires one item, and icon reads
 * which drawable the routine image shows. The tests cover the empty log, each menu target,
 * switching on and off with the Session status and notification, and the switch-button broadcast.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Session session = new Session(context);

    /** MainActivity as the launcher starts it, from the manifest. */
    static MainActivity launch(Context context) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checking the component confirms the manifest still names MainActivity as the launcher.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Chooses a speed-dial item and gives the intent it started. */
    static Intent choose(Activity activity, int item) {
        activity.findViewById(R.id.fabmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the menu item, just as a tap on that
        // item would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // getNextStartedActivity takes the intent off the queue, so each call to choose sees only
        // what its own item started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static int icon(Activity activity) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgactivity)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsEmptyLogIconAndMenuTargets() {
        // A stored routine type chooses the main screen's icon at launch.
        session.SetValuetoSession(Session.Key_routine_type, "5");
        MainActivity activity = launch(context);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeempty).getVisibility());
        assertEquals(R.drawable.driving_noti_active, icon(activity));

        assertEquals(Favourite.class.getName(), choose(activity, R.id.action_favourite).getComponent().getClassName());
        assertEquals(Feddback_Suggestion.class.getName(), choose(activity, R.id.action_feedback).getComponent().getClassName());
        assertEquals(Info_Page.class.getName(), choose(activity, R.id.action_info).getComponent().getClassName());
        // Rate and share leave the app, so only the intent action is checked, not a component.
        assertEquals(Intent.ACTION_VIEW, choose(activity, R.id.action_rate).getAction());
        assertEquals(Intent.ACTION_SEND, choose(activity, R.id.action_share).getAction());
        assertEquals(ListView_Routine.class.getName(), choose(activity, R.id.action_activity).getComponent().getClassName());
    }

    private Notification posted() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        // On API 26 and later a notification needs an existing channel, which MyApplication
        // creates at start.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    @Test
    public void switchOnAndOffStoresStatusAndNotifies() {
        MainActivity activity = launch(context);
        activity.findViewById(R.id.imgon).performClick();
        // With no routine chosen, switching on only shows a toast and leaves the status empty.
        assertEquals("Please select your activity", ShadowToast.getTextOfLatestToast());
        assertEquals("", session.GetValuefromSession(Session.Key_status));

        session.SetValuetoSession(Session.Key_routine_type, "19");
        session.SetValuetoSession(Session.Key_Activity, "SLEEPING");
        activity.findViewById(R.id.imgon).performClick();
        assertEquals("2", session.GetValuefromSession(Session.Key_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgoff).getVisibility());
        assertEquals("SLEEPING", posted().extras.getString(Notification.EXTRA_TITLE));
        // A newly launched activity also shows the off control, which proves the on state comes
        // from Session and not from the old activity's views.
        assertEquals(View.VISIBLE, launch(context).findViewById(R.id.imgoff).getVisibility());

        activity.findViewById(R.id.imgoff).performClick();
        assertEquals("", session.GetValuefromSession(Session.Key_status));
        // Switching off replaces the notification under the same id instead of cancelling it.
        assertEquals("Call Of is inactive", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(View.VISIBLE, launch(context).findViewById(R.id.imgon).getVisibility());
    }

    @Test
    public void switchButtonBroadcastStoresWorkout() {
        context.sendBroadcast(new Intent(context, MainActivity.switchButtonListener.class));
        // The broadcast is delivered on the main looper, which must be idled before its effect can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.workout, icon(launch(context)));
    }
}
