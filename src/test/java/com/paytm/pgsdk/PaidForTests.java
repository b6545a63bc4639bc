package com.paytm.pgsdk;

/**
 * Test code only: sets the payment stand-in to paid, to try the paid path.
 */
public class PaidForTests {
    public static void set(boolean paid) {
        PaytmPGService.paid = paid;
    }
}
