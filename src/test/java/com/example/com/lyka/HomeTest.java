/*
 * Drives the home tab of the main screen against the stub server and checks what it shows. The
 * catalogue feed is checked for its paging, its brand filter and what a tapped row opens. The
 * checks read the fragment's static `catelogArray` and `AdArray` lists and count the requests in
 * `server.calls`. The tests also cover a page that fails, a fragment whose view is rebuilt, an
 * empty feed, the ad header, the update prompt and the logo link to the shop's profile.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.SetGet.CatalogArray;
import com.google.gson.JsonArray;

import android.support.v4.app.FragmentManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void feedLoadsPageByPageUntilAnEmptyPageAndARowOpensItsCatalogue() {
        // The tapped row must send its own catalogue id and the screen name "home" as extras,
        // because the detail screen is checked through the intent it was started with.
        device.start(MainActivity.class);
        device.tap("Summer Silk Saree 1");
        assertTrue(device.top() instanceof FullDetailProductActivity);
        Intent opened = device.top().getIntent();
        assertEquals("1", opened.getStringExtra("CatlogId"));
        assertEquals("home", opened.getStringExtra("activityname"));
        device.back();

        // Pages hold 20 rows each. The stub has 45 catalogues, so the feed grows 20, then 40, then
        // 45. The next page comes back empty.
        assertEquals(20, HomeFragment.catelogArray.size());
        device.scroll("lstProduct");
        assertEquals(40, HomeFragment.catelogArray.size());
        device.scroll("lstProduct");
        // The first of these two scrolls loads the last five rows. The second gets the empty page,
        // which ends paging.
        device.scroll("lstProduct");
        assertEquals(45, HomeFragment.catelogArray.size());
        // The request count is taken after the empty page, so the scroll that follows must leave
        // it unchanged.
        int calls = server.calls.size();
        device.scroll("lstProduct");
        assertEquals("no request after the empty page", calls, server.calls.size());
        assertEquals("45", HomeFragment.catelogArray.get(44).getCatalogueid());

        // Tapping "All" loads the first page again and must reset the end-of-feed state. Otherwise
        // the next scroll would send no request and the list would stay at 20.
        device.scrollBack("lstProduct");
        device.tap("All");
        assertEquals(20, HomeFragment.catelogArray.size());
        device.scroll("lstProduct");
        assertEquals("paging starts over after the end", 40, HomeFragment.catelogArray.size());
    }

    @Test
    public void aFailedPageComesOnTheNextScrollAndANewViewStartsAtTheFirstPage() {
        device.start(MainActivity.class);
        // Every catalogue request throws while this reply is in place, so the second page fails
        // and the list keeps its first 20 rows.
        Replies.set(server, "Catalogue/GetCatalogue", c -> { throw new IllegalStateException(); });
        device.scroll("lstProduct");
        Replies.restore(server);
        // The list is scrolled back and then forward again so that a new end-of-list event fires.
        // The page that failed is then asked for again, which gives 40 rows.
        device.scrollBack("lstProduct");
        device.scroll("lstProduct");
        assertEquals(40, HomeFragment.catelogArray.size());

        // Detaching and attaching the fragment rebuilds its view. The feed must then restart at
        // page 1, and the next scroll must fetch page 2, so row 20 carries id "21".
        HomeFragment home = (HomeFragment) ((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("tab0");
        FragmentManager fm = home.getFragmentManager();
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        device.settle();
        assertEquals("1", HomeFragment.catelogArray.get(0).getCatalogueid());
        device.scroll("lstProduct");
        assertEquals("21", HomeFragment.catelogArray.get(20).getCatalogueid());
        // Rebuilding the view must not register a second receiver for the "filter" broadcast.
        assertEquals("one receiver", 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("filter")).size());
    }

    @Test
    public void anEmptyFeedSaysSo() {
        // An empty catalogue array makes the first page empty.
        server.db.add("catalogues", new JsonArray());
        device.start(MainActivity.class);
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.txtNoFound).getVisibility());
    }

    @Test
    public void adsFillTheHeaderAndNoAdsHideIt() {
        device.start(MainActivity.class);
        // The stub serves three ads.
        assertEquals(3, HomeFragment.AdArray.size());
        assertEquals(View.VISIBLE, device.find("slider").getVisibility());

        server.db.add("ads", new JsonArray());
        HomeFragment home = (HomeFragment) ((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("tab0");
        // The ad request is made again by hand after the stub's ads are emptied. The header layout
        // must then be hidden, not left empty.
        home.WebServiceCallAd();
        device.settle();
        assertEquals(0, HomeFragment.AdArray.size());
        assertEquals(View.GONE, home.getView().getRootView().findViewById(R.id.mainlayout).getVisibility());
    }

    @Test
    public void aBrandNarrowsTheFeedAndAllWidensIt() {
        device.start(MainActivity.class);
        // Picking a brand narrows every later page as well. The stub holds 9 catalogues of brand
        // "2", and the scroll that follows must not bring back rows of other brands.
        device.tap("Brand");
        device.tap("Jaipur Prints");
        device.scroll("lstProduct");
        assertEquals("later pages keep the brand", 9, HomeFragment.catelogArray.size());
        for (CatalogArray c : HomeFragment.catelogArray) assertEquals("2", c.getBrandid());

        device.scrollBack("lstProduct");
        device.tap("All");
        assertEquals(20, HomeFragment.catelogArray.size());
        Set<String> brands = new HashSet<>();
        for (CatalogArray c : HomeFragment.catelogArray) brands.add(c.getBrandid());
        // The unfiltered first page spans five brands, which shows the filter was dropped.
        assertEquals(5, brands.size());
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdate() {
        // The server reports version 24, which is meant to be above the app's own version, so the
        // update prompt is shown.
        server.db.addProperty("version", 24);
        device.start(MainActivity.class);
        device.back();
        device.tap("Update");
        Intent market = device.external.get(0);
        assertEquals("market://details?id=com.example.com.lyka", market.getDataString());
    }

    @Test
    public void theLogoOpensTheShopsProfile() {
        device.start(MainActivity.class);
        device.tap("imgLogo");
        assertTrue(device.top() instanceof LykaProfileActivity);
        ArrayList<View> shown = new ArrayList<>();
        // Matching on both text and content description finds the shop name and the logo image.
        // The second match must be an image view with a loaded picture.
        device.top().getWindow().getDecorView().findViewsWithText(shown, "Lyka",
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(2, shown.size());
        assertNotNull(((ImageView) shown.get(1)).getDrawable());
    }
}
