/*
 * Checks the toolbar menu of both list screens. More apps opens the developer page for the
 * pref_pub name stored by configured, Rate us opens the store's market page, and Share sends a
 * text/plain chooser carrying the details link. Then, with activity checking on and only a browser
 * registered for the details link, Rate us must fall back to that link.
 */
package com.syvivo.stattus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.syvivo.stattus.AppTest;
import com.syvivo.stattus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

    /**
     * Both the shared text and the Rate us fallback must equal this link.
     */
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=com.syvivo.stattus";

    @Test
    public void menuOpensMoreAppsRateUsAndShareApp() {
        configured();
        for (Class<? extends Activity> screen : Arrays.asList(ActivityMain.class, ActivityFalse.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("flag", "true")).setup().get();
            // The menu is filled in after setup, so await polls until the Share item exists.
            Menu menu = await(() -> {
                Menu items = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
                return items.findItem(R.id.action_Share) != null ? items : null;
            });

            menu.performIdentifierAction(R.id.action_More_apps, 0);
            // "Pub" comes from Preference.setpref_pub in configured.
            assertEquals("https://play.google.com/store/apps/developer?id=Pub",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            menu.performIdentifierAction(R.id.action_Rate_us, 0);
            assertEquals("market://details?id=com.syvivo.stattus", shadowOf(activity).getNextStartedActivity().getDataString());
            menu.performIdentifierAction(R.id.action_Share, 0);
            // The chooser wraps the actual share intent under EXTRA_INTENT.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", share.getType());
            assertEquals(DETAILS, share.getStringExtra(Intent.EXTRA_TEXT));

            // No store app: only a browser takes the link.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(DETAILS)), browser);
            // With checkActivities on, starting an intent that nothing resolves throws; the market
            // scheme has no handler, so the screen must catch that and start the browser link.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            menu.performIdentifierAction(R.id.action_Rate_us, 0);
            assertEquals(DETAILS, shadowOf(activity).getNextStartedActivity().getDataString());
            // Turned off again so that the next screen in the loop starts without activity
            // checking.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
