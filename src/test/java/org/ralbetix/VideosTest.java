/*
 * Checks the live and feed tabs of FeedsActivity against the same fixture: two pushed entries, one
 * with a video id and one without. The list must hold both entries, a thumbnail must show the
 * circle drawable, and a tap on position 0 must open YoutubeActivity with the id. A last test
 * checks that the player loads the embed URL with JavaScript enabled.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;

public class VideosTest extends AppCase {

    /** Two videos under the path, the last without an id; returns the tab's list. */
    private static RecyclerView videosTab(String path, int tab) {
        // Each db(path).push() makes a fresh key, so the two writes land in two separate entries,
        // and the id-less one is pushed later.
        db(path).push().child("videoid").setValue("dQw4w9WgXcQ");
        db(path).push().child("name").setValue("No video yet");
        return tab(start(FeedsActivity.class), tab).getView().findViewById(R.id.State_News_Recycler);
    }

    private static void assertThumbnailsOpenThePlayer(RecyclerView list) {
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView last = firstShown(list).findViewById(R.id.image);
        assertEquals(R.drawable.circle, shadowOf(last.getDrawable()).getCreatedFromResId());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent player = started();
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", player.getStringExtra("videoid"));
    }

    @Test
    public void liveTabShowsVideosLiveAndATapOpensThePlayer() {
        // The live tab is index 1 and reads videos/live; the feed tab is index 2 and reads
        // videos/feed.
        assertThumbnailsOpenThePlayer(videosTab("videos/live", 1));
    }

    @Test
    public void videosTabShowsVideosFeedAndATapOpensThePlayer() {
        assertThumbnailsOpenThePlayer(videosTab("videos/feed", 2));
    }

    @Test
    public void playerShowsTheEmbeddedVideoOfTheExtra() {
        WebView webView = start(YoutubeActivity.class, "videoid", "dQw4w9WgXcQ").findViewById(R.id.webview);

        // The loaded URL is the embed prefix followed by the videoid extra.
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }
}
