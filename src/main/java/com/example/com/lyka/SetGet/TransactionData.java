/*
 * Carries the wallet-balance reply: a status string, the balance object and the transaction
 * history, each field named after its JSON key.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of WalletBalance/GetUserCurrentBalance: the wallet balance and its history.
 */
public class TransactionData {
    private String status = "";
    /**
     * Unlike the other fields it has no default, so it stays null when the reply carries no data.
     */
    private WalletBalance data;
    private List<TransactionHistory> transactionHistory = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public WalletBalance getData() {
        return data;
    }

    public List<TransactionHistory> getTransactionHistory() {
        return transactionHistory;
    }
}
