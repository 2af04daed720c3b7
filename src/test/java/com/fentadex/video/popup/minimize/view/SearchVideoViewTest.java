/*
 * Exercises the search screen against the local search service. It covers searches through the
 * button and the keyboard action key, the toasts for blank text, no match and a refused
 * connection, and the no-network dialog. It also covers the about screen, the rate-us dialog and
 * the screen-view log lines. setUp points search.service at the running service before building
 * the activity, and searchFor waits out the progress dialog before reading which activity was
 * started.
 */
package com.fentadex.video.popup.minimize.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentadex.video.popup.minimize.R;
import com.fentadex.video.popup.minimize.models.VideoDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import searchservice.VideoSearchService;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoViewTest {

    private SearchVideoView activity;

    @Before
    public void setUp() throws Exception {
        // Set again before each test, which undoes the dead address that the failure test leaves
        // in the property.
        System.setProperty("search.service", VideoSearchService.start());
        activity = Robolectric.buildActivity(SearchVideoView.class).setup().get();
    }

    /** Waits for the request on the worker thread and its reply on the main looper. */
    private Intent searchFor(String text, boolean actionKey) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.etVideoTile)).setText(text);
        if (actionKey) {
            activity.findViewById(R.id.etVideoTile).dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        } else {
            activity.findViewById(R.id.btnSearchVideo).performClick();
        }
        // Loops while a ProgressDialog is the latest dialog and still showing, at most 200 rounds
        // of 25 ms, about five seconds. A search that never shows one, such as blank text, exits
        // at once.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when the search opened nothing, as after a toast or the no-network dialog.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> titles(Intent intent) {
        List<String> titles = new ArrayList<>();
        for (VideoDetail detail : intent.<VideoDetail>getParcelableArrayListExtra("videoDetailsList")) {
            titles.add(detail.getTitle());
        }
        return titles;
    }

    @Test
    public void searchButtonOpensResultsWithTheMatchingCatalogueEntries() throws Exception {
        // Mixed-case cAt still matches, because the service lowercases both the query and the
        // catalogue text.
        Intent intent = searchFor("cAt", false);

        assertEquals(AllVideoListsView.class.getName(), intent.getComponent().getClassName());
        // Order follows the catalogue file, and the third title matches on Cat inside "Dog Meets
        // Cat".
        assertEquals(List.of("Cats Playing Piano", "Cat Videos Daily", "Dog Meets Cat"), titles(intent));
        ArrayList<VideoDetail> details = intent.getParcelableArrayListExtra("videoDetailsList");
        assertEquals("vid001", details.get(0).getVideoId());
        // Pins an empty videoId for the second match; the service sends the id under channelId,
        // not videoId, for entries whose kind is not video.
        assertEquals("", details.get(1).getVideoId());
        assertEquals("2022-02-02T09:15:00Z", details.get(2).getPublishedAt());
    }

    @Test
    public void keyboardActionKeySearchesAndKeepsAmpersandInTheText() throws Exception {
        // The & must reach the service percent-encoded inside q. Sent raw, the service's split on
        // & would leave q as "classes " and drop " objects", which has no '='.
        Intent intent = searchFor("classes & objects", true);

        assertEquals(List.of("Learning Java in Ten Minutes"), titles(intent));
    }

    @Test
    public void blankTextNoMatchAndFailedRequestShowToasts() throws Exception {
        // Whitespace-only text counts as blank, so no request is made and no progress dialog
        // appears.
        assertNull(searchFor("   ", false));
        assertEquals("Fill data first !!", ShadowToast.getTextOfLatestToast());
        assertNull("no request", ShadowDialog.getLatestDialog());

        assertNull(searchFor("no such video", false));
        assertEquals("No Videos Found", ShadowToast.getTextOfLatestToast());

        // Cleared so the next assertion cannot pass on the earlier toast with the same text.
        ShadowToast.reset();
        // Binds a free port and closes it at once, leaving an address that refuses connections. A
        // failed request then shows the same toast as no match.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("search.service", "http://127.0.0.1:" + closed.getLocalPort());
        }
        assertNull(searchFor("cat", false));
        assertEquals("No Videos Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsTheInternetDialog() throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network, the screen shows the alert dialog checked below and opens no
        // results.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertNull(searchFor("cat", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertEquals("Internet Connection !",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void infoButtonOpensAboutWhoseBackButtonClosesIt() {
        activity.findViewById(R.id.ic_infoo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsView.class.getName(), intent.getComponent().getClassName());

        AboutUsView about = Robolectric.buildActivity(AboutUsView.class, intent).setup().get();
        about.findViewById(R.id.btnBack).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateUsDialogFromBackKeyAndThumbsUp() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.submit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=", store.getDataString());
        assertEquals("Thanks For Your Feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // checkActivities(true) makes starting an activity that nothing resolves throw, so the
        // second thumbs-up takes the screen's failure path and its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.av_from_code).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast("Try Again Later"));

        activity.onBackPressed();
        // The later button finishes the screen, not just the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachScreenLogsItsScreenEvent() {
        Robolectric.buildActivity(AboutUsView.class).setup();
        Robolectric.buildActivity(SpecificVideoView.class,
                new Intent().putExtra("videoUrl", "about:blank")).setup();
        Robolectric.buildActivity(AllVideoListsView.class,
                new Intent().putParcelableArrayListExtra("videoDetailsList", new ArrayList<VideoDetail>())).setup();

        StringBuilder logged = new StringBuilder();
        // Screen events reach the log as "name (SimpleClassName)" lines under tag "***".
        // SearchVideoView's line comes from setUp.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("***")) {
            logged.append(item.msg).append('\n');
        }
        for (String screen : new String[] {"search_videos_from_youtube (SearchVideoView)",
                "about_us (AboutUsView)", "specific_video (SpecificVideoView)",
                "all_videos_from_youtube (AllVideoListsView)"}) {
            assertTrue(logged.toString(), logged.toString().contains(screen));
        }
    }
}
