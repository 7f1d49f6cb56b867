/*
 * Plays one status video full screen from a URL passed in the launching intent, lets the user
 * download it to a folder named after the app on external storage, and then share the saved file
 * to WhatsApp, Instagram or a chooser. onCreate reads the intent extras, wires the views and loads
 * a banner that falls back from AdMob to Facebook to AppNext. When any banner loads and the flag
 * extra is not "false", a countdown ticks on the main thread and, at its end, reports the watch to
 * the server and stores the returned counts in Preference. The download runs in an AsyncTask that
 * shares the activity's views, file name and wake lock field, and it swaps the download button for
 * the share buttons once the file is written.
 */
package com.syvivo.stattus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.syvivo.stattus.AppController;
import com.syvivo.stattus.CommonClass.CheckForSDCard;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.R;
import com.syvivo.stattus.model.ResponceWatch;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All buttons share this activity as their click listener, so onClick tells them apart by
 * comparing the clicked view with the fields that findView filled.
 */
public class ActivityFullScreen extends AppCompatActivity implements View.OnClickListener {
    BannerView appbanner;
    /**
     * Some older devices needs a small delay between UI widget updates
     * and a change of the status and navigation bar.
     */
    @SuppressLint("StaticFieldLeak")
    private static final int UI_ANIMATION_DELAY = 300;
    BetterVideoPlayer mBetterVideoPlayer;
    boolean mVisible;
    LinearLayout banner;
    /**
     * Short sound from a raw resource, started once when the ad countdown reaches its end and
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Same path that onCreate checks and DownloadingTask writes, so the share actions point at the
     * downloaded copy of the video.
     */
    File videoFile;
    LinearLayout liner2;
    FloatingActionButton fab_up;
    ImageView iv_download;
    RelativeLayout rl_layout, rl_layoutad;
    ProgressBar mProgress, mProgressAd;
    ImageView iv_adimage;
    @SuppressLint("StaticFieldLeak")
    TextView tv;
    TextView tvadcount;
    Button fab_wp, fab_insta;
    Button fab_share;
    LinearLayout llytMain, ll_fab;
    Animation rotet;
    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    final int EXTERNAL_STORAGE = 1;
    /**
     * Held only while DownloadingTask runs: acquired in onPreExecute and released in
     * onPostExecute, keeping the CPU awake during the transfer.
     */
    PowerManager.WakeLock mWakeLock;
    /**
     * Assigned in allmethod; onCreate and DownloadingTask read it afterwards, so allmethod has to
     * run before either uses it.
     */
    ActivityFullScreen context;
    /**
     * Posted by delayedHide; it runs hide, which in turn schedules the removal of the system bars.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    //-----------------Fab------------------------------------------------------//
    Animation fabOpen, fabClose, rotateForward, rotateBackword;
    /**
     * Starts false, so the first tap on fab_up plays the open animations and the next tap plays
     * the close ones.
     */
    boolean isOpen = false;

    /**
     * Toggles the three share buttons with the loaded animations and flips isOpen, so each call
     * reverses the previous one.
     */
    protected void animateFab() {
        if (isOpen) {
            fab_up.startAnimation(rotateForward);
            fab_share.startAnimation(fabClose);
            fab_insta.startAnimation(fabClose);
            fab_wp.startAnimation(fabClose);
            isOpen = false;
        } else {
            fab_up.startAnimation(rotateBackword);
            fab_share.startAnimation(fabOpen);
            fab_insta.startAnimation(fabOpen);
            fab_wp.startAnimation(fabOpen);
            isOpen = true;
        }
    }
    //------------------------------------------------------------------------//

