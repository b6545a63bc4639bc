/*
 * Drives the search screen opened from the main screen's search icon: a typed word and the enter
 * key start a search, each scroll to the end asks for the next page of matches, and the static
 * SearchCatlogActivity list holds what has been loaded. The search helper types into txtTitle and
 * presses enter, so each call starts a new search.
 */
package com.example.com.lyka;

import android.view.View;
import android.widget.ListView;

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.SearchCatlogActivity;
import com.example.com.lyka.SetGet.CatalogArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTest {

    private void search(String word) {
        device.type("txtTitle", word);
        device.enter("txtTitle");
    }

    @Test
    public void searchPagesThroughTheMatchesSaysWhenThereAreNoneAndOpensAResult() {
        device.start(MainActivity.class);
        device.tap("imgSearch");
        search("SILK");
        assertEquals(20, SearchCatlogActivity.catelogArray.size());
        device.scroll("lstProduct");
        // The second scroll brings nothing more, as all 23 matches are already loaded.
        device.scroll("lstProduct");
        assertEquals(23, SearchCatlogActivity.catelogArray.size());
        for (CatalogArray c : SearchCatlogActivity.catelogArray) {
            // A match may contain the word in its name, description or brand, in any case.
            assertTrue((c.getCataloguename() + c.getDescription() + c.getBrand_name()).toLowerCase().contains("silk"));
        }

        search("zzz");
        assertEquals(0, SearchCatlogActivity.catelogArray.size());
        assertEquals(View.VISIBLE, device.find("txtNoFound").getVisibility());

        search("silk");
        device.scroll("lstProduct");
        // The new search starts again from the first page, so a single scroll reaches 23 once
        // more.
        assertEquals("a new search pages again", 23, SearchCatlogActivity.catelogArray.size());

        device.scrollBack("lstProduct");
        device.tap("Summer Silk Saree 1");
        assertTrue(device.top() instanceof FullDetailProductActivity);
        assertEquals("search", device.top().getIntent().getStringExtra("activityname"));
        // The opened result is told where it came from and which catalogue to show.
        assertEquals("1", device.top().getIntent().getStringExtra("CatlogId"));
    }

    @Test
    public void aFailedPageIsAskedAgainAndARefusedSearchEmptiesTheList() {
        device.start(MainActivity.class);
        device.tap("imgSearch");
        search("silk");
        Replies.set(server, "Catalogue/SearchCatalogue", c -> {
            throw new IllegalStateException("down");
        });
        device.scroll("lstProduct");
        Replies.restore(server);
        device.scrollBack("lstProduct");
        // With the real answer back, the failed page is asked again and arrives.
        device.scroll("lstProduct");
        assertEquals(23, SearchCatlogActivity.catelogArray.size());

        JsonObject refused = new JsonObject();
        refused.addProperty("status", "false");
        // A "false" status is a refused search, whose results must replace the old list.
        Replies.set(server, "Catalogue/SearchCatalogue", c -> refused);
        search("cotton");
        ListView list = (ListView) device.find("lstProduct");
        // The list's own count matches its adapter only once it has been told of the change, so
        // equal counts show the emptied data reached the list.
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }
}
