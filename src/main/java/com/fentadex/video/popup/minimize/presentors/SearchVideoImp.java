/*
 * Two contracts link the search screen and its presenter: the presenter accepts a search text, and
 * the view receives the parsed video list.
 */
package com.fentadex.video.popup.minimize.presentors;

import com.fentadex.video.popup.minimize.models.VideoDetail;

import java.util.ArrayList;

public class SearchVideoImp {

    public interface ISearchVideosView {
         void afterGetingAllVideosDataFromServer(ArrayList<VideoDetail> videoDetailArrayList);
    }

    public interface ISearchVideosPresntr {
        void onSearchVideosFromYoutube(String videoTitle);
    }
}
