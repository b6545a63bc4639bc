package com.example.com.lyka;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.SetGet.CatalogArray;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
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
        assertEquals(6, HomeFragment.catelogArray.size());
        for (CatalogArray c : HomeFragment.catelogArray) assertEquals("11", c.getSubcategoryid());

        device.tap("Category");
        device.tap("Kurtis");
        device.tap("btnSave");
        assertEquals(12, HomeFragment.catelogArray.size());
        for (CatalogArray c : HomeFragment.catelogArray) assertEquals("2", c.getCategoryid());

        device.tap("Category");
        device.tap("All product");
        assertEquals(20, HomeFragment.catelogArray.size());
        Set<String> categories = new HashSet<>();
        for (CatalogArray c : HomeFragment.catelogArray) categories.add(c.getCategoryid());
        assertEquals(4, categories.size());
    }
}
