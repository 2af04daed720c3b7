/*
 * Opens the results screen on two hand-built results and checks several things: each row shows its
 * title and published date, and tapping the second row starts SpecificVideoView with an embed URL
 * built from its id. It also checks that the player loads that URL with JavaScript on and that the
 * back button finishes the screen. Glide is torn down after the test so its shared state does not
 * carry into the next one.
 */
package com.fentadex.video.popup.minimize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentadex.video.popup.minimize.R;
import com.fentadex.video.popup.minimize.models.VideoDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AllVideoListsViewTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void listsResultsAndTappingARowPlaysItsVideo() {
        ArrayList<VideoDetail> results = new ArrayList<>();
        // Thumbnail URLs are null here; only the id, title and date are checked.
        results.add(new VideoDetail("vid001", "2019-03-14T10:00:00Z", "Cats Playing Piano", "", null, "Kitten Corner"));
        results.add(new VideoDetail("vid004", "2022-02-02T09:15:00Z", "Dog Meets Cat", "", null, "Pet Stories"));
        AllVideoListsView activity = Robolectric.buildActivity(AllVideoListsView.class,
                new Intent().putParcelableArrayListExtra("videoDetailsList", results)).setup().get();
        // Runs callbacks posted to the main looper, such as the failed ad load that InterstitialAd
        // reports, so the next two checks see their effect.
        shadowOf(Looper.getMainLooper()).idle();
        // the failed ad load before any tap shows nothing and opens nothing
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView list = activity.findViewById(R.id.videoRecycView);
        // getChildCount counts only attached rows, so this holds because both rows fit on the
        // screen.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(results.get(i).getTitle(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.videoTitle)).getText().toString());
            assertEquals(results.get(i).getPublishedAt(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.videoPublishedDate)).getText().toString());
        }

        list.getChildAt(1).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecificVideoView.class.getName(), watch.getComponent().getClassName());
        // The tapped row's id, vid004, sits in the embed path.
        String url = "https://www.youtube-nocookie.com/embed/vid004?version=3&enablejsapi=1";
        assertEquals(url, watch.getStringExtra("videoUrl"));

        SpecificVideoView player = Robolectric.buildActivity(SpecificVideoView.class, watch).setup().get();
        WebView webView = player.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
