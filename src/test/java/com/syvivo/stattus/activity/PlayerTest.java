/*
 * Tests of the player screen's countdown, watch report and banner fallbacks. player, which
 * DownloadTest also uses, prepares the device before it starts the screen: write permission
 * granted, the raw bc sound known to the shadow media player, storage mounted, and EraMediaStore
 * registered as the media provider. setUp stores the ad config and the device id "111", which the
 * watch report then sends.
 */
package com.syvivo.stattus.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.syvivo.stattus.AppTest;
import com.syvivo.stattus.EraMediaStore;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    @Before
    public void setUp() {
        configured();
        Preference.setM_imei("111");
    }

    /**
     * Opens the player on a device whose storage is mounted and writable, whose media player knows
     * the sound and whose media store is of the app's era.
     */
    static ActivityFullScreen player(String flag, String video, String title) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MediaInfo with a 10000 ms duration and no preparation delay, so the shadow player is
        // ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.syvivo.stattus/" + R.raw.bc),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers EraMediaStore under the media authority, so the screen's media queries reach
        // it.
        Robolectric.setupContentProvider(EraMediaStore.class, "media");
        Intent intent = new Intent().putExtra("flag", flag).putExtra("Video", video).putExtra("title", title);
        return Robolectric.buildActivity(ActivityFullScreen.class, intent).setup().get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadedBannerRunsTheCountdownThenReportsTheWatchAndStoresItsCounts() throws Exception {
        // The screen stores video_count as completedcount and pending_count as pendingcount, and
        // ActivityCount shows both below.
        answer("{\"flag\":\"true\",\"video_count\":\"6\",\"pending_count\":\"1\"}");
        ActivityFullScreen player = player("true", url("/v/clip.mp4"), "clip.mp4");
        // With SEC set to 1 by configured, 2400 ms of looper time is past the countdown.
        idleFor(2400);
        assertTrue(player.mediaPlayer.isPlaying());

        RecordedRequest watch = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/watch", watch.getPath());
        // Form body: both device-id keys, the second empty because setUp never set it, then the
        // package name.
        assertEquals("m_imei=111&m_imei2=&package_name=com.syvivo.stattus", watch.getBody().readUtf8());
        // The counts are written in the Retrofit callback, which AppController posts to the main
        // looper, so await must idle it.
        await(() -> "6".equals(Preference.getcompletedcount()));
        assertNotNull(player.findViewById(R.id.iv_adimage).getBackground());

        ActivityCount count = Robolectric.buildActivity(ActivityCount.class).setup().get();
        assertEquals("1", ((TextView) count.findViewById(R.id.pendingcount)).getText().toString());
        assertEquals("6", ((TextView) count.findViewById(R.id.completedcount)).getText().toString());
    }

    @Test
    public void errorStatusFromTheWatchReportKeepsTheCounts() throws Exception {
        // The preset count of 2 must survive the 500 answer unchanged.
        Preference.setcompletedcount("2");
        server.enqueue(new MockResponse().setResponseCode(500));
        player("true", url("/v/clip.mp4"), "clip.mp4");
        idleFor(2400);
        assertEquals("/watch", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // 50 rounds of 20 ms real sleep plus 20 ms of looper time give the failed callback about a
        // second to arrive before the check.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idleFor(20);
        }
        assertEquals("2", Preference.getcompletedcount());
    }

    @Test
    public void flagFalseHidesTheCountdownAndNeverReports() {
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        // 10000 ms is well past the countdown, and zero requests means no watch report was sent.
        idleFor(10000);
        assertEquals(View.GONE, player.findViewById(R.id.liner2).getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void bannerFallsFromAdMobToFacebookToAppnextAndHidesWhenAllFail() {
        // Each step empties one more banner unit id and opens a new screen: with the AdMob id
        // empty, the Facebook banner must appear.
        Preference.setbanner("");
        LinearLayout banner = player("false", url("/v/clip.mp4"), "clip.mp4").findViewById(R.id.banner);
        await(() -> banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        Preference.setFbBANNER("");
        LinearLayout appnext = player("false", url("/v/clip.mp4"), "clip.mp4").findViewById(R.id.banner);
        await(() -> appnext.getChildAt(0) instanceof BannerView);
        assertEquals(View.VISIBLE, appnext.getVisibility());

        // With all three ids empty, the banner container must end up hidden.
        Preference.setAppNextad("");
        LinearLayout none = player("false", url("/v/clip.mp4"), "clip.mp4").findViewById(R.id.banner);
        await(() -> none.getVisibility() == View.GONE);
    }
}
