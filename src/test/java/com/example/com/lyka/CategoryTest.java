/*
 * Tests the category tab and its subcategory screen against the stub's category and catalogue
 * tables. It checks the order and new counts of the list, and that recreating the tab's view does
 * not duplicate rows. It also checks how saving a choice filters the home tab's catalogue list,
 * and that subcategory ticks stay with their own rows when the grid reuses views.
 */
package com.example.com.lyka;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.SetGet.CatalogArray;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTest {

    @Test
    public void categoriesShowAllProductFirstThenEachWithItsNewCount() {
        device.start(MainActivity.class);
        device.tap("Category");
        String screen = device.screen();
        assertTrue(screen, screen.indexOf("All product") < screen.indexOf("Sarees"));
        assertTrue(screen, screen.contains("txtSubCategoryname: Sarees\n  txtCountNew: 4 New"));
        assertTrue(screen, screen.contains("txtSubCategoryname: Dresses\n  txtCountNew: 2 New"));
    }

    @Test
    public void aNewViewOfTheTabListsEachCategoryOnce() {
        device.start(MainActivity.class);
        device.tap("Category");
        Fragment tab = ((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("tab2");
        // Detaching and attaching the fragment rebuilds its view while the same fragment instance
        // stays, so the second view creation must not add the categories again.
        tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
        tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
        device.settle();
        assertEquals(5, rows("lstCategory"));
    }

    @Test
    public void savingFiltersHomeToTheCategoryOrItsTickedSubcategoriesAndAllProductClearsIt() {
        device.start(MainActivity.class);
        device.tap("Category");
        device.tap("Sarees");
        device.tap("Silk sarees");
        device.tap("btnSave");
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("Home", ((TextView) device.find("txtTitle")).getText().toString());
        // Ticking Silk sarees keeps only catalogues of subcategory 11, six of them in the seed.
        assertEquals(6, HomeFragment.catelogArray.size());
        for (CatalogArray c : HomeFragment.catelogArray) assertEquals("11", c.getSubcategoryid());

        device.tap("Category");
        device.tap("Kurtis");
        device.tap("btnSave");
        // Saving a category with nothing ticked filters by the category itself, giving the twelve
        // catalogues of category 2.
        assertEquals(12, HomeFragment.catelogArray.size());
        for (CatalogArray c : HomeFragment.catelogArray) assertEquals("2", c.getCategoryid());

        device.tap("Category");
        device.tap("All product");
        // All product clears the filter at once, bringing back all 20 catalogues across four
        // categories.
        assertEquals(20, HomeFragment.catelogArray.size());
        Set<String> categories = new HashSet<>();
        for (CatalogArray c : HomeFragment.catelogArray) categories.add(c.getCategoryid());
        assertEquals(4, categories.size());
    }

    @Test
    public void aCategoryOpensWithItsNameAndTicksStayWithTheirSubcategoriesWhenRowsAreReused() {
        JsonArray subs = server.db.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("subCategory");
        // Thirty copies of one subcategory make the grid longer than the screen, so scrolling
        // hands recycled rows to new positions.
        for (int i = 0; i < 30; i++) subs.add(subs.get(1).deepCopy());
        device.start(MainActivity.class);
        device.tap("Category");
        device.tap("Sarees");
        assertEquals("Sarees", device.top().getIntent().getStringExtra("name"));
        GridView grid = (GridView) device.find("lstSubCategory");
        // Ticks every visible row; after the scroll, the rows now shown are unticked ones and must
        // not keep the icon of the row they were reused from.
        for (int i = 0; i < grid.getChildCount(); i++) device.tap(grid.getChildAt(i).findViewById(R.id.checkbox));
        device.scroll("lstSubCategory");
        Drawable.ConstantState ticked = device.top().getDrawable(R.drawable.ic_select).getConstantState();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView check = grid.getChildAt(i).findViewById(R.id.checkbox);
            assertNotEquals("row " + i, ticked, check.getDrawable().getConstantState());
        }
    }
}
