/*
 * Robolectric tests of the player screen's download and share controls. Each test opens the screen
 * through PlayerTest.player, with AppTest's MockWebServer serving the video bytes. It then clicks
 * a control and checks the file in the app-named folder on external storage, the visible buttons,
 * the snackbar text, the notification or the started intent. saved writes a file beforehand, so
 * the screen opens as if the video were already downloaded.
 */
package com.syvivo.stattus.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.syvivo.stattus.AppTest;
import com.syvivo.stattus.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static com.syvivo.stattus.activity.PlayerTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {

    private File folder;

    @Before
    public void setUp() {
        configured();
        // The folder is the external storage root plus the app_name string; the file checks below
        // look here, so the screen must save into the same path.
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private File saved(String title) throws Exception {
        // mkdirs creates the folder on fresh emulated storage; its result is ignored because the
        // folder may already exist.
        folder.mkdirs();
        File file = new File(folder, title);
        Files.write(file.toPath(), "saved".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void downloadSavesTheVideoWithANotificationThenShowsTheShareButtons() throws Exception {
        // A single queued body; the download takes it as the file content, which the check below
        // compares byte for byte.
        answer("video-bytes");
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        player.findViewById(R.id.iv_download).performClick();

        // The share row appearing marks the end of the download, so the file and the notification
        // are read only after it.
        await(() -> player.findViewById(R.id.ll_fab).getVisibility() == View.VISIBLE);
        assertEquals("video-bytes", new String(Files.readAllBytes(new File(folder, "clip.mp4").toPath()), StandardCharsets.UTF_8));
        assertEquals(View.VISIBLE, player.findViewById(R.id.fab_up).getVisibility());
        NotificationManager notifications = player.getSystemService(NotificationManager.class);
        // Reads the notification posted with id 0; its message sits in the extras under the key
        // android.text.
        assertEquals("Download complete", shadowOf(notifications).getNotification(0).extras.getString("android.text"));
    }

    @Test
    public void savedVideoShowsTheShareButtonsAndIsNotDownloadedAgain() throws Exception {
        // The file exists before the screen opens, so the screen shows the share buttons at once
        // and hides the download button.
        saved("clip.mp4");
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_fab).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.iv_download).getVisibility());

        player.findViewById(R.id.iv_download).performClick();
        assertEquals("Already Download", snackbar(player));
        // Zero requests shows that the second tap was refused without reaching the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void droppedDownloadLeavesNoFileAndCanBeRetried() {
        // A 12-character string repeated 2000 times gives a 24000-byte body, sent as 24 chunks of
        // 1000 bytes. The socket drops mid-body, so the download fails partway, and the test
        // checks that no partial file is left.
        server.enqueue(new MockResponse().setChunkedBody("video-bytes-".repeat(2000), 1000).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        player.findViewById(R.id.iv_download).performClick();

        // Awaiting the snackbar first means the checks that follow see the screen after its
        // failure handling.
        assertEquals("Download Again", snackbar(player));
        assertFalse(new File(folder, "clip.mp4").exists());
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_download).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rl_layout).getVisibility());
    }

    @Test
    public void titleThatEscapesTheFolderIsRefused() {
        answer("video-bytes");
        // The title "../x" would resolve to the folder's parent, and the test asserts that no file
        // named x appears there.
        ActivityFullScreen player = player("false", url("/v/x"), "../x");
        player.findViewById(R.id.iv_download).performClick();

        assertEquals("Download Again", snackbar(player));
        assertFalse(new File(folder.getParentFile(), "x").exists());
    }

    @Test
    public void offlineDownloadShowsTheNoInternetAlert() {
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        // A null active network makes Utill.isInterNetAvailable report offline, so the alert with
        // the nointernetavailable text is shown.
        shadowOf(player.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        player.findViewById(R.id.iv_download).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.nointernetavailable),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void savedVideoIsSharedToWhatsappInstagramOrAnyApp() throws Exception {
        saved("clip.mp4");
        ActivityFullScreen player = player("false", url("/v/clip.mp4"), "clip.mp4");
        // Two taps on fab_up: the first opens the share row, so isOpen is true, and the second
        // closes it.
        player.findViewById(R.id.fab_up).performClick();
        assertTrue(player.isOpen);
        player.findViewById(R.id.fab_up).performClick();
        assertFalse(player.isOpen);

        player.findViewById(R.id.fab_wp).performClick();
        Intent whatsapp = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream extra carries the saved file's uri to the chat app package.
        assertNotNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        player.findViewById(R.id.fab_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // No app installed can take the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        player.findViewById(R.id.fab_insta).performClick();
        assertEquals("Install Instagram", snackbar(player));
    }
}
