/*
 * Drives ActivitySplash under Robolectric through its start-up: the stored remote config, the
 * phone-state request with code 100, the POST of the device IDs to the splash URL, and the screen
 * chosen by the answer's flag. device() runs before each test. It gives a device whose IMEI is 111
 * and whose phone-state permission is withheld, and it writes the config to a temp file named by a
 * system property. Each test starts the activity through started(), then grants or denies. Any
 * server answer is set with answer() before that, since the POST follows the grant.
 */
package com.syvivo.stattus.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import com.syvivo.stattus.AppTest;
import com.syvivo.stattus.CommonClass.Preference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    private ShadowTelephonyManager telephony;

    @Before
    public void device() throws Exception {
        telephony = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        // Both the slotless and the slot-0 lookups are set, so the IMEI reads 111 whichever getter
        // the activity calls.
        telephony.setDeviceId("111");
        telephony.setDeviceId(0, "111");
        // As on a device, the IMEI can't be read until the user grants the permission.
        telephony.setReadPhoneStatePermission(false);
        // The config as the Firebase database holds it: "sec" is a number, "pub" is missing.
        File config = File.createTempFile("firebase", ".json");
        // Single quotes keep the literal readable, and the write below turns every one into a
        // double quote, so no value here may hold an apostrophe.
        String json = "{'Apps':{'syvivo_stattus':{'app_id':'app','banner':'b','full':'f','splash':'" + url("/splash")
                + "','watch':'w','url':'" + url("/") + "','LoveStatus':'l','sec':5,'fb_native':'n','fb_banner':'fb',"
                + "'appnext':'a','fb_full':'ff'}}}";
        Files.write(config.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", config.getPath());
    }

    /** Starts the splash and waits for the permission request that follows the stored config. */
    private ActivitySplash started() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The request follows the config read rather than setup() itself, so it is polled for
        // until present instead of read right after setup().
        ShadowActivity.PermissionsRequest request = await(() -> shadowOf(splash).getLastRequestedPermission());
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        return splash;
    }

    private void grant(ActivitySplash splash) {
        // Robolectric shows no system dialog, so the grant is made by hand on both the telephony
        // shadow and the application, then the result is delivered directly; 0 is
        // PERMISSION_GRANTED.
        telephony.setReadPhoneStatePermission(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE_STATE);
        splash.onRequestPermissionsResult(100, PHONE_STATE, new int[]{0});
    }

    @Test
    public void storesTheRemoteSettingsThenAsksForPhoneState() {
        started();
        // sec is the number 5 in the config, yet the preference holds the text "5".
        assertEquals("5", Preference.getSEC());
        // The pub key is absent from the config and is stored as an empty string.
        assertEquals("", Preference.getpref_pub());
        assertEquals(url("/splash"), Preference.getSplash());
        assertEquals("ff", Preference.getFbfull());
    }

    @Test
    public void grantedDeviceCheckStoresCountsAndOpensMain() throws Exception {
        // With two slots and 222 in slot 1, the POST carries m_imei2 as well, as the body check
        // below expects.
        telephony.setPhoneCount(2);
        telephony.setDeviceId(1, "222");
        answer("{\"flag\":\"true\",\"video_count\":\"3\",\"pending_count\":\"9\"}");
        ActivitySplash splash = started();
        grant(splash);

        Intent next = nextScreen(splash);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("flag"));
        RecordedRequest request = server.takeRequest();
        assertEquals("/splash", request.getPath());
        // The body is form-encoded with the two IMEIs first and the app's package name last.
        assertEquals("m_imei=111&m_imei2=222&package_name=com.syvivo.stattus", request.getBody().readUtf8());
        assertEquals("3", Preference.getcompletedcount());
        assertEquals("9", Preference.getpendingcount());
    }

    @Test
    public void otherFlagOpensActivityFalse() {
        answer("{\"flag\":\"false\"}");
        ActivitySplash splash = started();
        grant(splash);

        Intent next = nextScreen(splash);
        assertEquals(ActivityFalse.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("flag"));
    }

    @Test
    public void networkFailureShowsFailed() throws Exception {
        ActivitySplash splash = started();
        // The server is shut down only after started(), since the config comes from the file and
        // not the network; the POST after the grant then fails and a Failed toast shows.
        server.shutdown();
        grant(splash);
        assertEquals("Failed", await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void denialShowsADialogWhoseOkAsksAgain() {
        ActivitySplash splash = started();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED.
        splash.onRequestPermissionsResult(100, PHONE_STATE, new int[]{-1});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back or an outside tap can't dismiss the dialog, so OK is the way on.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new request is told from the first by object identity, as both carry code 100.
        await(() -> shadowOf(splash).getLastRequestedPermission() != first);
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
    }
}
