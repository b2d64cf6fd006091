/*
 * Builds three fragments once per activity and hands them to a FragmentPagerAdapter by position.
 * The TabLayout is then linked to the pager so each tab shows its title and swipes and tab taps
 * stay in step.
 */
package com.rennovia.canttalk;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Info pages: About, How to use and Charges, as the tabs of a ViewPager.
 */
public class Info_Page extends FragmentActivity {
    /**
     * pages and titles are matched by index, so both arrays must keep the same length and order.
     * getCount reads only pages.
     */
    private final Fragment[] pages = {new Fragment_About(), new Fragment_Howtouse(), new Fragment_Charges()};
    private final String[] titles = {"About", "How to use", "Charges"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info__page);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position yet. After a restore, it reuses the manager's
                // fragments instead of these.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager takes each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
