/*
 * Shows one news item passed in Intent extras: a Glide-loaded header image with a progress
 * spinner, a title, and body text rendered as HTML when it carries known markers. A floating
 * button shares the title through a system chooser. The static isfromnotification flag is set from
 * the extras on each onCreate and cleared on back press, so its value is shared by every instance
 * and readable from other classes.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

public class Activity_newsView extends AppCompatActivity {
    @BindView(R.id.headerImage)
    ImageView headerImage;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.progress)
    ProgressBar progressBar;

      String photoUrl,isfrom;
    /**
     * Static, so it reflects the most recently created instance until onBackPressed resets it.
     */
    public static boolean isfromnotification;
    String title,text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Requires extras whose keys match those sent by Activity_News, which passes false for
        // "isfromnotification". getBoolean yields false when that key is absent.
        Bundle bundle=getIntent().getExtras();
        photoUrl=bundle.getString("imageurl");
        title=bundle.getString("title");
        text=bundle.getString("text");
        isfromnotification=bundle.getBoolean("isfromnotification");
        // Runs after ButterKnife.bind because headerImage and progressBar are bound there.
        loadheader();
        titleView.setText(title);
        // Texts with these markers are HTML formatted
        if(text != null && (text.contains("<div class=") || text.contains("<br> <br>  ► ")))
        textView.setText(Html.fromHtml(text));
        else
            textView.setText(text);

        // A single space keeps the toolbar from showing a visible title, since titleView already
        // displays it.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share of the title followed by a fixed suffix; createChooser makes
                // the picker appear every time.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,title+"\n\n மேலும் செய்திகளுக்கு :  https://news.example/app");
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
    }

    void loadheader() {
        progressBar = findViewById(R.id.progress);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared flag as the screen closes.
        isfromnotification=false;
        finish();
    }


}
