/*
 * Drives the wallet passbook of a logged-in reseller: the balance header, the list of entries,
 * withdrawals and adding money through Paytm. The row helper splits the dumped screen text on each
 * row's type label, so element 0 is what comes before the first row and row i is element i + 1.
 * The payment step fails unless PaidForTests turns the paid flag on; that flag is static, so
 * unpaid turns it off after every test to keep one test's payments out of the next.
 */
package com.example.com.lyka;

import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.TransactionActivity;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.PaidForTests;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTest {

    private TransactionActivity openPassbook() {
        logIn("reseller@example.com");
        // Returns the started activity so a test can read its preferences.
        return device.start(TransactionActivity.class);
    }

    private String row(int position) {
        return device.screen().split("imgTransactionType: ")[position + 1];
    }

    private String header() {
        return ((TextView) device.find("txtTotalBalance")).getText().toString();
    }

    @After
    public void unpaid() {
        PaidForTests.set(false);
    }

    @Test
    public void passbookShowsTheBalanceAndTheEntriesNewestFirstAndBackCloses() {
        openPassbook();
        assertEquals("Wallet Balance: 500", header());
        ListView list = (ListView) device.find("transaction_listview");
        // Three entries and one more row.
        assertEquals(3 + 1, list.getCount());
        String newest = row(0);
        // Newest first: the latest entry is a withdrawal of 50, shown as a debit.
        assertTrue(newest, newest.contains("DR") && newest.contains("Withdrawal to bank") && newest.contains("20 Nov 2026")
                && newest.contains("- Rs. 50"));
        assertTrue(row(1).contains("+ Rs. 450"));
        device.tap("btnBack");
        // Back closes the passbook, leaving no activity open.
        assertNull(device.top());
    }

    @Test
    public void aWithdrawalDebitsTheWalletAndOneAboveTheBalanceIsRefused() {
        openPassbook();
        device.tap("Withdraw");
        device.tap("Send request");
        // An empty amount is refused before any request.
        assertEquals("Enter amount", device.newToast());
        device.type("etEnterAmount", "200");
        device.tap("Send request");
        assertEquals("Withdrawal request of Rs. 200 sent", device.newToast());
        // 500 - 200 = 300, and the request becomes the newest entry.
        assertEquals("Wallet Balance: 300", header());
        assertTrue(row(0).contains("Withdrawal request") && row(0).contains("- Rs. 200"));

        int calls = server.calls.size();
        device.tap("Withdraw");
        device.type("etEnterAmount", "900");
        device.tap("Send request");
        assertEquals("Insufficient funds.", device.newToast());
        // 900 is above the 300 left, so it is refused on the device: the server's call count does
        // not move.
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void addedMoneyIsCreditedOnlyWhenThePaymentSucceeds() {
        TransactionActivity passbook = openPassbook();
        device.tap("Add money");
        device.tap("btnRagister");
        assertEquals("Enter amount", device.newToast());
        device.type("etEnterAmount", "9");
        device.tap("btnRagister");
        // 9 is below the least amount of 10 rupees.
        assertEquals("You have must be minimum 10 rupees", device.newToast());

        device.type("etEnterAmount", "100");
        device.tap("btnRagister");
        // Unpaid, the payment answers as failed: the checksum is asked for, but no credit is sent
        // and the balance stays 500.
        assertEquals("Payment failed: no payment service here", device.newToast());
        assertTrue(server.calls.contains("Paytm/generateChecksum"));
        assertFalse(server.calls.contains("WalletBalance/AddWalletBalance"));
        assertEquals("Wallet Balance: 500", header());

        PaidForTests.set(true);
        device.tap("Add money");
        device.type("etEnterAmount", "100");
        device.tap("btnRagister");
        assertEquals("Rs. 100 added to your wallet", device.newToast());
        // Paid, 500 + 100 = 600, in the header and in the saved preference.
        assertEquals("Wallet Balance: 600", header());
        assertEquals("600", new Preferences(passbook).getString(commankey.balance));
        // Entry 3 is the new credit, after the three the passbook started with.
        JsonObject credit = server.db.getAsJsonArray("wallet").get(3).getAsJsonObject();
        // The payment's transaction id starts with TXN and ends up in the credit's description.
        assertTrue(credit.get("description").getAsString().startsWith("Added from Paytm (TXN"));
    }
}
