package com.example.com.lyka.SetGet;

import java.util.UUID;

/**
 * Paytm order parameters, sent to Paytm/generateChecksum and then to the Paytm SDK. The order id
 * and customer id are made once here, so both steps get the same values.
 */
public class Paytm {
    private String mId = "";
    private String orderId = "";
    private String custId = "";
    private String channelId = "";
    private String txnAmount = "";
    private String website = "";
    private String callBackUrl = "";
    private String industryTypeId = "";

    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl,
                 String industryTypeId) {
        this.mId = mId;
        this.orderId = String.valueOf(System.currentTimeMillis());
        this.custId = UUID.randomUUID().toString();
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }
}
