/*
 * Checks the home screen. It covers the five tabs and menu, that each list stops listening to the
 * database once its screen is destroyed, the dark theme switch, and the defaults and clearing of
 * Prefs. Each test starts from the fresh process that AppCase sets up.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.Switch;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.ralbetix.reusables.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppCase {

    @Test
    public void feedsShowsTheFiveTabsInOrderAndItsMenuOpensPosterAndProfile() {
        // Saved before the screen starts, so the profile intent should carry it.
        prefs().setName("Kavya");
        FeedsActivity feeds = start(FeedsActivity.class);

        assertTrue(feeds.getSupportActionBar() != null);
        TabLayout tabs = feeds.findViewById(R.id.tabs);
        String[] titles = {"Flash", "Live", "Videos", "People", "Settings"};
        Class<?>[] fragments = {MainNews_Fragment.class, News_Fragment.class, Fragment_Videos.class,
                Customer_Care_Activity.class, Settings_Fragemnt.class};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // tab() moves the pager to that position first, so each fragment exists before its
            // class is checked.
            assertEquals(fragments[i], tab(feeds, i).getClass());
        }

        shadowOf(feeds).clickMenuItem(R.id.action_post);
        // started() takes the intent off the queue, so the next call sees only the profile start.
        assertEquals(Activity_PostNEWS.class.getName(), started().getComponent().getClassName());
        shadowOf(feeds).clickMenuItem(R.id.action_profile);
        Intent profile = started();
        assertEquals(GetProfileDetails.class.getName(), profile.getComponent().getClassName());
        assertEquals("Kavya", profile.getStringExtra("name"));
    }

    @Test
    public void listsStopFollowingTheDatabaseOnceTheirScreenIsGone() {
        // The chat screen's path holds the current uid, so a signed-in user is needed.
        signIn();
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), Activity_News.class).putExtra("title", "Rain");
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity_New.class).putExtra("id", "uid-arun");
        ActivityController<?>[] screens = {Robolectric.buildActivity(FeedsActivity.class).setup(),
                Robolectric.buildActivity(Activity_News.class, topic).setup(),
                Robolectric.buildActivity(ChatActivity_New.class, chat).setup()};
        FeedsActivity feeds = (FeedsActivity) screens[0].get();
        // The adapters are kept before the screens are destroyed, in the same order as paths
        // below.
        RecyclerView.Adapter<?>[] lists = {
                tab(feeds, 0).getView().<RecyclerView>findViewById(R.id.news_Recycler).getAdapter(),
                tab(feeds, 1).getView().<RecyclerView>findViewById(R.id.State_News_Recycler).getAdapter(),
                tab(feeds, 2).getView().<RecyclerView>findViewById(R.id.State_News_Recycler).getAdapter(),
                tab(feeds, 3).getView().<RecyclerView>findViewById(R.id.messageRecyclerView).getAdapter(),
                ((Activity) screens[1].get()).<RecyclerView>findViewById(R.id.news_Recycler).getAdapter(),
                ((Activity) screens[2].get()).<RecyclerView>findViewById(R.id.recycler_view).getAdapter()};

        for (ActivityController<?> screen : screens) {
            // Each screen goes through its full teardown, after which the lists should no longer
            // follow the database.
            screen.pause().stop().destroy();
        }
        String[] paths = {"news/flash", "videos/live", "videos/feed", "people", "news/Rain",
                "chats/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/uid-arun"};
        for (String path : paths) {
            // Writes a new child under each watched path after teardown; a list still listening
            // would count it.
            db(path).push().child("name").setValue("After");
        }
        idle();
        for (int i = 0; i < lists.length; i++) {
            // The path names the failing list; each must still hold no items.
            assertEquals(paths[i], 0, lists[i].getItemCount());
        }
    }

    /**
     * Reads isLightTheme from the activity's theme; a non-zero value means a light theme.
     */
    private static boolean light(FeedsActivity feeds) {
        TypedValue value = new TypedValue();
        feeds.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void themeSwitchSavesTheFlagAndRestartsIntoTheDarkTheme() {
        FeedsActivity feeds = start(FeedsActivity.class);
        assertTrue(light(feeds));
        Switch mode = tab(feeds, 4).getView().findViewById(R.id.mode);
        assertFalse(mode.isChecked());
        // Nothing has been started yet, so any later intent must come from the switch.
        assertNull(started());

        // Turning the switch on should save the flag, finish the screen and start SplashScreen.
        mode.performClick();

        assertTrue(prefs().getTheme());
        assertTrue(feeds.isFinishing());
        assertEquals(SplashScreen.class.getName(), started().getComponent().getClassName());
        // The flag stays in Prefs, so a new FeedsActivity picks the dark theme in onCreate and its
        // switch shows as on.
        FeedsActivity dark = start(FeedsActivity.class);
        assertFalse(light(dark));
        assertTrue(((Switch) tab(dark, 4).getView().findViewById(R.id.mode)).isChecked());
    }

    @Test
    public void prefsReadMissingKeysAsDefaultsAndClearSessionDropsTheSignedInFlag() {
        Prefs prefs = prefs();
        // With nothing saved, text fields read as empty strings, the image URL and id as null, and
        // every flag as false.
        assertEquals("", prefs.getName());
        assertEquals("", prefs.getEmail());
        assertEquals("", prefs.getPhone());
        assertEquals("", prefs.getAddress());
        assertNull(prefs.getImageUrl());
        assertNull(prefs.getId());
        assertFalse(prefs.getSigned());
        assertFalse(prefs.getTheme());
        assertFalse(prefs.getServiceState());

        prefs.setSignedin(true);
        prefs.setName("Kavya");
        // clearSession is called through its own lookup, and the instance already held sees the
        // cleared values.
        Prefs.clearSession(RuntimeEnvironment.getApplication());

        assertFalse(prefs.getSigned());
        assertEquals("", prefs.getName());
    }
}
