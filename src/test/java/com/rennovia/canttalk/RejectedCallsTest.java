package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RejectedCallsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBase db = new DataBase(context);

    private static String ago(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
    }

    private void logOldAndRecentCalls() {
        db.insertContact("Old", ago(11 * 24 * 3600_000L), "111", "eleven days ago");
        db.insertContact("Bob", ago(9 * 24 * 3600_000L), "222", "nine days ago");
    }

    @Test
    public void mainScreenPurgesOldCallsRefreshesAndHighlights() {
        logOldAndRecentCalls();
        MainActivity activity = MainActivityTest.launch(context);
        ListView list = activity.findViewById(R.id.LogsList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        assertEquals("222", ((TextView) row.findViewById(R.id.txtnumber)).getText().toString());
        assertEquals("nine days ago", ((TextView) row.findViewById(R.id.txtdate)).getText().toString());

        db.insertContact(null, ago(0), "333", "now");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(2, list.getAdapter().getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void rejectedCallsScreenListsTheLog() {
        logOldAndRecentCalls();
        Rejected_Calls activity = Robolectric.buildActivity(Rejected_Calls.class).setup().get();
        assertEquals(2, ((ListView) activity.findViewById(R.id.LogsList)).getAdapter().getCount());
    }

    @Test
    public void historyCountsCallsOfTheNumberFromItsStart() {
        db.insertContact("Bob", "2026-12-16 12:58:59", "222", "");
        db.insertContact("Bob", "2026-12-16 12:59:00", "222", "");
        db.insertContact("Bob", "2026-12-16 13:00:00", "222", "");
        db.insertContact("Eve", "2026-12-16 13:00:00", "333", "");
        assertEquals(2, db.CheckUserCallHistory("2026-12-16 12:59:00", "222"));
    }
}
