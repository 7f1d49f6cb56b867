// The start of the app on its host here, Robolectric, which stands in for the device and its
// launcher; stubs/start.sh runs it with the stand-in server up. It launches ActivitySplash as the
// launcher would, on a device whose IMEI the telephony shadow gives, whose media player knows the
// app's sound and whose media store is of the app's era (EraMediaStore), grants the phone-state
// permission as a user would, then prints the screen that opens and the titles its grid shows.
package com.syvivo.stattus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.syvivo.stattus.activity.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchSplash {

    @Test
    public void launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(0, "356938035643809");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.syvivo.stattus/" + R.raw.bc),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(EraMediaStore.class, "media");

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        System.out.println("Started: ActivitySplash");
        AppTest.await(() -> shadowOf(splash).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        Intent next = AppTest.nextScreen(splash);
        System.out.println("Opened: " + next.getComponent().getShortClassName() + " (flag " + next.getStringExtra("flag") + ")");

        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        RecyclerView grid = screen.findViewById(R.id.grid_view);
        AppTest.await(grid::getAdapter);
        for (String title : AppTest.titles(grid)) {
            System.out.println("Video: " + title);
        }
    }
}
