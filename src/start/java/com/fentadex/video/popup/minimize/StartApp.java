/*
 * Drives the app end to end. It starts the local search service, opens the launcher activity and
 * renders its decor view into a PNG. With search.text set, it types the text, clicks search and
 * polls until the search screen starts another activity, then opens and renders that one too.
 * settle alternates real sleeps with draining the main looper, because replies come from other
 * threads and only run once the looper idles.
 */
package com.fentadex.video.popup.minimize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import searchservice.VideoSearchService;

/**
 * The start, not a test: runs the app in its host, Robolectric, against the search stand-in. It opens
 * the launcher activity that the manifest names and saves its screen to target/screen-search.png;
 * given -Dsearch.text, it also searches for it and saves the results to target/screen-results.png.
 * Run: mvn test -Dtest=StartApp [-Dsearch.text=cat]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before any activity opens, so the first search already goes to the local service.
        System.setProperty("search.service", VideoSearchService.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity search = open(launch);
        settle(1);
        save(search, "screen-search");

        String text = System.getProperty("search.text");
        if (text == null) {
            return;
        }
        ((EditText) search.findViewById(R.id.etVideoTile)).setText(text);
        search.findViewById(R.id.btnSearchVideo).performClick();
        Intent next = null;
        // Polls up to 100 times at 50 ms each, about five seconds. If nothing starts in time, next
        // stays null and open throws on it.
        for (int i = 0; i < 100 && next == null; i++) {
            settle(1);
            next = shadowOf(search).getNextStartedActivity();
        }
        Activity results = open(next);
        // Twenty rounds, about a second, give thumbnails and animations time to finish before the
        // capture.
        settle(20);
        save(results, "screen-results");
    }

    /** Builds and shows the activity that the intent names, as the system would. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets background work (the request, Glide, Lottie) post its results, then runs them. */
    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() must already have laid out the decor view, since a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name + ".png");
    }
}
