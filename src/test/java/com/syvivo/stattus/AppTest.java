package com.syvivo.stattus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvivo.stattus.CommonClass.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: MockWebServer on 127.0.0.1 is the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The thumbnails Glide fetches take none of the queued answers.
                return request.getPath().startsWith("/t/") ? new MockResponse().setResponseCode(404) : super.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected String url(String path) {
        return server.url(path).toString();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** The values ActivitySplash stores from the Firebase config, with this server's URLs. */
    protected void configured() {
        Preference.setbanner("banner-unit");
        Preference.setfull("full-unit");
        Preference.setFbBANNER("fb-banner");
        Preference.setFbfull("fb-full");
        Preference.setnativead("fb-native");
        Preference.setAppNextad("appnext-banner");
        Preference.setSEC("1");
        Preference.setpref_pub("Pub");
        Preference.setURl(url("/"));
        Preference.setSplash(url("/splash"));
        Preference.setWatch(url("/watch"));
        Preference.setlovestatus(url("/LoveStatus"));
    }

    /** A video list answer with one video a title. */
    protected String videos(String... titles) {
        StringBuilder data = new StringBuilder();
        for (String title : titles) {
            data.append(data.length() == 0 ? "" : ",").append("{\"url\":\"").append(url("/v/" + title))
                    .append("\",\"thumb\":\"").append(url("/t/" + title)).append("\",\"title\":\"").append(title).append("\"}");
        }
        return "{\"flag\":\"true\",\"data\":[" + data + "]}";
    }

    /** Runs the main looper until result gives a value (or true), for up to 10 s. */
    protected static <T> T await(Supplier<T> result) {
        for (int i = 0; i < 500; i++) {
            // The main looper's clock moves on as the real one does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts (the permission request has no class and is skipped). */
    protected static Intent nextScreen(Activity activity) {
        return await(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
    }

    /** Closes the interstitial ad that shows, as its Close button does. */
    protected static void closeAd() {
        Dialog ad = await(ShadowDialog::getLatestDialog);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** Lays the whole grid out, as if scrolled through. */
    protected static void layOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 100000);
    }

    /** The titles the laid-out grid shows, in order. */
    protected static List<String> titles(RecyclerView grid) {
        layOut(grid);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.textview);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps the navigation (back) button of a toolbar. */
    protected static void tapNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    protected static String snackbar(Activity activity) {
        TextView text = await(() -> activity.findViewById(android.support.design.R.id.snackbar_text));
        return text.getText().toString();
    }
}
