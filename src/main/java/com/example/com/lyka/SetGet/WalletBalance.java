package com.example.com.lyka.SetGet;

/**
 * The data of WalletBalance/GetUserCurrentBalance: the balance, a whole number of rupees.
 */
public class WalletBalance {
    private String balance = "";

    public String getBalance() {
        return balance;
    }
}
