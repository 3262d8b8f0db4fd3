/*
 * Checks that the splash screen shows full screen with a progress bar and then opens
 * FeedsActivity. It signs in anonymously only when the saved signed-in flag is off.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

public class LaunchTest extends AppCase {

    /**
     * Polls for the next started activity every 100 ms of real time, for up to 10 s, running the
     * main looper each round. A null result means nothing started in that time.
     */
    private static Intent afterSplash() throws InterruptedException {
        Intent next = null;
        for (int waited = 0; next == null && waited < 10000; waited += 100) {
            Thread.sleep(100);
            idle();
            next = started();
        }
        return next;
    }

    @Test
    public void splashSignsInAnonymouslyThenOpensTheFeeds() throws Exception {
        SplashScreen splash = start(SplashScreen.class);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());
        // Nothing starts at once, so the move to the feeds must come later.
        assertNull(started());

        Intent next = afterSplash();

        assertEquals(FeedsActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(prefs().getSigned());
    }

    @Test
    public void splashWithTheSavedFlagGoesStraightToTheFeeds() throws Exception {
        prefs().setSignedin(true);
        start(SplashScreen.class);

        Intent next = afterSplash();

        assertEquals(FeedsActivity.class.getName(), next.getComponent().getClassName());
        // With the flag already set no sign-in happens, so there is no current user.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
