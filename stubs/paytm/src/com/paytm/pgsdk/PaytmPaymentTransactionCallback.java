/*
 * Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which is not served: a billing service that
 * is not rebuilt here. See PaytmPGService.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * What the payment tells the app when it ends.
 */
public interface PaytmPaymentTransactionCallback {
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
