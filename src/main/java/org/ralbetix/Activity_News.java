/*
 * Shows one news category. A header image and a title come from the launching Intent's extras, and
 * the title also selects a child of the "news" node in Firebase Realtime Database whose entries
 * fill a RecyclerView. onCreate must read the extras before init, loadheader and loadDATA run,
 * because those methods use headerImage, photoUrl and title. Each row is built by
 * populateViewHolder into a NewsHolder, and tapping a row opens Activity_newsView with that item's
 * fields as extras. The adapter keeps a live database listener, which onDestroy releases.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.ralbetix.Models.News;

public class Activity_News extends AppCompatActivity {
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Root "news" reference; loadDATA reads only the child named by title.
     */
    DatabaseReference databaseReference;
    ImageView headerImage;

    ProgressBar progressBar;
    String  title,photoUrl;
    String api="YOUR_API_KEY";

    @BindView(R.id.news_Recycler)
    RecyclerView recyclerView;
    private FirebaseRecyclerAdapter<News, NewsHolder> mFirebaseAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__news);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        databaseReference = FirebaseDatabase.getInstance().getReference("news");
        // Reverse layout plus stack-from-end shows adapter items last-first, so the last child in
        // Firebase order sits at the top and the list starts there.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLinearLayoutManager.setStackFromEnd(true);
        mLinearLayoutManager.setReverseLayout(true);
        // Requires extras with "imageURL" and "title". getExtras returns null when none were sent,
        // and the next line would then throw.
        Bundle bundle=getIntent().getExtras();
        photoUrl=bundle.getString("imageURL");
        title=bundle.getString("title");
        // Order matters: init finds headerImage before loadheader loads into it.
        init();
        loadheader();
        loadDATA();
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }
    void init(){
        headerImage=findViewById(R.id.headerImage);
    }

    void loadheader(){
        progressBar=findViewById(R.id.progress);

        // Both listener callbacks hide the spinner and return false, so Glide still applies the
        // loaded image, or its default failure handling, to headerImage.
        Glide.with(this)
                .load(photoUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(headerImage);
    }
    void loadDATA(){
        // The adapter creates NewsHolder instances itself from flashnews_adapter rows and calls
        // populateViewHolder for each database child, refreshing the row as that child changes.
        mFirebaseAdapter = new FirebaseRecyclerAdapter<News, NewsHolder>
                (News.class, R.layout.flashnews_adapter,
                        NewsHolder.class, databaseReference.child(title)) {

            @Override
            protected void populateViewHolder(NewsHolder viewHolder,
                                              final News newsModel, int position) {


                // Absent name or paper fields leave those TextViews untouched.
                if(  newsModel.getName()!=null) {
                    viewHolder.title.setText(newsModel.getName());
                }
                // Items without a photo get the circle drawable instead of a Glide load.
                if (newsModel.getPhotoUrl() == null) {
                    viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(Activity_News.this,
                            R.drawable.circle));
                } else {
                    Glide.with(Activity_News.this)
                            .load(newsModel.getPhotoUrl())
                            .into(viewHolder.imageView);
                }
                if( newsModel.getPaper()!=null){
                    viewHolder.paper_name.setText(newsModel.getPaper());
                }

                // The timestamp is passed to DateUtils as epoch milliseconds and shown relative to
                // now, such as "5 minutes ago".
                if(!(String.valueOf(newsModel.getTimestamp())).equals(""))
                    viewHolder.time.setText(DateUtils.getRelativeTimeSpanString(newsModel.getTimestamp()).toString());

                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Extra keys here must match what Activity_newsView reads, such as
                        // lowercase "imageurl" rather than the "imageURL" this activity receives.
                        Intent intent=new Intent(Activity_News.this, Activity_newsView.class);
                        intent.putExtra("imageurl",newsModel.getPhotoUrl());
                        intent.putExtra("title",newsModel.getName());
                        intent.putExtra("text",newsModel.getText());
                        intent.putExtra("time",newsModel.getTimestamp());
                        intent.putExtra("paper",newsModel.getPaper());
                        intent.putExtra("url",newsModel.getNewsUrl());
                        intent.putExtra("isfromnotification",false);
                        startActivity(intent);
                    }
                });


            }
        };
        // Stops the list from dispatching nested scroll events to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(mFirebaseAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter's database listener; mFirebaseAdapter is set in onCreate, so it is
        // non-null here.
        mFirebaseAdapter.cleanup();
    }


    /**
     * Must stay public static with a View constructor because the adapter instantiates it by
     * reflection from NewsHolder.class.
     */
    public static class NewsHolder extends RecyclerView.ViewHolder {
        TextView time,title,paper_name;
        ImageView imageView;
        CardView cardView;

        public NewsHolder(View v) {
            super(v);
                // IDs refer to views inside each flashnews_adapter row, not the activity layout.
                time=itemView.findViewById(R.id.time);
                paper_name=itemView.findViewById(R.id.paper_name);
                title=itemView.findViewById(R.id.news_title);
                imageView=itemView.findViewById(R.id.news_pic);
                cardView=itemView.findViewById(R.id.card);
        }
    }
}
