/*
 * Tests the routine chooser end to end. Picking a grid cell must store the routine in Session and
 * return to MainActivity, whose icon and notification then reflect the choice. Closing by the
 * cross button or by Back must also return to MainActivity.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewRoutineTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ListView_Routine open() {
        Intent intent = MainActivityTest.choose(MainActivityTest.launch(context), R.id.action_activity);
        return Robolectric.buildActivity(ListView_Routine.class, intent).setup().get();
    }

    private static void assertBackToMain(ListView_Routine routine) {
        assertEquals(MainActivity.class.getName(), shadowOf(routine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(routine.isFinishing());
    }

    @Test
    public void choosingSleepingShowsItAndSwitchesOnWithIt() {
        ListView_Routine routine = open();
        GridView grid = routine.findViewById(R.id.lsttest);
        // The grid holds 14 routines, and the sleeping one is the last, at position 13.
        assertEquals(14, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(13, null, grid);
        assertEquals("SLEEPING", ((TextView) cell.findViewById(R.id.txtactivity)).getText().toString());
        cell.performClick();
        assertBackToMain(routine);

        // A newly launched MainActivity reads the stored routine from Session, which is how the
        // choice reaches the main screen.
        MainActivity main = MainActivityTest.launch(context);
        assertEquals(R.drawable.activity_sleeping, MainActivityTest.icon(main));
        main.findViewById(R.id.imgon).performClick();
        // The app posts its status notification under id 1, so it is read back by that id.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("SLEEPING", notification.extras.getString(Notification.EXTRA_TITLE));
        // The stored message is the routine's own text, which the incoming-call path later sends
        // by SMS.
        assertTrue(new Session(context).GetValuefromSession(Session.Key_routine_message).startsWith("I'm sleeping"));
    }

    @Test
    public void closeAndBackReturnToMainScreen() {
        ListView_Routine routine = open();
        routine.findViewById(R.id.imgcross).performClick();
        assertBackToMain(routine);
        // The Back case needs a new activity, because the first one has already finished.
        routine = open();
        routine.onBackPressed();
        assertBackToMain(routine);
    }
}
