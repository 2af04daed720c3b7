/*
 * Displays the search results passed in by the search screen as a vertical scrolling list. The
 * list arrives as a parcelable extra and is handed unchanged to VideosAdapter. The screen closes
 * on its back button or the system back key.
 */
package com.fentadex.video.popup.minimize.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentadex.video.popup.minimize.R;
import com.fentadex.video.popup.minimize.adapters.VideosAdapter;
import com.fentadex.video.popup.minimize.models.VideoDetail;

import java.util.ArrayList;

public class AllVideoListsView extends AppCompatActivity {


    private VideosAdapter videosAdapter;
    private RecyclerView videoRecycView;
    private ArrayList<VideoDetail> videoDetailArrayList;
    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_videos_view);

        initAllFields();

        AnalyticsHelper.getAnalyticsHelper(this).logScreenEvent(
                "all_videos_from_youtube" , this);
    }

    private void initAllFields() {
        videoRecycView=findViewById(R.id.videoRecycView);
        btnBack = findViewById(R.id.btnBack);

        // The empty list is immediately replaced by the extra, so the shown list is exactly what
        // the caller put under "videoDetailsList"; that key must match the one the search screen
        // writes.
        videoDetailArrayList = new ArrayList<VideoDetail>();

        videoDetailArrayList = getIntent().getParcelableArrayListExtra("videoDetailsList");
        videosAdapter=new VideosAdapter(this,videoDetailArrayList);

        videoRecycView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to the adapter's items do not change the list view's own
        // size.
        videoRecycView.setHasFixedSize(true);
        videoRecycView.setAdapter(videosAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllVideoListsView.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AllVideoListsView.this.finish();
    }
}
