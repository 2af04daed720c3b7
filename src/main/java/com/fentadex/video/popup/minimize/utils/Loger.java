/*
 * Thin static wrappers over Android Log that prefix every message with one fixed tag and the
 * helper's name, writing at info level for data and error level for exceptions.
 */
package com.fentadex.video.popup.minimize.utils;

import android.util.Log;

import com.fentadex.video.popup.minimize.models.VideoDetail;

public class Loger {

    private static String TAG="***";

    public static void showDataInLog(String data) {

        Log.i(TAG, "showDataInLog: "+data);

    }
    public static void showDataInLog(String title,String data) {

        Log.i(TAG, "showDataInLog: "+title+" ->"+data);

    }

    public static void showExceptionInLog(String title,String data) {
        Log.e(TAG, "showExceptionInLog: "+title+" ->"+data);
    }

    public static void showVideoDetails(VideoDetail videoDetail) {
        Log.i(TAG, "showVideoDetails: "+videoDetail.toString());
    }
}
