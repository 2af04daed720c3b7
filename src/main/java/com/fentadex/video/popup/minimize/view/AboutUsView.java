/*
 * Shows a static about screen, records a screen event on creation, and closes itself from either
 * its own back button or the system back key.
 */
package com.fentadex.video.popup.minimize.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.fentadex.video.popup.minimize.R;

public class AboutUsView extends AppCompatActivity {

    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_view);

        initAllFields();

        AnalyticsHelper.getAnalyticsHelper(this).logScreenEvent(
                "about_us" , this);

    }

    private void initAllFields() {

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsView.this.finish();
            }
        });


    }

    /**
     * Overridden to just finish, giving the system back key the same effect as btnBack.
     */
    @Override
    public void onBackPressed() {
        AboutUsView.this.finish();
    }

}
