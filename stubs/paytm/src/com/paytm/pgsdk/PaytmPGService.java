/*
 * Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which is not served. A billing service is
 * not rebuilt here: this one takes no payment and answers every transaction as failed (unpaid).
 * Only test code, in this package among the tests, may set `paid` to try the paid path.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {
    /** Set by test code only: the next transactions succeed. */
    static boolean paid;
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public synchronized void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Ends the transaction: the callback hears the result on the main thread, as from the
     * payment page.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        String orderId = order.params.get("ORDER_ID");
        response.putString("ORDERID", orderId);
        response.putString("MID", order.params.get("MID"));
        response.putString("TXNID", "TXN" + orderId);
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("BANKTXNID", "BANK" + orderId);
            response.putString("BANKNAME", "Test bank");
            response.putString("GATEWAYNAME", "Test gateway");
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "501");
            response.putString("RESPMSG", "Payment failed: no payment service here");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
