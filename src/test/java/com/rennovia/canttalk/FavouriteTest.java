/*
 * Robolectric tests that reach the Favourite screen through MainActivity's speed-dial menu and add
 * entries through its dialog. They check both the list on screen and the rows in
 * Favourite_DataBase. Each test runs in a fresh application, so the first test can expect an empty
 * list.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Favourite open() {
        // Opening with the intent MainActivity really started means any extras it sets also reach
        // Favourite.
        Intent intent = MainActivityTest.choose(MainActivityTest.launch(context), R.id.action_favourite);
        return Robolectric.buildActivity(Favourite.class, intent).setup().get();
    }

    /** Fills the add dialog and presses its button; gives the dialog. */
    private static Dialog add(Favourite favourite, String name, String number) {
        favourite.findViewById(R.id.img_add_number).performClick();
        // Each call to add opens a new dialog, and getLatestDialog returns the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etname)).setText(name);
        ((EditText) dialog.findViewById(R.id.etnumber)).setText(number);
        dialog.findViewById(R.id.txtbutton).performClick();
        return dialog;
    }

    @Test
    public void addsTwoFavouritesAndDeletesOne() {
        Favourite favourite = open();
        ListView list = favourite.findViewById(R.id.LogsList);
        assertEquals(View.VISIBLE, favourite.findViewById(R.id.relativeempty).getVisibility());
        // A valid entry closes its dialog, so the returned dialog is no longer showing.
        assertFalse(add(favourite, "Alice", "2121234567").isShowing());
        add(favourite, "Bob", "5550001");
        assertEquals(2, list.getAdapter().getCount());

        // Binds row 0 with no recycled view, so its delete control is wired to the first
        // favourite's map.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        row.findViewById(R.id.txtdelete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // New helpers read the stored rows, which shows that the delete reached the database and
        // not only the adapter.
        assertEquals("Bob", new Favourite_DataBase(context).getcontactlist().get(0).get("Key_name"));
        assertEquals(1, new Favourite_DataBase(context).getcontactlist().size());
    }

    @Test
    public void dialogRefusesEmptyFieldsAndStoredNumber() {
        Favourite favourite = open();
        add(favourite, "Alice", "2121234567");
        // Each case is one refusal: an empty name, a number of a single space (treated as empty),
        // and a number already stored. Each keeps the dialog open and shows a toast naming the
        // reason.
        String[][] refused = {{"", "5550001", "Please enter name"}, {"Bob", " ", "Please enter number"},
                {"Bob", "2121234567", "Contact exist"}};
        for (String[] entry : refused) {
            assertTrue(add(favourite, entry[0], entry[1]).isShowing());
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the first entry is stored, so none of the refused inputs wrote a row.
        assertEquals(1, new Favourite_DataBase(context).getcontactlist().size());
    }

    @Test
    public void lastFavouriteUpdateAndDate() {
        Favourite favourite = open();
        add(favourite, "Alice", "2121234567");
        add(favourite, "Bob", "5550001");
        Favourite_DataBase db = new Favourite_DataBase(context);
        // getlastdate gives the most recently added favourite, here the second.
        assertEquals("5550001", db.getlastdate().get(Favourite_DataBase.Key_number));

        // The row's id is looked up by its number and then passed as UpdateContact's last
        // argument.
        db.UpdateContact("Robert", "bob@example.com", "5550001", db.getuserdetails("5550001").get(Favourite_DataBase.Key_id));
        assertEquals("Robert", new Favourite_DataBase(context).getuserdetails("5550001").get(Favourite_DataBase.Key_name));

        // Only the year and month are compared, so the check holds unless the month turns between
        // the two clock reads.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), Favourite_DataBase.getdatetime().substring(0, 7));
    }
}
