/*
 * Opens a WebView on the URL passed in the "videoUrl" extra, with JavaScript enabled first, and
 * logs a specific_video screen event.
 */
package com.fentadex.video.popup.minimize.view;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentadex.video.popup.minimize.R;

/**
 * Plays the embedded player URL given in the extra "videoUrl".
 */
public class SpecificVideoView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_video_view);

        WebView webView = findViewById(R.id.webView);
        // The embedded player needs JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // The caller builds the URL; the list screen passes an embed address built from the video
        // id, as AllVideoListsViewTest checks.
        webView.loadUrl(getIntent().getStringExtra("videoUrl"));

        AnalyticsHelper.getAnalyticsHelper(this).logScreenEvent(
                "specific_video" , this);
    }
}
