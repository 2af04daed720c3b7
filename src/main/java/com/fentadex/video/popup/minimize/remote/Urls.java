package com.fentadex.video.popup.minimize.remote;

import android.net.Uri;

public class Urls {

    public String getAllVideoUrlString(String videoTitle) {

        // maxResults=20 caps one request at twenty results.
        // The system property "search.service" points the app at another address of the service.
        String base_url = System.getProperty("search.service", "https://www.googleapis.com")
                + "/youtube/v3/search?part=snippet&maxResults=20&q=";
        String end_url = "&type=&key=YOUR_API_KEY";
        // encode the search text so characters like '&' or '#' stay inside the query value
        String finalUrl=base_url+Uri.encode(videoTitle)+end_url;
        finalUrl=finalUrl.replace(" ","%20");
        return finalUrl;
    }

    /**
     * Places the argument between the embed path and the query exactly as given.
     */
    public String specificVideoUrl(String videoTitle) {
        String base_url = "https://www.youtube-nocookie.com/embed/";
        String end_url = "?rel=";
        String finalUrl= base_url + videoTitle + end_url;
        videoTitle.replace(" ","%20");
        return finalUrl;
    }
}
