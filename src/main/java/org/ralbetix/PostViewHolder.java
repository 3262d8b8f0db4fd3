/*
 * Holder for one post card. Its setters fill author, icon, photo, text, time, like and comment
 * counts, and each click goes either to a PostClickListener or to a new activity. The like and
 * comment buttons call the listener given through setPostClickListener, so it must be set before
 * either is tapped. cardClickListener captures a post's fields so that a card tap opens
 * Activity_newsView with them as extras.
 */
package org.ralbetix;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public class PostViewHolder extends RecyclerView.ViewHolder {
    /**
     * The collapsed height of the post text; setText applies it and the tap toggle compares
     * against it to know the current state.
     */
    private static final int POST_TEXT_MAX_LINES = 6;
    public ValueEventListener mLikeListener;
    private PostClickListener mListener;
    public String mPostKey;
    public ValueEventListener mPostListener;
    public DatabaseReference mPostRef;
    private CardView card;
    private TextView mAuthorView;
    private TextView mCommentCounts;
    private ImageView mIconView;
    private final ImageView mLikeIcon;
    private TextView mNumLikesView;
    private ImageView mPhotoView;
    private TextView mPostTextView;
    private TextView mTimestampView;
    private final View mView;

    public interface PostClickListener {
        void showComments();

        void toggleLike();
    }

    public PostViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        this.mPhotoView = itemView.findViewById(R.id.post_photo);
        this.mIconView = this.mView.findViewById(R.id.post_author_icon);
        this.mAuthorView = this.mView.findViewById(R.id.post_author_name);
        this.mPostTextView = itemView.findViewById(R.id.post_text);
        this.mTimestampView = itemView.findViewById(R.id.post_timestamp);
        this.mNumLikesView = itemView.findViewById(R.id.post_num_likes);
        this.mCommentCounts = itemView.findViewById(R.id.cmnt_count);
        this.card = itemView.findViewById(R.id.card);
        // mListener is read when tapped, not when the handler is attached, so a listener set or
        // replaced later still takes effect; it is null until setPostClickListener runs.
        itemView.findViewById(R.id.comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostViewHolder.this.mListener.showComments();
            }
        });
        this.mLikeIcon = itemView.findViewById(R.id.post_like_icon);
        itemView.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostViewHolder.this.mListener.toggleLike();
            }
        });
    }

    public void setPhoto(String photoUrl) {
        // Loading is handed to GlideUtil; whether the photo shows at all is set separately through
        // photoVisibility.
        GlideUtil.loadImage(photoUrl, this.mPhotoView);
    }

    public void photoVisibility(boolean visibility) {
        if (visibility) {
            // A hidden photo is GONE, so it takes no space.
            this.mPhotoView.setVisibility(View.VISIBLE);
        } else {
            this.mPhotoView.setVisibility(View.GONE);
        }
    }

    public void setIcon(String iconUrl, final String authorId) {
        GlideUtil.loadProfileIcon(iconUrl, this.mIconView);
        this.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void setAuthor(String authorName, final String authorId) {
        // A null or empty name is replaced by the user_info_no_name string before display.
        if (authorName == null || authorName.isEmpty()) {
            authorName = this.mView.getResources().getString(R.string.user_info_no_name);
        }
        this.mAuthorView.setText(authorName);
        this.mAuthorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Call on each bind: the listener keeps these six values, and a tap hands them unchanged to
     * showPost.
     */
    public void cardClickListener(final String photoUrl, final String text, final String time, final String title, final String url, final String paper) {
        this.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostViewHolder.this.showPost(photoUrl, text, time, title, url, paper);
            }
        });
    }

    private void showUserDetail(String uid) {
        Context context = this.mView.getContext();
        Intent userDetailIntent = new Intent(context, UserDetailActivity.class);
        userDetailIntent.putExtra("user_name", uid);
        context.startActivity(userDetailIntent);
    }

    /**
     * Each value goes under its own extra key; isfromnotification is always false on this path.
     */
    private void showPost(String photoUrl, String text, String time, String title, String url, String paper) {
        Context context = this.mView.getContext();
        Intent postIntent = new Intent(context, Activity_newsView.class);
        postIntent.putExtra("imageurl", photoUrl);
        postIntent.putExtra("title", title);
        postIntent.putExtra("text", text);
        postIntent.putExtra("time", time);
        postIntent.putExtra("paper", paper);
        postIntent.putExtra("url", url);
        postIntent.putExtra("isfromnotification", false);
        context.startActivity(postIntent);
    }

    public void setText(String text) {
        // Null or empty text hides the view with GONE and returns; the next bind with text makes
        // it visible again.
        if (text == null || text.isEmpty()) {
            this.mPostTextView.setVisibility(View.GONE);
            return;
        }
        this.mPostTextView.setVisibility(View.VISIBLE);
        this.mPostTextView.setText(text);
        // Each tap on the text switches between POST_TEXT_MAX_LINES lines and no limit.
        this.mPostTextView.setMaxLines(POST_TEXT_MAX_LINES);
        this.mPostTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any other limit is treated as expanded, so the next tap collapses back.
                if (PostViewHolder.this.mPostTextView.getMaxLines() == POST_TEXT_MAX_LINES) {
                    // Integer.MAX_VALUE lifts the line limit, showing the full text.
                    PostViewHolder.this.mPostTextView.setMaxLines(Integer.MAX_VALUE);
                } else {
                    PostViewHolder.this.mPostTextView.setMaxLines(POST_TEXT_MAX_LINES);
                }
            }
        });
    }

    public void setTimestamp(String time) {
        this.mTimestampView.setText(time);
    }

    public void setNumLikes(long numLikes) {
        // Any non-zero count, negative included, is shown; e.g. 3 becomes " ♥ 3 " followed by the
        // fixed suffix.
        if (numLikes != 0) {
            this.mNumLikesView.setVisibility(View.VISIBLE);
            this.mNumLikesView.setText(" ♥ " + numLikes + "  நபர் ");
            return;
        }
        // A zero count is INVISIBLE: hidden, but it still keeps its space in the layout.
        this.mNumLikesView.setVisibility(View.INVISIBLE);
    }

    public void setCommentCounts(long comments) {
        String s;
        // Exactly 1 picks the first suffix and every other count the second; e.g. 5 shows "5" plus
        // the second suffix, while 0 still picks one but is then hidden.
        if (comments == 1) {
            s = "  கருத்து ";
        } else {
            s = "  கருத்துக்கள்";
        }
        if (comments != 0) {
            this.mCommentCounts.setVisibility(View.VISIBLE);
            this.mCommentCounts.setText(comments + s);
            return;
        }
        this.mCommentCounts.setVisibility(View.INVISIBLE);
    }

    /**
     * Both the like and the comments tap call this listener, so it has to be set before either can
     * be used.
     */
    public void setPostClickListener(PostClickListener listener) {
        this.mListener = listener;
    }

    public void setLikeStatus(LikeStatus status, Context context) {
        // Only LIKED gives the filled icon; NOT_LIKED and a null status both give the bordered
        // one.
        this.mLikeIcon.setImageDrawable(ContextCompat.getDrawable(context, status == LikeStatus.LIKED ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_new));
    }

    public enum LikeStatus {
        LIKED,
        NOT_LIKED
    }
}
