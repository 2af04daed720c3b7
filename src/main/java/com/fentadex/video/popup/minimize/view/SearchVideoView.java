/*
 * Main search screen: it reads a search text from the field or the search button, checks the
 * network and the text, and asks SearchVideoPresentor to search. Results come back through
 * afterGetingAllVideosDataFromServer. When an interstitial ad is loaded it is shown first, and the
 * results list opens only when the ad closes; otherwise the list opens at once. The results are
 * kept in _videoDetailList so the ad-close callback can forward them. Back presses and the
 * animation open a rating dialog whose buttons either leave the app or open a store page.
 */
package com.fentadex.video.popup.minimize.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.fentadex.video.popup.minimize.R;
import com.fentadex.video.popup.minimize.models.VideoDetail;
import com.fentadex.video.popup.minimize.presentors.SearchVideoImp;
import com.fentadex.video.popup.minimize.presentors.SearchVideoPresentor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SearchVideoView extends AppCompatActivity implements SearchVideoImp.ISearchVideosView {


    private EditText etVideoTile;
    private ImageButton btnSearchVideo;
    private ImageButton ic_infoo;

    private SearchVideoPresentor searchVideoPresentor;
    /**
     * Latest results, stored before any ad is shown and read again in onAdClosed.
     */
    private ArrayList<VideoDetail> _videoDetailList;
    private LottieAnimationView av_from_code;

    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad must be created first because afterGetingAllVideosDataFromServer reads
        // mInterstitialAd, and searches become possible only after the listeners below are set.
        initWithAdLoading();
        initFieldWithListener();

        AnalyticsHelper.getAnalyticsHelper(this).logScreenEvent(
                "search_videos_from_youtube" , this);

    }

    private void initFieldWithListener() {

        // The activity serves both as the context for the progress dialog and as the view that
        // receives results.
        searchVideoPresentor = new SearchVideoPresentor(this,this);
        _videoDetailList=new ArrayList<VideoDetail>();

        etVideoTile=findViewById(R.id.etVideoTile);
        etVideoTile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the key-down event starts a search, so the matching key-up does not search
                // twice; a null event is left unhandled and false is returned.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isNetworkAvailable(SearchVideoView.this)) {
                        String searchVideoTitle=etVideoTile.getText().toString();
                        if (isValidtedFieldData(searchVideoTitle)){
                            searchVideoPresentor.onSearchVideosFromYoutube(searchVideoTitle);
                        }else{
                            Toast.makeText(SearchVideoView.this, "Fill data first !!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        showInternetSatusDialog();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        ic_infoo = findViewById(R.id.ic_infoo);
        av_from_code=findViewById(R.id.av_from_code);
        av_from_code.setAnimation("thumb_up.json");
        av_from_code.playAnimation();
        av_from_code.loop(true);

        btnSearchVideo=findViewById(R.id.btnSearchVideo);
        btnSearchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable(SearchVideoView.this)){
                    String searchVideoTitle=etVideoTile.getText().toString();
                    if (isValidtedFieldData(searchVideoTitle)){
                        searchVideoPresentor.onSearchVideosFromYoutube(searchVideoTitle);
                    }else{
                        Toast.makeText(SearchVideoView.this, "Fill data first !!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    showInternetSatusDialog();
                }
            }
        });

        av_from_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRateUsDialog();
            }
        });

        ic_infoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToAboutUsView();
            }
        });

    }

    /**
     * Shows a simple alert with one OK button that dismisses it; nothing retries the search
     * afterwards.
     */
    private void showInternetSatusDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Internet Connection !");
        alertDialog.setMessage("Please check your internet connection to proceed.");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    private void moveToAboutUsView() {

        Intent intent= new Intent(this,AboutUsView.class);
        startActivity(intent);

    }

    public Boolean isValidtedFieldData(String filedData) {
        // Accepts any text with at least one non-whitespace character: "  cats " passes and is
        // sent untrimmed, while "   " or "" is rejected with a toast.
        if (!filedData.equals(" ") && !filedData.trim().isEmpty()){
            return true;
        }else{
            return false;
        }
    }

    public boolean isNetworkAvailable(Context context) {
        // True only when an active network exists and reports itself connected; missing network
        // info counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void afterGetingAllVideosDataFromServer(ArrayList<VideoDetail> videoDetailArrayList) {
        // Stored even when empty so _videoDetailList always reflects the latest search.
        this._videoDetailList = videoDetailArrayList;
        if(videoDetailArrayList.size()>0) {
            // With an ad ready, navigation is deferred to onAdClosed; with none loaded, for
            // example after onAdFailedToLoad, the list opens directly.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
              moveToVideoListScreen(videoDetailArrayList);
            }
        }else{
            Toast.makeText(this, "No Videos Found", Toast.LENGTH_SHORT).show();
        }
    }

    private void moveToVideoListScreen(ArrayList<VideoDetail> videoDetailArrayList) {

        Intent intent= new Intent(this,AllVideoListsView.class);
        // The key must match the one AllVideoListsView reads.
        intent.putParcelableArrayListExtra("videoDetailsList",videoDetailArrayList);
        startActivity(intent);

    }

    private void initWithAdLoading() {
        // The first ad starts loading at creation so it may be ready by the time a search
        // completes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // A new ad is requested so a later search can show one, then the results stored
                // before the ad are opened.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                moveToVideoListScreen(_videoDetailList);
            }

            // Left empty, so a failed load just leaves isLoaded false and results open without an
            // ad.
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Builds a cancelable dialog with no title, stretched to the screen width. Any rating change
     * closes it without recording the value. The later button closes the screen and sends the task
     * to the background, while submit opens a store page and thanks the user.
     */
    private void showRateUsDialog() {

        final Dialog dialog = new Dialog(SearchVideoView.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rate_us_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button later_rate = dialog.findViewById(R.id.later);
        Button submit_rate = dialog.findViewById(R.id.submit);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                dialog.dismiss();
            }
        });
        later_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finish ends this screen and moveTaskToBack hides the rest of the task, so later
                // acts as leaving the app.
                finish();
                moveTaskToBack(true);
            }
        });
        submit_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebUrl("https://play.google.com/store/apps/details?id=");
                Toast.makeText(SearchVideoView.this, "Thanks For Your Feedback", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Opens url in whatever app handles viewing it; when none exists, the
     * ActivityNotFoundException is turned into a toast instead of a crash.
     */
    private void openWebUrl(final String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK starts the viewer in its own task rather than on top of this screen.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(SearchVideoView.this, "Try Again Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The system back key never leaves directly; it opens the rating dialog, and leaving happens
     * through its later button.
     */
    @Override
    public void onBackPressed() {
        showRateUsDialog();
    }
}
