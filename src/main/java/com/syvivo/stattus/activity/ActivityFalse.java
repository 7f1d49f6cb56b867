/*
 * Fetches a list of video entries from a URL stored in Preference and shows it in a two-column
 * grid through OtherAdapter. onCreate binds the views, and only when the internet check passes
 * does it start the fetch and the banner. GetApi copies each returned entry into a new DataArray
 * and inserts a blank row at every seventh position. The grid's span lookup widens those blank
 * rows. The options menu opens the store developer page, the app's rating page or a share chooser.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvivo.stattus.AppController;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.InterFace.Api;
import com.syvivo.stattus.R;
import com.syvivo.stattus.adapter.OtherAdapter;
import com.syvivo.stattus.model.DataArray;
import com.syvivo.stattus.model.ResponceData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFalse extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout main, adContainer;
    RecyclerView grid_view;
    /**
     * Holds the "flag" extra of the launching intent, or null without one; being static, it is
     * overwritten each time this screen is created.
     */
    public static String strFlag;
    ArrayList<DataArray> Data_list;
    /**
     * Scratch holders reused for each entry in the copy loop of GetApi; afterwards they hold the
     * last entry's values.
     */
    String video, image, title;
    OtherAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_false);

        findview();
        Utill.setFontStyles(main);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        strFlag = getIntent().getStringExtra("flag");

        // With no connection, neither the list nor the banner is requested, so the grid stays
        // empty.
        if (Utill.isInterNetAvailable(ActivityFalse.this, true)) {
            GetApi();
            Utill.AdmobBanner(adContainer, ActivityFalse.this);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each handled item returns true to consume the event; any other id falls through to the
     * superclass.
     */
    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_More_apps) {

            try {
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
                // Tries the market: scheme first so a store app can open it; if no activity
                // handles that scheme, ActivityNotFoundException sends the user to the store's web
                // page instead.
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
            // from the task, so the app reopens on its own screen.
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
    }
    private void GetApi() {
        // The progress dialog opened here is dismissed on every path below: success, false flag,
        // exception, unsuccessful HTTP status and network failure.
        Utill.pdialog(ActivityFalse.this);
        Api apiService = AppController.getInstance().getApi();
        // Retrofit runs the request off the main thread and delivers the callbacks on the main
        // thread, so the views can be updated directly inside them.
        Call<ResponceData> call = apiService.getVideodata(Preference.getlovestatus());
        call.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                if (response.isSuccessful()) {
                    try {
                        // Only the exact string "true" counts as success; a null body, flag or
                        // list throws here and the catch below only logs it and dismisses the
                        // dialog.
                        if (response.body().getFlag().equals("true")) {
                            Utill.pdialog_dismiss();
                            List<DataArray> dataArrayList = response.body().getGetDataList();
                            // A new list is built for each response, so a repeated fetch does not
                            // add entries to the previous list.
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
                            // 13 entries the bound is 13 + 18/6 = 16, so blanks go in at 0, 7 and 14
                            // and the list ends with 16 items. An empty list gives 0, so nothing
                            // is inserted.
                            for (int i = 0; i < itemCount; i++) {
                                if (i % 7 == 0) {
                                    Data_list.add(i, new DataArray());
                                }
                            }
                            // The span lookup must test the same i % 7 == 0 condition as the
                            // insert loop, or a blank row would share a line with an entry and an
                            // entry would stretch across both columns. With 13 entries, positions
                            // 0, 7 and 14 span 2 and the rest span 1, so each full group of six
                            // fills three rows.
                            GridLayoutManager layoutManager = new GridLayoutManager(ActivityFalse.this, 2);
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
                            adapter = new OtherAdapter(ActivityFalse.this, Data_list);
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
                // On a network or conversion failure the dialog closes and a short toast is the
                // only feedback; the grid keeps what it showed before.
                Utill.pdialog_dismiss();
                Toast.makeText(ActivityFalse.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
