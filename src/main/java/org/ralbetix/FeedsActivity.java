/*
 * Hosts the main tabs and the top menu. onCreate applies the saved theme, installs the toolbar and
 * joins a ViewPager to the TabLayout through FeedsPagerAdapter, whose position order matches
 * TAB_TITLES. The menu starts the news poster, or the profile form with the saved name.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import org.ralbetix.reusables.Prefs;

/**
 * The home screen: tabs over flash news, live videos, videos, people and settings, and a menu
 * that opens the news poster and the profile form.
 */
public class FeedsActivity extends AppCompatActivity {
    /**
     * Holds the titles by tab position, and its length is the tab count. Adding a tab needs both a
     * title here and a case in getItem.
     */
    private static final int[] TAB_TITLES = {R.string.tab_flash, R.string.tab_live, R.string.tab_videos,
            R.string.tab_people, R.string.tab_settings};
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prefs is read before super.onCreate because the theme choice below has to come first.
        prefs = Prefs.with(getApplicationContext());
        // The theme must be set before any view is made; the saved flag on means the dark theme.
        if (prefs.getTheme()) {
            setTheme(R.style.AppTheme_Dark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feeds_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter keeps each fragment it makes in the manager, under a tag built from
        // the pager id and position; the tests look fragments up by that tag.
        viewPager.setAdapter(new FeedsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab labels come from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feeds_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_post) {
            startActivity(new Intent(this, Activity_PostNEWS.class));
            return true;
        }
        if (item.getItemId() == R.id.action_profile) {
            // The saved name goes out as the "name" extra; an unset name reads as an empty string.
            Intent intent = new Intent(this, GetProfileDetails.class);
            intent.putExtra("name", prefs.getName());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class FeedsPagerAdapter extends FragmentPagerAdapter {

        FeedsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow TAB_TITLES: 0 Flash, 1 Live, 2 Videos, 3 People; default serves 4,
            // the Settings tab.
            switch (position) {
                case 0:
                    return MainNews_Fragment.newInstance(MainNews_Fragment.TYPE_FEED);
                case 1:
                    return News_Fragment.newInstance(News_Fragment.TYPE_NEWS);
                case 2:
                    return Fragment_Videos.newInstance(Fragment_Videos.TYPE_NEWS);
                case 3:
                    return Customer_Care_Activity.newInstance(Customer_Care_Activity.TYPE_FEED);
                default:
                    return Settings_Fragemnt.newInstance(Settings_Fragemnt.TYPE_FEED);
            }
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout asks only for positions below getCount(), so the index stays within the
            // array.
            return getString(TAB_TITLES[position]);
        }
    }
}
