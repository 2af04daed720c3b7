/*
 * Parses the URL that Urls builds for text holding & and #, and checks that q decodes back intact
 * and that maxResults and key carry the expected values.
 */
package com.fentadex.video.popup.minimize.remote;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlsTest {

    @Test
    public void searchUrlKeepsTextInsideQAndEndsWithTheKey() {
        Uri uri = Uri.parse(new Urls().getAllVideoUrlString("tom & jerry #1"));

        assertEquals("tom & jerry #1", uri.getQueryParameter("q"));
        assertEquals("20", uri.getQueryParameter("maxResults"));
        assertEquals("YOUR_API_KEY", uri.getQueryParameter("key"));
    }
}
