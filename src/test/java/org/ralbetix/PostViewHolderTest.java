/*
 * Exercises PostViewHolder on a post_card layout inflated inside a plain Robolectric activity,
 * which serves as the context for inflating, for string lookups and for starting the story screen.
 * Before each test, the like and comment callbacks are replaced by a listener that appends to
 * taps, so a test can check which callbacks fired and in what order. Each test calls the holder's
 * setters, then checks visibility, text, line limits and drawables on the card's views.
 */
package org.ralbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PostViewHolderTest extends AppCase {
    private Activity activity;
    private View card;
    private PostViewHolder holder;
    /**
     * Callback names in the order they fired, each followed by a space.
     */
    private final StringBuilder taps = new StringBuilder();

    @Before
    public void bindACard() {
        // setup() takes the activity through its lifecycle so that the intent started from the
        // card is recorded by its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = LayoutInflater.from(activity).inflate(R.layout.post_card, null);
        holder = new PostViewHolder(card);
        holder.setPostClickListener(new PostViewHolder.PostClickListener() {
            @Override
            public void showComments() {
                taps.append("comments ");
            }

            @Override
            public void toggleLike() {
                taps.append("like ");
            }
        });
    }

    private TextView text(int id) {
        return card.findViewById(id);
    }

    @Test
    public void cardShowsThePostAndOpensItsStory() {
        holder.photoVisibility(true);
        holder.setPhoto("http://img.example/p.jpg");
        holder.setIcon("http://img.example/me.jpg", "uid-1");
        holder.setAuthor("Kavya", "uid-1");
        holder.setText("Rain in the city");
        holder.setTimestamp("5 minutes ago");
        holder.setNumLikes(3);
        holder.setCommentCounts(5);
        holder.setLikeStatus(PostViewHolder.LikeStatus.LIKED, activity);
        // The arguments are, in order, the image URL, text, time, title, link and paper. The
        // extras asserted below map title, text, imageurl and paper from them.
        holder.cardClickListener("http://img.example/p.jpg", "Rain in the city", "5 minutes ago", "Rain", "http://news.example/rain", "Daily Times");

        assertEquals(View.VISIBLE, card.findViewById(R.id.post_photo).getVisibility());
        // The expected string fixes the exact spacing and words around both counts as well as the
        // order of the visible texts.
        assertEquals("Kavya|5 minutes ago|Rain in the city| ♥ 3  நபர் |5  கருத்துக்கள்|", texts(card));
        assertEquals(R.drawable.ic_favorite_black_24dp, likeIcon());

        card.findViewById(R.id.like).performClick();
        card.findViewById(R.id.comments).performClick();
        assertEquals("like comments ", taps.toString());

        // Tapping the card itself, not the like or comment views, starts the story screen.
        card.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_newsView.class.getName(), story.getComponent().getClassName());
        assertEquals("Rain", story.getStringExtra("title"));
        assertEquals("Rain in the city", story.getStringExtra("text"));
        assertEquals("http://img.example/p.jpg", story.getStringExtra("imageurl"));
        assertEquals("Daily Times", story.getStringExtra("paper"));
        // The default passed in is true, so reading false proves that the extra was actually set
        // to false.
        assertFalse(story.getBooleanExtra("isfromnotification", true));
    }

    private int likeIcon() {
        return shadowOf(((ImageView) card.findViewById(R.id.post_like_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void countsHideAtZeroAndOneCommentTakesTheSingularWord() {
        holder.setNumLikes(0);
        holder.setCommentCounts(0);
        // A zero count uses INVISIBLE rather than GONE, so the view keeps its space in the layout.
        assertEquals(View.INVISIBLE, text(R.id.post_num_likes).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.cmnt_count).getVisibility());

        holder.setCommentCounts(1);
        assertEquals(View.VISIBLE, text(R.id.cmnt_count).getVisibility());
        // A count of one takes the singular word, followed by a trailing space.
        assertEquals("1  கருத்து ", text(R.id.cmnt_count).getText().toString());
    }

    @Test
    public void textCollapsesToSixLinesAndATapTogglesIt() {
        holder.setText("Long post");
        TextView postText = text(R.id.post_text);
        // The text starts collapsed at 6 lines, each tap switches between 6 and Integer.MAX_VALUE,
        // and an empty text hides the view entirely with GONE.
        assertEquals(6, postText.getMaxLines());
        postText.performClick();
        assertEquals(Integer.MAX_VALUE, postText.getMaxLines());
        postText.performClick();
        assertEquals(6, postText.getMaxLines());

        holder.setText("");
        assertEquals(View.GONE, postText.getVisibility());
    }

    @Test
    public void emptyAuthorFallsBackAndHiddenPhotoAndUnlikedIconShow() {
        // An empty name and a null name both fall back to the user_info_no_name string.
        holder.setAuthor("", "uid-1");
        assertEquals(activity.getString(R.string.user_info_no_name), text(R.id.post_author_name).getText().toString());
        holder.setAuthor(null, "uid-1");
        assertEquals(activity.getString(R.string.user_info_no_name), text(R.id.post_author_name).getText().toString());

        holder.photoVisibility(false);
        assertEquals(View.GONE, card.findViewById(R.id.post_photo).getVisibility());
        holder.setLikeStatus(PostViewHolder.LikeStatus.NOT_LIKED, activity);
        assertEquals(R.drawable.ic_favorite_border_black_new, likeIcon());
    }
}
