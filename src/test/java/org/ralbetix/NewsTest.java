/*
 * Checks the news screens against the database: the flash tab and its cards, a topic page, the
 * story page's text and share action, and posting through Activity_PostNEWS. Items are written
 * with post() or the poster. Results are read back with a single-value listener that stores the
 * snapshot in an array.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;

import org.junit.Test;
import org.ralbetix.Models.News;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class NewsTest extends AppCase {

    /**
     * Pushes a News under a fresh key, the way the app stores items.
     */
    private static void post(String path, String name, String photoUrl, String text, long timestamp) {
        db(path).push().setValue(new News(name, photoUrl, text, timestamp));
    }

    @Test
    public void flashNewsShowsTheLastItemFirstAndItsCardOpensTheTopicPage() {
        post("news/flash", "Rain", "http://img.example/rain.jpg", "Heavy rain today", 1L);
        // Pushed second and without a photo, so it should show on top with the circle drawable.
        post("news/flash", "Cricket", null, "India won", 2L);
        FeedsActivity feeds = start(FeedsActivity.class);
        RecyclerView list = tab(feeds, 0).getView().findViewById(R.id.news_Recycler);

        assertEquals(2, list.getAdapter().getItemCount());
        View card = firstShown(list);
        // A card's visible texts, the title and then the text, each followed by the separator.
        assertEquals("Cricket|India won|", texts(card));
        assertEquals(R.drawable.circle, shadowOf(((ImageView) card.findViewById(R.id.headerImage)).getDrawable()).getCreatedFromResId());

        card.performClick();
        Intent topic = started();
        assertEquals(Activity_News.class.getName(), topic.getComponent().getClassName());
        assertEquals("Cricket", topic.getStringExtra("title"));
        // Adapter position 0 holds Rain, the first item pushed, so the list keeps database order
        // while showing its end at the top.
        list.scrollToPosition(0);
        firstShown(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The topic intent carries the item's photo URL as "imageURL".
        assertEquals("http://img.example/rain.jpg", started().getStringExtra("imageURL"));
    }

    @Test
    public void topicPageListsItsItemsNewestOnTopAndOpensTheStory() {
        // Three hours is 3 * 60 * 60 * 1000 = 10,800,000 ms before now, which the card shows as "3
        // hours ago".
        post("news/Rain", "Old flood", null, "Water rose", System.currentTimeMillis() - 3 * 60 * 60 * 1000);
        DatabaseReference roadsRef = db("news/Rain").push();
        roadsRef.setValue(new News("Roads closed", null, "Avoid the bridge", System.currentTimeMillis()));
        // paper is written as its own child after the item, since the constructor does not set it.
        roadsRef.child("paper").setValue("Daily Times");
        Activity_News topic = start(Activity_News.class, "imageURL", "http://img.example/rain.jpg", "title", "Rain");

        RecyclerView list = topic.findViewById(R.id.news_Recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rain", topic.getSupportActionBar().getTitle());
        View roads = firstShown(list);
        // Checked with startsWith because the card's time text follows and is not fixed.
        assertTrue(texts(roads).startsWith("Roads closed|Daily Times|"));
        assertEquals(R.drawable.circle, shadowOf(((ImageView) roads.findViewById(R.id.news_pic)).getDrawable()).getCreatedFromResId());
        // Old flood has no paper, so its empty paper text leaves an empty slot between separators.
        assertEquals("Old flood||3 hours ago|", texts(list.findViewHolderForAdapterPosition(0).itemView));

        // The click target is the card view inside the row.
        roads.findViewById(R.id.card).performClick();
        Intent story = started();
        assertEquals(Activity_newsView.class.getName(), story.getComponent().getClassName());
        assertEquals("Roads closed", story.getStringExtra("title"));
        assertEquals("Avoid the bridge", story.getStringExtra("text"));
    }

    @Test
    public void storyShowsItsHtmlTextAndSharesTheTitleWithTheAppLink() {
        Activity_newsView story = start(Activity_newsView.class, "imageurl", "http://img.example/a.jpg",
                "title", "Roads closed", "text", "Avoid the bridge<br> <br>  ► Take the ring road");

        assertEquals("Roads closed", ((TextView) story.findViewById(R.id.title)).getText().toString());
        String text = ((TextView) story.findViewById(R.id.textView)).getText().toString();
        assertTrue(text.startsWith("Avoid the bridge"));
        assertTrue(text.endsWith("► Take the ring road"));
        // The marker is rendered as HTML, so no literal <br> remains.
        assertFalse(text.contains("<br>"));

        story.findViewById(R.id.fab).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Roads closed\n\n"));
        // The share text should begin with the title and a blank line and end with the app link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://news.example/app"));
    }

    @Test
    public void storyRendersHtmlOnlyWhenTheTextHoldsAMarker() {
        // Text holding a div tag is rendered as HTML, leaving just "Bold"; a bare <b> is shown as
        // typed.
        String div = ((TextView) start(Activity_newsView.class, "title", "t", "text", "<div class=\"a\"><b>Bold</b></div>")
                .findViewById(R.id.textView)).getText().toString();
        assertEquals("Bold", div.trim());
        String plain = ((TextView) start(Activity_newsView.class, "title", "t", "text", "<b>Bold</b>")
                .findViewById(R.id.textView)).getText().toString();
        assertEquals("<b>Bold</b>", plain);
        // With no text extra, the text view is empty.
        Activity_newsView noText = start(Activity_newsView.class, "title", "Roads closed");
        assertEquals("", ((TextView) noText.findViewById(R.id.textView)).getText().toString());
    }

    /**
     * Fills the title and as many line fields as are given; the rest stay empty.
     */
    private static Activity_PostNEWS fill(String title, String... lines) {
        Activity_PostNEWS poster = start(Activity_PostNEWS.class);
        poster.title.setText(title);
        EditText[] fields = {poster.line1, poster.line2, poster.line3, poster.line4, poster.line5};
        for (int i = 0; i < lines.length; i++) {
            fields[i].setText(lines[i]);
        }
        return poster;
    }

    @Test
    public void postPushesTheNewsToFlashJoinedWithTheHtmlMarker() {
        // The empty second line checks that blank lines are skipped without an extra separator.
        Activity_PostNEWS poster = fill("Budget", "Taxes cut", "", "Fuel cheaper");
        poster.imageurl.setText("http://img.example/budget.jpg");
        final Object[] flash = new Object[1];
        long before = System.currentTimeMillis();

        poster.post.performClick();
        // The click only starts the write; idling lets it finish and its success callback run.
        idle();

        db("news/flash").addListenerForSingleValueEvent(new ValueListener(flash));
        idle();
        // The only child under news/flash is the pushed item, read as a map of its fields.
        Map<?, ?> item = (Map<?, ?>) ((Map<?, ?>) flash[0]).values().iterator().next();
        assertEquals("Budget", item.get("name"));
        assertEquals("http://img.example/budget.jpg", item.get("photoUrl"));
        assertEquals("Taxes cut<br> <br>  ► Fuel cheaper", item.get("text"));
        // The stamp is taken at posting time, so it cannot be earlier than before.
        assertTrue((Long) item.get("timestamp") >= before);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(poster.isFinishing());
    }

    @Test
    public void postWithoutATitleShowsTheRequiredErrorAndWritesNothing() {
        Activity_PostNEWS poster = fill("", "Taxes cut");
        // Preset to a non-null value, so a null afterwards proves the read ran and found no data.
        final Object[] flash = {"unread"};

        poster.post.performClick();
        idle();

        assertEquals(poster.getString(R.string.error_required_field), poster.title.getError().toString());
        db("news/flash").addListenerForSingleValueEvent(new ValueListener(flash));
        idle();
        assertNull(flash[0]);
        // Without a title the screen stays open.
        assertFalse(poster.isFinishing());
    }
}
