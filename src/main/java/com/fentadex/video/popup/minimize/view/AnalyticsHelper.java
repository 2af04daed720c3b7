/*
 * Hands out one shared instance, created lazily under the class lock. Its logScreenEvent writes a
 * screen_view line through Loger with the screen name and the activity's simple class name, such
 * as "about_us (AboutUsView)".
 */
package com.fentadex.video.popup.minimize.view;

import android.app.Activity;
import android.content.Context;

import com.fentadex.video.popup.minimize.utils.Loger;

/**
 * Records a screen-view event for each screen; one instance per process.
 */
public class AnalyticsHelper {

    private static AnalyticsHelper analyticsHelper;

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getAnalyticsHelper(Context context) {
        if (analyticsHelper == null) {
            analyticsHelper = new AnalyticsHelper();
        }
        return analyticsHelper;
    }

    public void logScreenEvent(String screenName, Activity activity) {
        Loger.showDataInLog("screen_view", screenName + " (" + activity.getClass().getSimpleName() + ")");
    }
}
