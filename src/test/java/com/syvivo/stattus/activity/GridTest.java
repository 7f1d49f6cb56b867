/*
 * Robolectric tests of the two list screens. Each screen opens with flag "true" and gets a JSON
 * answer from AppTest.videos, and the tests check the grid's adapter class, the titles in order
 * and the span layout. The error cases check that a flag other than "true", a 500 status or a
 * stopped server leaves the grid with no adapter and the progress dialog closed.
 */
package com.syvivo.stattus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvivo.stattus.AppTest;
import com.syvivo.stattus.R;
import com.syvivo.stattus.adapter.MainAdapter;
import com.syvivo.stattus.adapter.OtherAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GridTest extends AppTest {

    private static final String[] THIRTEEN = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};

    @Before
    public void setUp() {
        configured();
    }

    private RecyclerView grid(Class<? extends Activity> screen) {
        // setup runs create, start and resume, so the screen's request is already sent when the
        // grid is returned.
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("flag", "true")).setup().get();
        return activity.findViewById(R.id.grid_view);
    }

    @Test
    public void mainGridShowsEveryVideoTwoToARowWithFullWidthRowsEverySeventh() throws Exception {
        answer(videos(THIRTEEN));
        RecyclerView grid = grid(ActivityMain.class);
        // getAdapter stays null until the answer is handled on the main looper, so await keeps
        // idling it.
        await(grid::getAdapter);

        assertTrue(grid.getAdapter() instanceof MainAdapter);
        assertEquals(Arrays.asList(THIRTEEN), titles(grid));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, spans.getSpanSize(14));
        assertEquals(1, spans.getSpanSize(15));
        // 16 items for 13 videos means three positions hold no video; titles skips them because
        // they have no textview.
        assertEquals(16, grid.getAdapter().getItemCount());
        // The main screen requests the lovestatus URL that configured stored.
        assertEquals("/LoveStatus", server.takeRequest().getPath());
    }

    @Test
    public void falseGridShowsTheVideosThroughOtherAdapter() {
        answer(videos(THIRTEEN));
        RecyclerView grid = grid(ActivityFalse.class);
        await(grid::getAdapter);

        assertTrue(grid.getAdapter() instanceof OtherAdapter);
        assertEquals(Arrays.asList(THIRTEEN), titles(grid));
    }

    @Test
    public void otherFlagOrErrorStatusLeavesTheGridEmptyAndClosesTheDialog() {
        answer("{\"flag\":\"false\",\"data\":[]}");
        // The second queued answer is a 500; the loop opens both screens, and each one takes one
        // of the two answers in queue order.
        server.enqueue(new MockResponse().setResponseCode(500));
        for (Class<? extends Activity> screen : Arrays.asList(ActivityMain.class, ActivityFalse.class)) {
            RecyclerView grid = grid(screen);
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(grid.getAdapter());
        }
        // Two requests, one per screen, so neither screen retried.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void networkFailureShowsFailed() throws Exception {
        // The server is shut down before the screen opens, so the call fails to connect and the
        // screen shows its Failed toast.
        server.shutdown();
        RecyclerView grid = grid(ActivityMain.class);
        assertEquals("Failed", await(ShadowToast::getTextOfLatestToast));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(grid.getAdapter());
    }
}
