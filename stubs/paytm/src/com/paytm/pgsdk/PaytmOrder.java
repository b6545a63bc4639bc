/*
 * Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which is not served: a billing service that
 * is not rebuilt here. See PaytmPGService.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The order's parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...).
 */
public class PaytmOrder {
    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
