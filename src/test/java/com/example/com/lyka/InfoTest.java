/*
 * Checks the screens reached from the More tab that show the server's content, which are offers,
 * FAQ and policies. Each test opens the tab through `more()` and reads the rows and texts shown.
 * The offer list is also checked offline, from its saved copy with the in-memory list cleared.
 * Another test checks that a recycled offer row does not keep the picture or text of an earlier
 * offer.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.FAQ_FullQA;
import com.example.com.lyka.Activity.FullDetailOfferActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.PolicyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

    /**
     * Every test here starts from the main screen with the More tab open.
     */
    private void more() {
        device.start(MainActivity.class);
        device.tap("More");
    }

    @Test
    public void offersListOpenAndStillShowWithTheNetworkOff() {
        more();
        device.tap("Offers");
        assertEquals(3, rows("lstOffer"));
        device.tap("Free shipping above Rs 999");
        assertTrue(device.top() instanceof FullDetailOfferActivity);
        assertEquals("Free shipping above Rs 999", text("txtTitle"));
        assertTrue(text("txtOfferText").startsWith("Orders worth Rs 999"));
        device.back();
        device.back();

        OfferActivity.newsFeedArrayList.clear(); // as after a restart: only the saved copy is left
        // Clearing the recorded calls before going offline lets the test prove that the second
        // visit to the list sends no request at all.
        server.calls.clear();
        device.network(false);
        device.tap("Offers");
        assertTrue(server.calls.isEmpty());
        assertEquals(3, rows("lstOffer"));
        assertTrue(device.screen().contains("Festive sale: 20% off silk sarees"));
    }

    @Test
    public void anOfferOpenedFromANotificationGoesBackToTheApp() {
        // The "notification" extra marks an offer screen that was launched on its own. Going back
        // from it must open the main screen, not leave the app.
        device.start(new Intent(RuntimeEnvironment.getApplication(), OfferActivity.class)
                .putExtra("mainOpenOrNot", "notification"));
        device.back();
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void aFaqCategoryListsItsQuestionsAndAQuestionShowsItsAnswer() {
        more();
        device.tap("FAQ");
        assertEquals(3, rows("lstFaq"));
        // Tapping a category replaces the three categories with that category's two questions. A
        // question from another category must not be on screen.
        device.tap("Orders");
        assertEquals(2, rows("lstFaq"));
        assertFalse(device.screen().contains("When do I get my margin?"));
        device.tap("Can I cancel an order?");
        assertTrue(device.top() instanceof FAQ_FullQA);
        assertEquals("Can I cancel an order?", text("txtQus"));
        // The answer is loaded into a web view as HTML, so its markup is read from the shadow's
        // last loaded data.
        String html = shadowOf((WebView) device.find("txtAns")).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<b>My Orders</b>"));
    }

    @Test
    public void policiesShowTheirTitlesAndTexts() {
        more();
        device.tap("Policy");
        assertTrue(device.top() instanceof PolicyActivity);
        assertEquals(3, rows("lstPolicy"));
        String screen = device.screen();
        assertTrue(screen.contains("Shipping policy"));
        assertTrue(screen.contains("Orders ship within 2 working days and arrive in 5 to 7 days."));
    }

    @Test
    public void anOfferWithNoTitleOrPictureShowsNoneOfAnotherInAReusedRow() {
        JsonArray news = server.db.getAsJsonArray("news");
        // Twelve copies of the three stub offers make 15 rows in all. That is more than fit on
        // screen, so rows get recycled when the list scrolls.
        for (int i = 0; i < 12; i++) news.add(news.get(i % 3).deepCopy());
        JsonObject last = news.get(news.size() - 1).getAsJsonObject();
        // The last offer has an empty title and an empty image name. When its row reuses an
        // earlier view, it must show no text and no picture.
        last.addProperty("title", "");
        last.addProperty("newsimage", "");
        more();
        device.tap("Offers");
        device.scroll("lstOffer");
        ListView list = (ListView) device.find("lstOffer");
        // After scrolling to the end, the last child on screen is the row of the blank offer.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("", ((TextView) row.findViewById(R.id.txtOfferText)).getText().toString());
        assertNull(((ImageView) row.findViewById(R.id.imgOfferLogo)).getDrawable());
    }
}
