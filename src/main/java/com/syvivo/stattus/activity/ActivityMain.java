/*
 * Loads the same video list as ActivityFalse, pads it with full-width blank rows and shows it
 * through MainAdapter in a two-column grid. Tapping the count icon first tries an AdMob
 * interstitial. If that ad fails to load, it falls back to a Facebook interstitial, and
 * ActivityCount opens once an ad is closed or the Facebook ad reports an error. The progress
 * dialog from Utill is shown and dismissed around both the list fetch and each ad load. The
 * options menu offers the same store, rating and share actions as ActivityFalse.
 */
package com.syvivo.stattus.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvivo.stattus.AppController;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.InterFace.Api;
import com.syvivo.stattus.R;
import com.syvivo.stattus.adapter.MainAdapter;
import com.syvivo.stattus.model.DataArray;
import com.syvivo.stattus.model.ResponceData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMain extends AppCompatActivity {
    /**
     * Recreated on every tap of the count icon, so each tap loads a new ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * The Facebook fallback; it is created only after the AdMob ad fails to load.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    Toolbar toolbar;
    LinearLayout main, adContainer;
    RecyclerView grid_view;
    public static String strFlag;
    ImageView count;
    ArrayList<DataArray> Data_list;
    MainAdapter adapter;
    String video, image, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findview();
        // Each tap opens the progress dialog and starts an ad load; the counts screen is reached
        // only through the ad listeners.
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdMob();

            }
        });
        Utill.setFontStyles(main);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        strFlag = getIntent().getStringExtra("flag");

        // Both the banner and the list are skipped when the internet check fails.
        if (Utill.isInterNetAvailable(ActivityMain.this, true)) {
            Utill.AdmobBanner(adContainer, ActivityMain.this);
            GetApi();

        }
    }

    /**
     * The ad unit id comes from Preference. The dialog is closed in onAdLoaded only once isLoaded
     * confirms the ad. It is also closed in onAdFailedToLoad, just before the fallback opens it
     * again.
     */
    private void InterstitialAdMob() {
        Utill.pdialog(ActivityMain.this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Preference.getfull());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    Utill.pdialog_dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // InterstitialFb calls Utill.pdialog again, so this dismiss comes first.
                Utill.pdialog_dismiss();
                // Fall back to the Facebook interstitial
                InterstitialFb();
            }

            @Override
            public void onAdClosed() {
                // The counts screen opens only after the user closes a shown AdMob ad; this
                // activity stays on the back stack, so Back returns here.
                Intent intent = new Intent(ActivityMain.this, ActivityCount.class);
                startActivity(intent);
            }

            @Override
            public void onAdOpened() {

            }
        });

    }

    /**
     * The placement id comes from Preference. Both the dismissal and the error callback start
     * ActivityCount, so the user reaches the counts even when this ad cannot be shown; only the
     * error path also closes the dialog.
     */
    private void InterstitialFb() {
        Utill.pdialog(ActivityMain.this);
        try {
            String placementId=Preference.getFbfull();
            interstitialAdFb = new com.facebook.ads.InterstitialAd(this, placementId);
            interstitialAdFb.loadAd();
            interstitialAdFb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(ActivityMain.this, ActivityCount.class);
                    startActivity(intent);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Utill.pdialog_dismiss();
                    Intent intent = new Intent(ActivityMain.this, ActivityCount.class);
                    startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown before the dialog is closed; the dismissal callback then
                    // opens ActivityCount.
                    if (interstitialAdFb.isAdLoaded()) {
                        interstitialAdFb.show();
                        Utill.pdialog_dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Same three actions as in ActivityFalse; each handled item returns true, and other ids go to
     * the superclass.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_More_apps) {

            try {
                // The developer id from Preference is appended unchanged to the store's developer
                // page address.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + Preference.getpref_pub());
                Intent send = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(send);
            } catch (ActivityNotFoundException ex) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + Preference.getpref_pub());
                Intent send = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(send);
            }

            return true;
        }

        if (id == R.id.action_Rate_us) {
            try {
                // Tries the market: scheme first so a store app can open it;
                // ActivityNotFoundException means no app handles it, and the store's web page
                // opens instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myAppLinkToMarket);
            }

            return true;
        }
        if (id == R.id.action_Share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // When the task is later reset from the launcher, this flag clears the share target
            // from the task.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share App"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void findview() {
        toolbar = findViewById(R.id.toolbar);
        main = findViewById(R.id.main);
        adContainer = findViewById(R.id.adView);
        grid_view = findViewById(R.id.grid_view);
        count = findViewById(R.id.count);
    }

    private void GetApi() {
        // This dialog is dismissed on every outcome below: success, false flag, exception, HTTP
        // error and network failure.
        Utill.pdialog(ActivityMain.this);
        Api apiService = AppController.getInstance().getApi();
        // Retrofit runs the request in the background and calls back on the main thread, which
        // lets the grid be set up inside onResponse.
        Call<ResponceData> call = apiService.getVideodata(Preference.getlovestatus());
        call.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only the exact string "true" succeeds; a null body, flag or list throws,
                        // and the catch below logs it and closes the dialog.
                        if (response.body().getFlag().equals("true")) {
                            Utill.pdialog_dismiss();
                            List<DataArray> dataArrayList = response.body().getGetDataList();
                            // A fresh list per response keeps a repeated fetch from stacking
                            // entries onto the old list.
                            Data_list = new ArrayList<>();
                            for (int i = 0; i < dataArrayList.size(); i++) {
                                DataArray dataArray = new DataArray();
                                video = response.body().getGetDataList().get(i).getUrl();
                                image = response.body().getGetDataList().get(i).getThumb();
                                title = response.body().getGetDataList().get(i).getTitle();
                                dataArray.setUrl(video);
                                dataArray.setThumb(image);
                                dataArray.setTitle(title);
                                Data_list.add(dataArray);
                            }
                            // Insert an empty full-width item before every group of six entries
                            int itemCount = Data_list.size() + (Data_list.size() + 5) / 6;
                            // The bound is fixed before the loop while inserts grow the list. With
                            // 13 entries the bound is 16, so blanks go in at 0, 7 and 14, giving 16
                            // items. An empty list gets no blank.
                            for (int i = 0; i < itemCount; i++) {
                                if (i % 7 == 0) {
                                    Data_list.add(i, new DataArray());
                                }
                            }
                            // The span test must match the insert condition i % 7 == 0 so that
                            // every blank takes a full row. With 13 entries, positions 0, 7 and 14
                            // span both columns and the other 13 items span one each, so each full
                            // group of six fills three rows.
                            GridLayoutManager layoutManager = new GridLayoutManager(ActivityMain.this, 2);
                            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    if (position % 7 == 0) {
                                        return 2;
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                            grid_view.setLayoutManager(layoutManager);
                            // MainAdapter receives the padded list, with the blanks at 0, 7, 14
                            // and onward included.
                            adapter = new MainAdapter(ActivityMain.this, Data_list);
                            grid_view.setAdapter(adapter);

                        } else {
                            Utill.pdialog_dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utill.pdialog_dismiss();
                    }
                } else {
                    Utill.pdialog_dismiss();
                }
            }
            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {
                // A network or parsing failure closes the dialog and shows a short toast; nothing
                // else changes on screen.
                Utill.pdialog_dismiss();
                Toast.makeText(ActivityMain.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
