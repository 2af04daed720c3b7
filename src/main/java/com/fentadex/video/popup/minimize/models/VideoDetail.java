/*
 * Holds one search result's six strings and flattens them into a Parcel, so a whole list of
 * results can ride in an Intent extra. CREATOR rebuilds each result through the Parcel
 * constructor. Fields are read back by position, so the write order in writeToParcel and the read
 * order in that constructor must stay the same.
 */
package com.fentadex.video.popup.minimize.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One search result, as parsed from the reply; Parcelable so the list travels in an Intent extra.
 */
public class VideoDetail implements Parcelable {

    private String videoId;
    private String publishedAt;
    private String title;
    private String description;
    public String thumbnails;
    private String channelTitle;

    public VideoDetail(String videoId, String publishedAt, String title, String description,
                       String thumbnails, String channelTitle) {
        this.videoId = videoId;
        this.publishedAt = publishedAt;
        this.title = title;
        this.description = description;
        this.thumbnails = thumbnails;
        this.channelTitle = channelTitle;
    }

    protected VideoDetail(Parcel in) {
        // Java evaluates arguments left to right, so the six reads fill videoId, publishedAt,
        // title, description, thumbnails and channelTitle in that order; reordering either side
        // would swap fields silently.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new VideoDetail(in);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(publishedAt);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "VideoDetail{videoId='" + videoId + "', publishedAt='" + publishedAt + "', title='" + title
                + "', description='" + description + "', thumbnails='" + thumbnails
                + "', channelTitle='" + channelTitle + "'}";
    }
}
