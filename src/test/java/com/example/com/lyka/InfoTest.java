package com.example.com.lyka;

import android.content.Intent;
import android.webkit.WebView;

import com.example.com.lyka.Activity.FAQ_FullQA;
import com.example.com.lyka.Activity.FullDetailOfferActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.PolicyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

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
        server.calls.clear();
        device.network(false);
        device.tap("Offers");
        assertTrue(server.calls.isEmpty());
        assertEquals(3, rows("lstOffer"));
        assertTrue(device.screen().contains("Festive sale: 20% off silk sarees"));
    }

    @Test
    public void anOfferOpenedFromANotificationGoesBackToTheApp() {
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
        device.tap("Orders");
        assertEquals(2, rows("lstFaq"));
        assertFalse(device.screen().contains("When do I get my margin?"));
        device.tap("Can I cancel an order?");
        assertTrue(device.top() instanceof FAQ_FullQA);
        assertEquals("Can I cancel an order?", text("txtQus"));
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
}
