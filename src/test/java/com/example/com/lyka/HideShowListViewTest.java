/*
 * Checks that HideShowListView, attached to a 100-row ListView and a 100×100 view laid over it in
 * a plain Activity, keeps the view in place for a tiny scroll. It slides the view down by at least
 * its own height when the list scrolls down, and brings it back to rest when the list scrolls up.
 * Each scroll is followed by idling the main looper.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.example.com.lyka.paging.HideShowListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HideShowListViewTest extends AppTest {
    @Test
    public void theFloatingViewHidesScrollingDownAndShowsScrollingBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ListView list = new ListView(activity);
        List<String> rows = new ArrayList<>();
        // A hundred rows give the list more than enough content to scroll 600 pixels down.
        for (int i = 0; i < 100; i++) rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        View fab = new View(activity);
        root.addView(list);
        root.addView(fab, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        new HideShowListView().attachToListView(activity, list, fab);
        idle();

        // A 2-pixel scroll should stay below the hide threshold, so the view keeps a translation
        // of 0.
        list.scrollListBy(2);
        idle();
        assertEquals("within the threshold", 0f, fab.getTranslationY(), 0f);
        list.scrollListBy(600);
        idle();
        // 100 is the view's height, so it has moved fully out of its place.
        assertTrue(fab.getTranslationY() >= 100);
        list.scrollListBy(-300);
        idle();
        assertEquals(0f, fab.getTranslationY(), 0f);
    }

    /**
     * One second of looper time lets any posted scroll callbacks and translation animations finish
     * before the view's position is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
