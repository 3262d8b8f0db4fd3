package org.ralbetix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.ralbetix.reusables.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests share: a fresh app (its singletons dropped, as a new process would have them),
 * screens started and run to rest, and what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    @Before
    public void newProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[]{Prefs.class, FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The framework's clock is Robolectric's; the app's own code reads the real one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static Prefs prefs() {
        return Prefs.with(RuntimeEnvironment.getApplication());
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    static String signIn() {
        FirebaseAuth.getInstance().signInAnonymously();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Runs the main thread's work, the next frame's layout included. */
    static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity that the app started, from any of its screens. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Fragment tab(FeedsActivity feeds, int position) {
        feeds.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(position, false);
        idle();
        return feeds.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The row that a list shows at its top left corner. */
    static View firstShown(RecyclerView list) {
        idle();
        return list.findChildViewUnder(20, 20);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
