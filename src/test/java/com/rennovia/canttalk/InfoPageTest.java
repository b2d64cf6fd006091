/*
 * Opens Info_Page through MainActivity's menu and selects each tab in turn. It checks the tab's
 * title, the pager position and that the page text was rendered from HTML: the text starts with
 * the expected words, shows no literal tags and carries at least one StyleSpan.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {

    @Test
    public void eachTabShowsItsPageRenderedFromHtml() {
        Intent intent = MainActivityTest.choose(MainActivityTest.launch(RuntimeEnvironment.getApplication()), R.id.action_info);
        Info_Page page = Robolectric.buildActivity(Info_Page.class, intent).setup().get();
        TabLayout tabs = page.findViewById(R.id.tabs);
        ViewPager pager = page.findViewById(R.id.viewpager);
        String[][] expected = {{"About", "1- Easy to use"}, {"How to use", "1- Make sure you don't"}, {"Charges", "For sending auto 'SMS'"}};
        assertEquals(expected.length, tabs.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            tabs.getTabAt(i).select();
            // Idling runs the work the selection queued, so the page's fragment has a view before
            // it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i][0], tabs.getTabAt(i).getText().toString());
            assertEquals(i, pager.getCurrentItem());
            // getItem returns the same fragment instance Info_Page holds, so its view is the one
            // attached to the pager.
            TextView text = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.txtinfo);
            assertTrue(text.getText().toString().startsWith(expected[i][1]));
            assertFalse(text.getText().toString().contains("<b>"));
            assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), StyleSpan.class).length > 0);
        }
    }
}
