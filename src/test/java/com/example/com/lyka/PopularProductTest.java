/*
 * Drives the app through its Popular tab as a user would, with taps, scrolls and typing against
 * the server, and checks the static catalogue list, the opened screens and the cart saved on the
 * device. openProductList replays the taps from the main screen to the first catalogue's product
 * list, and openProduct goes one step further to that catalogue's first design, so each test
 * starts from a known screen. Replies.set swaps one server route's answer for a failing or empty
 * one, and Replies.restore puts the real answers back.
 */
package com.example.com.lyka;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.com.lyka.Activity.CheckQuntityActivity;
import com.example.com.lyka.Activity.FullProductDetailActivity;
import com.example.com.lyka.Activity.ImageViewActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.CatalogArray;
import com.google.gson.JsonNull;

import org.junit.Test;

import java.util.List;

import stub.Replies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PopularProductTest extends AppTest {

    private void openProductList() {
        device.start(MainActivity.class);
        device.tap("Popular");
        device.tap("Summer Silk Saree 1");
    }

    private void openProduct() {
        openProductList();
        device.tap("Summer Silk Saree 1 - design 1");
    }

    @Test
    public void popularPagesThroughPopularCataloguesAndARowOpensItsProducts() {
        device.start(MainActivity.class);
        device.tap("Popular");
        // The first page holds 20 catalogues; scrolling to the end asks for the next page, and a
        // total of 23 shows that page brought 3 more.
        assertEquals(20, PopulerFragment.catelogArray.size());
        device.scroll("lstProduct");
        assertEquals(23, PopulerFragment.catelogArray.size());
        // The list is the shared static one of PopulerFragment, so every entry, from both pages,
        // must be marked popular.
        for (CatalogArray c : PopulerFragment.catelogArray) assertEquals("1", c.getIs_popular());

        // Back at the top, where the row to tap is shown.
        device.scrollBack("lstProduct");
        device.tap("Summer Silk Saree 1");
        assertTrue(device.top() instanceof ProductListActivity);
        assertEquals("populer", device.top().getIntent().getStringExtra("activityname"));
        // The adapter counts one row more than the catalogue's two products, so one is taken off
        // before comparing.
        assertEquals(2, ((ListView) device.find("lstProductList")).getAdapter().getCount() - 1);
    }

    @Test
    public void aFailedPageComesOnTheNextScrollAndANewViewStartsAtTheFirstPage() {
        device.start(MainActivity.class);
        device.tap("Popular");
        // A thrown answer makes the page request fail as a server error, so this scroll brings
        // nothing.
        Replies.set(server, "Catalogue/GetCatalogue", c -> { throw new IllegalStateException(); });
        device.scroll("lstProduct");
        Replies.restore(server);
        device.scrollBack("lstProduct");
        // With the real answer back, a new scroll must ask for the failed page again; 23 shows it
        // came rather than being skipped.
        device.scroll("lstProduct");
        assertEquals(23, PopulerFragment.catelogArray.size());

        Fragment popular = ((MainActivity) device.top()).getSupportFragmentManager().findFragmentByTag("tab1");
        // Detaching and attaching the fragment rebuilds its view, which must start again from the
        // first page.
        popular.getFragmentManager().beginTransaction().detach(popular).commitNow();
        popular.getFragmentManager().beginTransaction().attach(popular).commitNow();
        device.settle();
        device.scroll("lstProduct");
        // Still 23 after one scroll, not more, so the new view reloaded page one and then page two
        // instead of going on from the old page.
        assertEquals(23, PopulerFragment.catelogArray.size());
    }

    @Test
    public void productListCopiesTheCatalogueTextAndOpensAProduct() {
        openProductList();
        device.tap("imgCopyHeder");
        String copied = clipboard();
        // The copied text is the failure message, so a wrong clipboard shows what was copied.
        assertTrue(copied, copied.contains("Product Name : Summer Silk Saree 1") && copied.contains("Price : 500"));

        device.tap("Summer Silk Saree 1 - design 1");
        assertTrue(device.top() instanceof FullProductDetailActivity);
        assertEquals("101", FullProductDetailActivity.fpDetailarray.get(0).getProductid());
    }

    @Test
    public void addToCartSavesTheLineWithItsVendorAndRefusesTheSameSizeTwice() {
        openProduct();
        // The checkout button stays hidden until something is in the cart.
        assertEquals(View.GONE, device.top().findViewById(R.id.imgCheckout).getVisibility());
        device.tap("btnAdtoCart");
        device.select("spinner", 1);
        // Quantity starts at 1, and the assertion below shows "-" does not take it lower.
        device.tap("imgRemove");
        device.tap("txtOk");
        // The cart is read back from what the app persisted under "AddtoCartArray", not from the
        // screen.
        List<AddtoCart> cart = savearray.getPersistAppUser(device.top(), "AddtoCartArray").getAddtocart();
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getProductid());
        // Spinner position 1 is saved as size "2".
        assertEquals("2", cart.get(0).getSize());
        assertEquals("\"-\" stops at 1", 1, cart.get(0).getQuintity());
        // The vendor and cash-on-delivery fields come with the product and must be saved on the
        // line.
        assertEquals("1", cart.get(0).getVender_id());
        assertEquals("Surat Textiles", cart.get(0).getVender_name());
        assertEquals("1", cart.get(0).getIscod());
        assertEquals("60", cart.get(0).getCodCharge());
        assertEquals(View.VISIBLE, device.find("imgCheckout").getVisibility());

        device.tap("btnAdtoCart");
        device.select("spinner", 1);
        device.tap("txtOk");
        // Adding the same size a second time shows this message, and the saved cart keeps a single
        // line.
        device.find("This Product already added from add to cart");
        assertEquals(1, savearray.getPersistAppUser(device.top(), "AddtoCartArray").getAddtocart().size());
    }

    @Test
    public void availabilityListsTheStockAndTheZoomShowsThisProductsImages() {
        openProductList();
        // Scrolls so the second design is shown before it is tapped.
        device.scroll("lstProductList");
        device.tap("Summer Silk Saree 1 - design 2");
        device.tap("Check availability");
        assertTrue(device.top() instanceof CheckQuntityActivity);
        String screen = device.screen();
        assertEquals(3, ((ListView) device.find("lstProductList")).getAdapter().getCount());
        // The dumped screen text must show the size M next to a stock of 5.
        assertTrue(screen, screen.contains("txtTypes: M\n  txtQuntity: 5"));
        device.back();

        device.tap("daimajia_slider_image");
        assertTrue(device.top() instanceof ImageViewActivity);
        // The zoom pager must hold this design's own images, two of them.
        assertEquals("design 2 has two images", 2, ((ViewPager) device.find("view_pager")).getAdapter().getCount());
    }

    @Test
    public void theQuantityShownIsSavedAndNoDialogLeavesAStaleStateBehind() {
        openProduct();
        device.tap("btnAdtoCart");
        // Raising the quantity and then cancelling must not carry the raised value into the next
        // dialog.
        device.tap("imgAdd");
        device.tap("txtCancle");
        device.tap("btnAdtoCart");
        device.tap("txtOk");
        List<AddtoCart> cart = savearray.getPersistAppUser(device.top(), "AddtoCartArray").getAddtocart();
        // The reopened dialog showed 1, and 1 is what was saved.
        assertEquals("the dialog showed 1", 1, cart.get(0).getQuintity());
        device.tap("btnAdtoCart");
        device.tap("txtOk");
        device.back();
        // After back, a different size is picked, so the cart ends with two lines.
        device.select("spinner", 1);
        device.tap("txtOk");
        assertEquals(2, savearray.getPersistAppUser(device.top(), "AddtoCartArray").getAddtocart().size());

        device.tap("btnShare");
        // Only six digits are kept: 500 + 999999 = 1000499.
        device.type("txtPlusePrice", "99999999999");
        assertEquals("500 + 999999", "1000499", text("txtTotleprice"));
        device.back();
        device.back();

        // A null body is read as no response, so the download below must leave the product list
        // open rather than move on.
        Replies.set(server, "Product/GetProduct", c -> JsonNull.INSTANCE);
        device.back();
        device.tap("Summer Silk Saree 1");
        device.tap("btnDownload");
        assertTrue(device.top() instanceof ProductListActivity);
    }
}