    Handler mHideHandler = new Handler();
    final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
    /**
     * Empty until onCreate copies the "Video" extra; both the player source and the download URL
     * come from it.
     */
    String videourl = "";
    String filename = "";
    /**
     * Holds the "flag" extra; the value "false" hides liner2 and makes every ad callback skip the
     * countdown.
     */
    String strFlag;
    /**
     * Filled from the watch response and copied into Preference in the same step.
     */
    String completed_count, pending_count;
    AdView mAdView;
    boolean FlagShare = false;
    /**
     * Runs UI_ANIMATION_DELAY ms after hide has removed the action bar, switching the player view
     * to sticky immersive full screen.
     */
    final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Delayed removal of status and navigation bar

            // Note that some of these constants are new as of API 16 (Jelly Bean)
            // and API 19 (KitKat). It is safe to use them, as they are inlined
            // at compile-time and do nothing on earlier devices.
            mBetterVideoPlayer.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen);
        // Created before the countdown can start, because WaitSecond calls start on it without a
        // null check.
        mediaPlayer = MediaPlayer.create(this, R.raw.bc);
        // findView has to run first, since allmethod configures the views that findView assigns.
        findView();
        allmethod();
        if (Utill.isInterNetAvailable(this, true)) {

            // The banner chain starts only when a connection is available; without it no ad loads
            // and the countdown never runs.
            AdmobBannerr(banner, this);
        }
        // Asks for storage permission now, because both the download and the exists checks below
        // work on external storage.
        checkPermissionCode(this);
        videourl = getIntent().getStringExtra("Video");
        filename = getIntent().getStringExtra("title");
        strFlag = getIntent().getStringExtra("flag");
        // equals is called on the extra directly, so the launching intent is expected to always
        // carry a "flag" value.
        if (strFlag.equals("false")) {
            liner2.setVisibility(View.GONE);
        }
        mVisible = true;
        // A file already saved under the app folder with this title means the video was downloaded
        // earlier, so the share buttons are shown instead of the download button.
        String file_name = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename;
        File exists = new File(file_name);
        if (exists.exists()) {
            iv_download.setVisibility(View.GONE);
            ll_fab.setVisibility(View.VISIBLE);
            fab_up.setVisibility(View.VISIBLE);
        } else {
            fab_up.setVisibility(View.GONE);
            ll_fab.setVisibility(View.GONE);
            iv_download.setVisibility(View.VISIBLE);
        }
        // The player streams from the URL; the downloaded copy is used only for sharing.
        mBetterVideoPlayer.setSource(Uri.parse(videourl));
        mBetterVideoPlayer.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar back arrow goes through onBackPressed, which also stops a running countdown.
        mBetterVideoPlayer.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Built from context, which allmethod assigned earlier in this method; the path matches
        // file_name above.
        videoFile = new File(new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name)), filename);
    }

    /**
     * Sets up progress bars, countdown length, animations and click listeners in one pass after
     * findView.
     */
    private void allmethod() {
        mProgress.setProgress(0);   // Main Progress
        // Secondary progress is pinned at the maximum of 100, so the circular drawable shows a
        // full track behind the download percentage.
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        // Preference.getSEC() must hold a decimal integer string, or parseInt throws and onCreate
        // fails; the same value is the ad bar maximum, the player's static wait and the countdown
        // start.
        BetterVideoPlayer.mProgressAd.setMax(Integer.parseInt(Preference.getSEC()));
        mProgressAd.setMax(Integer.parseInt(Preference.getSEC()));
        mProgress.setProgressDrawable(getResources().getDrawable(R.drawable.circular));
        mProgressAd.setProgressDrawable(getResources().getDrawable(R.drawable.circular));
        context = this;
        BetterVideoPlayer.wait = Integer.parseInt(Preference.getSEC());
        // Starting waitsecond at the maximum makes the ad bar begin full and drain one step per
        // tick.
        waitsecond = Integer.parseInt(Preference.getSEC());
        fabOpen = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabClose = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        rotateForward = AnimationUtils.loadAnimation(this, R.anim.rotate_forward);
        rotateBackword = AnimationUtils.loadAnimation(this, R.anim.rotate_backword);
        rotet = AnimationUtils.loadAnimation(this, R.anim.rotet);
        iv_download.setOnClickListener(this);
        fab_up.setOnClickListener(this);
        fab_insta.setOnClickListener(this);
        fab_wp.setOnClickListener(this);
        fab_share.setOnClickListener(this);
        tvadcount.setAnimation(rotet);
        Utill.setFontStyles(llytMain);
    }

    /**
     * Second step of the ad chain, reached when AdMob fails; a Facebook error hands the same
     * container to AppNext.
     */
    public void FbBanner(final LinearLayout adContainer, final ActivityFullScreen activityFullScreen) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activityFullScreen, Preference.getFbBANNER(),
                AdSize.BANNER_HEIGHT_50);
        // Clearing the container first removes the failed AdMob view, so only one banner is ever
        // attached at a time.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AppNext(adContainer, activityFullScreen);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (!strFlag.equals("false")) {
                    WaitSecond();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    /**
     * Countdown state: from SEC down to 0 while ticking, and -1 once it has finished or been
     * stopped.
     */
    int waitsecond;

    /**
     * Last step of the ad chain; when AppNext also fails the container is hidden rather than left
     * empty.
     */
    private void AppNext(final LinearLayout adContainer, final ActivityFullScreen activity) {
        appbanner = new BannerView(activity);
        appbanner.setPlacementId(Preference.getAppNextad());
        appbanner.setBannerSize(BannerSize.BANNER);
        BannerAdRequest request = new BannerAdRequest();
        appbanner.loadAd(request);
        adContainer.removeAllViews();
        adContainer.addView(appbanner);
        appbanner.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(String p0) {
                super.onAdLoaded(p0);
                // Any of the three networks can start the countdown; it only runs after a banner
                // actually loads.
                if (!strFlag.equals("false")) {
                    WaitSecond();
                }
            }

            @Override
            public void adImpression() {
                super.adImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }


        });

    }

    /**
     * First step of the ad chain; failure falls through to FbBanner with the same container and
     * activity.
     */
    private void AdmobBannerr(final LinearLayout adContainer, final ActivityFullScreen activity) {
        final String PLACEMENT_ID = Preference.getbanner();
        mAdView = new AdView(activity);
        adContainer.removeAllViews();
        adContainer.addView(mAdView);
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        mAdView.setAdUnitId(PLACEMENT_ID);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // strFlag is read when the listener fires, after onCreate has copied it from the
                // intent.
                if (!strFlag.equals("false")) {
                    WaitSecond();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                FbBanner(adContainer, activity);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * One tick every 1200 ms, each re-posting the next. With SEC "3" the ticks show 3, 2, 1 and
     * then a blank at 0; after that tick waitsecond becomes -1, the watch is reported, the done
     * image and sound play, and the re-posted tick does nothing.
     */
    private void WaitSecond() {
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                // A value of -1 ends the chain, because no further tick is posted. onBackPressed
                // and onDestroy use this to stop a countdown that is still running.
                if (waitsecond != -1) {
                    // The ad bar maximum equals SEC, so the bar drains from full to empty over the
                    // ticks.
                    mProgressAd.setProgress(waitsecond);
                    if (waitsecond != 0) {
                        tvadcount.setText(String.valueOf(waitsecond));
                    } else {
                        tvadcount.setText("");
                    }
                    // Decrementing after display means the value 0 is shown as one final blank
                    // tick before the end is reached.
                    --waitsecond;
                    if (waitsecond == -1) {
                        // Reached once per countdown, because the -1 check above stops all later
                        // ticks.
                        Attemptwatchvideo();
                        iv_adimage.setBackground(getResources().getDrawable(R.drawable.donee));
                        mediaPlayer.start();
                    }
                    // Posted even after the final tick; that last run finds -1 and ends the chain.
                    WaitSecond();
                }

            }
        }, 1200);
    }

    boolean adprogressflag = true;

    @Override
    protected void onPause() {
        adprogressflag = false;

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown first, so no tick starts the released player.
        waitsecond = -1;
        // The player exists from onCreate on, but the null check covers a destroy before it was
        // created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown so the watch is not reported and the sound does not play after
        // leaving.
        waitsecond = -1;
        super.onBackPressed();
    }

    /**
     * Sends the watch event with the stored watch id, both device ids and this package name, using
     * the API client from AppController.
     */
    private void Attemptwatchvideo() {

        Call<ResponceWatch> getwatchcount = AppController.getInstance()
                .getApi()
                .getWatchData(Preference.getWatch()
                        , Preference.getM_imei()
                        , Preference.getM_imei2()
                        , getPackageName());
        // enqueue runs the request off the main thread and delivers the callbacks later, so the
        // countdown does not wait for it.
        getwatchcount.enqueue(new Callback<ResponceWatch>() {
            @Override
            public void onResponse(Call<ResponceWatch> call, Response<ResponceWatch> response) {

                // Counts are stored only when the server answers flag "true". Network failures and
                // error statuses, which have no body, are ignored.
                if (response.isSuccessful() && response.body().getFlag().equals("true")) {
                    completed_count = response.body().getVideo_count();
                    pending_count = response.body().getPending_count();
                    Preference.setcompletedcount(completed_count);
                    Preference.setpendingcount(pending_count);
                }
            }

            @Override
            public void onFailure(Call<ResponceWatch> call, Throwable t) {

            }
        });
    }

    /**
     * Runtime permissions exist only from Android 6.0, so older versions skip the check entirely.
     */
    public void checkPermissionCode(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !checkPermissionEXTERNAL_STORAGE()) {
            requestPermissionEXTERNAL_STORAGE();
        }
    }


    private boolean checkPermissionEXTERNAL_STORAGE() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is already granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionEXTERNAL_STORAGE() {

        // After an earlier denial only a toast is shown; the system dialog is requested again only
        // when no rationale is due.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE);
        }
    }

    /**
     * Must run before allmethod and before any use of the view fields; each id has to exist in
     * activity_fullscreen.
     */
    private void findView() {
        iv_download = findViewById(R.id.iv_download);
        iv_adimage = findViewById(R.id.iv_adimage);
        fab_up = findViewById(R.id.fab_up);
        fab_wp = findViewById(R.id.fab_wp);
        fab_insta = findViewById(R.id.fab_insta);
        fab_share = findViewById(R.id.fab_share);
        ll_fab = findViewById(R.id.ll_fab);
        banner = findViewById(R.id.banner);
        llytMain = findViewById(R.id.llytMain);
        tv = findViewById(R.id.tv);
        tvadcount = findViewById(R.id.tvadcount1);
        mBetterVideoPlayer = findViewById(R.id.bvp);
        rl_layout = findViewById(R.id.rl_layout);
        rl_layoutad = findViewById(R.id.rl_layoutad);
        mProgress = findViewById(R.id.circularProgressbar);
        mProgressAd = findViewById(R.id.circularProgressbarad1);
        liner2 = findViewById(R.id.liner2);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been
        // created, to briefly hint to the user that UI controls
        // are available.
        delayedHide(100);
    }


    /**
     * Hides the action bar at once and defers the system bar change, cancelling a pending show so
     * the two steps cannot interleave.
     */
    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        // With onPostCreate's 100 ms, the bars are hidden about 400 ms after the activity is
        // created.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Removing the pending runnable first means repeated calls keep only the latest delay instead
     * of stacking hides.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Pausing in onStop keeps the video from playing while the activity is not visible.
        mBetterVideoPlayer.pause();
    }


    @Override
    public void onClick(View view) {
        if (view == fab_up) {
            animateFab();
        } else if (view == fab_wp) {
            try {
                // A MediaStore row for the saved file is made so the receiving app gets a content
                // URI with read permission instead of a raw file path.
                ContentValues content = new ContentValues(9);
                content.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
                content.put(MediaStore.MediaColumns.TITLE, "video");
                content.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                content.put(MediaStore.MediaColumns.SIZE, videoFile.length());
                content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                content.put(MediaStore.Audio.Media.IS_ALARM, false);
                content.put(MediaStore.Audio.Media.IS_MUSIC, false);
                // Any older row with the same DATA path is deleted before inserting, so repeated
                // shares do not add duplicate entries.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(videoFile.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{videoFile.getAbsolutePath()});
                Uri newUri = getContentResolver().insert(uri, content);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("*/*");
                // Targeting the package directly skips the chooser; if the app is not installed
                // startActivity throws and the snackbar asks for it.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                startActivity(sendIntent);
            } catch (Exception e) {
                Snackbar.make(mBetterVideoPlayer, "Install Whatsapp", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        } else if (view == fab_insta) {
            try {
                ContentValues content = new ContentValues(9);
                content.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
                content.put(MediaStore.MediaColumns.TITLE, "video");
                content.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                content.put(MediaStore.MediaColumns.SIZE, videoFile.length());
                content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                content.put(MediaStore.Audio.Media.IS_ALARM, false);
                content.put(MediaStore.Audio.Media.IS_MUSIC, false);
                // Same MediaStore steps as the WhatsApp branch, only the target package and the
                // video MIME type differ.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(videoFile.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{videoFile.getAbsolutePath()});
                Uri newUri = getContentResolver().insert(uri, content);
                final Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("video/*");
                shareintent.setPackage("com.instagram.android");
                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareintent.putExtra(Intent.EXTRA_STREAM, newUri);
                startActivity(shareintent);
            } catch (Exception e) {
                Snackbar.make(mBetterVideoPlayer, "Install Instagram", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        } else if (view == fab_share) {
            try {
                ContentValues content = new ContentValues(9);
                content.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
                content.put(MediaStore.MediaColumns.TITLE, "video");
                content.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                content.put(MediaStore.MediaColumns.SIZE, videoFile.length());
                content.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                content.put(MediaStore.Audio.Media.IS_ALARM, false);
                content.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(videoFile.getAbsolutePath());
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{videoFile.getAbsolutePath()});
                Uri newUri = getContentResolver().insert(uri, content);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
                // No package is set here, so the chooser lists every app that accepts a video
                // stream.
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                // Any failure in building the row or starting the chooser shows this message,
                // including when the file was not downloaded yet.
                Snackbar.make(mBetterVideoPlayer, "First Download Video", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        } else if (view == iv_download) {
            // The file is checked again at click time, so a second tap after a finished download
            // reports it instead of starting another transfer.
            String file_name = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename;
            File exists = new File(file_name);
            boolean internetAvailable = Utill.isInterNetAvailable(this, true);
            if (internetAvailable) {

                if (exists.exists()) {
                    Snackbar.make(mBetterVideoPlayer, "Already Download", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else {
                    // Each tap that gets here starts a new task; onPreExecute disables and hides
                    // the button to block further taps.
                    new DownloadingTask().execute();
                }
            } else {
                Utill.AlertDialog(this, getString(R.string.app_name), getString(R.string.nointernetavailable));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Downloads videourl into the app folder as filename, reporting percent to a notification and
     * the circular bar and switching the buttons when done.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadingTask extends AsyncTask<String, Integer, String> {

        File videoFolder = null;
        NotificationCompat.Builder mBuilder;
        NotificationManager mNotifyManager;
        File outputFile = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // context is the activity itself, assigned in allmethod, so the services and views
            // come from this activity.
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses the "default" channel id with high priority and all default alerts;
            // notification id 0 is reused for every update.
            mBuilder = new NotificationCompat.Builder(context, "default")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentTitle(filename)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_launcher);
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            iv_download.setEnabled(false);
            iv_download.setVisibility(View.GONE);
            // rl_layout holds the circular bar and percent text that onProgressUpdate fills.
            rl_layout.setVisibility(View.VISIBLE);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is a percent from 0 to 100 computed in doInBackground; the notification
            // and the bar get the same number.
            mBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(0, mBuilder.build());
            mProgress.setProgress(values[0]);
            tv.setText(values[0] + "%");
        }

        @SuppressLint("RestrictedApi")
        @Override
        protected void onPostExecute(String s) {
            mBuilder.setContentText("Download complete");
            // A progress of 0 out of 0 removes the bar from the notification while keeping the
            // text.
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(0, mBuilder.build());
            // Released here to match the acquire in onPreExecute.
            mWakeLock.release();
            try {
                // outputFile is non-null only when doInBackground finished without an exception,
                // and that case shows the share buttons. Otherwise the download button comes back
                // in place of the progress after 3 s with a retry message.
                if (outputFile != null) {
                    iv_download.setEnabled(true);
                    rl_layout.setVisibility(View.GONE);
                    ll_fab.setVisibility(View.VISIBLE);
                    fab_up.setVisibility(View.VISIBLE);
                    FlagShare = true;

                } else {

                    // The 3 s delay keeps the progress area visible before the download button
                    // comes back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_download.setEnabled(true);
                            rl_layout.setVisibility(View.GONE);
                            iv_download.setVisibility(View.VISIBLE);
                            Snackbar.make(mBetterVideoPlayer, "Download Again", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }, 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only re-enables the button; visibility is left as it was when the exception
                // came.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_download.setEnabled(true);
                    }
                }, 3000);
            }
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection c = null;
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                long total;
                URL url = new URL(videourl);
                c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.connect();
                // getContentLength returns -1 when the server sends no length; progress is then
                // not published at all.
                int lenghtOfFile = c.getContentLength();
                total = videourl.length();
                c.getResponseCode();
                // Without a card only a toast is shown on the UI thread; the folder is still set
                // and used below.
                if (new CheckForSDCard().isSDCardPresent()) {
                    videoFolder = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
                } else
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Oops!! There is no SD Card.", Toast.LENGTH_SHORT).show();
                        }
                    });
                videoFolder = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
                // mkdir creates only the last directory, so the external storage root is expected
                // to exist.
                if (!videoFolder.exists())
                    videoFolder.mkdir();
                outputFile = new File(videoFolder, filename);
                // Rejects names that resolve outside the app folder; the IOException goes to the
                // catch, where fos is still null, so nothing is deleted.
                if (!isInsideFolder(videoFolder, outputFile)) {
                    throw new IOException("Invalid file name: " + filename);
                }
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                fos = new FileOutputStream(outputFile);
                is = c.getInputStream();
                // Reads in 4 KB blocks, writing each block right after its progress update.
                byte[] buffer = new byte[1024 * 4];
                total = 0;
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // On cancel the stream is closed and null returned before the block is
                    // written.
                    if (isCancelled()) {
                        is.close();
                        return null;
                    }
                    total += len;
                    // Integer percent of bytes so far: 40960 of 100000 bytes gives 4096000 /
                    // 100000 = 40. total is a long, so the multiply by 100 does not overflow for
                    // large files.
                    if (lenghtOfFile > 0) {
                        publishProgress((int) (total * 100 / lenghtOfFile));
                    }
                    fos.write(buffer, 0, len);
                }
                // The explicit close calls here mean the finally block closes the streams a second
                // time.
                fos.flush();
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file would later count as downloaded, so it is removed.
                if (fos != null) {
                    outputFile.delete();
                }
                outputFile = null;
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The connection is released on every path, success or failure.
                if (c != null) c.disconnect();
            }
            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links. With folder /sdcard/App, the name
     * "../x.mp4" resolves to /sdcard/x.mp4 and fails; the appended separator also keeps a sibling
     * such as /sdcard/AppOther from passing.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches are empty, so the result of a started activity is only handled by the
        // superclass.
        if (resultCode == RESULT_OK) {

        } else {

        }
    }

}
