/*
 * Shows a list of VideoDetail items as rows with a title, a publish date and a Glide-loaded
 * thumbnail, and turns a tap on a row into an embed URL that opens SpecificVideoView. An
 * interstitial ad is created and requested once, in the constructor. moveToViewVideo shows that ad
 * when one is loaded, and the ad's close callback requests a new ad and then retries navigation.
 * The _videoUrl field is the state the click handler and the ad listener share, so each tap stores
 * its URL there before any ad is shown.
 */
package com.fentadex.video.popup.minimize.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentadex.video.popup.minimize.R;
import com.fentadex.video.popup.minimize.models.VideoDetail;
import com.fentadex.video.popup.minimize.utils.Loger;
import com.fentadex.video.popup.minimize.view.SpecificVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<VideoDetail> videoDetails;
    /**
     * Holds the URL built by the latest tap. onAdClosed reads it to open the video the user picked
     * before the ad appeared, so each tap overwrites it.
     */
    private String _videoUrl = "";
    /**
     * It is created and asked for its first ad in the constructor, so it exists before any row can
     * be tapped.
     */
    private InterstitialAd mInterstitialAd;

    public VideosAdapter(Context context, ArrayList<VideoDetail> videoDetails) {
        this.context = context;
        this.videoDetails = videoDetails;
        initWithAdLoading();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to the list itself.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_items, viewGroup, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public  void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
            final VideoDetail videoDetail = videoDetails.get(position);
            myViewHolder.videoTitle.setText(videoDetail.getTitle());
            myViewHolder.videoPublishedDate.setText(videoDetail.getPublishedAt());
            Glide.with(context).load(videoDetail.thumbnails).centerCrop().into(myViewHolder.videoThumbnail);

            // Each bind sets a new listener that captures this position's VideoDetail, so a
            // recycled holder opens the video it now shows.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Loger.showDataInLog("before append Video Id-=>", videoDetail.getVideoId());
                    _videoUrl = "https://www.youtube-nocookie.com/embed/" + videoDetail.getVideoId() + "?version=3&enablejsapi=1";
                    moveToViewVideo(_videoUrl);
                }
            });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is used directly, so later changes to it show up in
        // the count.
        return videoDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView videoTitle, videoPublishedDate;
        private ImageView videoThumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.videoTitle);
            videoPublishedDate = itemView.findViewById(R.id.videoPublishedDate);
            // The thumbnail ImageView is found under the id videoUrl.
            videoThumbnail = itemView.findViewById(R.id.videoUrl);
        }
    }

    private void moveToViewVideo(String _videoUrl) {
        // _videoUrl stays "" until the first tap; a call before it shows the toast instead of
        // starting an activity.
        if (_videoUrl.equals("")) {
            Toast.makeText(context, "no video responding", Toast.LENGTH_SHORT).show();
        } else {
            // A loaded ad is shown instead of opening the video. onAdClosed then opens the video
            // stored in _videoUrl, so navigation happens only after the ad is dismissed.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Loger.showDataInLog("before append Video Id-=>", _videoUrl);
                Intent intent = new Intent(context, SpecificVideoView.class);
                // The URL is passed to the next screen under the extra key "videoUrl".
                intent.putExtra("videoUrl", _videoUrl);
                context.startActivity(intent);
            }
        }
    }

    private void initWithAdLoading() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id));
        // The first ad is requested at construction, so one may be ready by the first tap.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {

            }

            // No ad to show: the next tap opens its video at once, so nothing opens here.
            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {

            }

            public void onAdClosed() {
                // A new ad is requested before navigating, so a later tap can show an ad again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // This passes the field, which still holds the URL from the tap that brought up
                // the ad.
                moveToViewVideo(_videoUrl);
            }

            public void onAdLeftApplication() {

            }

            public void onAdClicked() {

            }
        });

    }


}
