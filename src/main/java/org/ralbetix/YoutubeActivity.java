/*
 * Shows YouTube's embed page for the "videoid" extra in a WebView with JavaScript turned on.
 */
package org.ralbetix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the video of the "videoid" extra in YouTube's embedded player page.
 */
public class YoutubeActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_activity);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra is appended as the text "null".
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoid"));
    }
}
