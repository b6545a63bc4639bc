package com.example.com.lyka.SetGet;

/**
 * Answer of WalletBalance/AddWithdrawRequest; here status is a boolean.
 */
public class WidrawData {
    private boolean status;
    private String massage = "";

    public boolean getStatus() {
        return status;
    }

    public String getMassage() {
        return massage;
    }
}
