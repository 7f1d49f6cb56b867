/*
 * Shows two counters read from Preference, a pending count and a completed count, under a toolbar
 * whose back arrow closes the screen. The banner ad is requested only when the internet check
 * passes.
 */
package com.syvivo.stattus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.R;

public class ActivityCount extends AppCompatActivity {

    TextView pendingcount, completedcount;
    LinearLayout adContainer, main;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count);

        // Views must be bound before anything below uses them, or the banner, font and toolbar
        // calls would hit null fields.
        findview();
        if (Utill.isInterNetAvailable(ActivityCount.this, true)) {
            Utill.AdmobBanner(adContainer, ActivityCount.this);
        }
        Utill.setFontStyles(main);
        toolbar.setTitle(R.string.app_name);
        // The title is set on the toolbar first, then the toolbar becomes the action bar, and the
        // navigation icon and click listener are set on it after that.
        setSupportActionBar(toolbar);
        pendingcount.setText(Preference.getpendingcount());
        completedcount.setText(Preference.getcompletedcount());
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void findview() {
        adContainer = findViewById(R.id.adView);
        main = findViewById(R.id.main);
        toolbar = findViewById(R.id.toolbar);
        pendingcount = findViewById(R.id.pendingcount);
        completedcount = findViewById(R.id.completedcount);
    }
}
