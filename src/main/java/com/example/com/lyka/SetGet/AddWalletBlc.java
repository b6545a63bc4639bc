/*
 * Holds the reply's status, balance and massage as strings; each starts as "", so a missing key
 * never reads as null.
 */
package com.example.com.lyka.SetGet;

/**
 * Answer of WalletBalance/AddWalletBalance: the new wallet balance.
 */
public class AddWalletBlc {
    private String status = "";
    private String balance = "";
    private String massage = "";

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getMassage() {
        return massage;
    }
}
