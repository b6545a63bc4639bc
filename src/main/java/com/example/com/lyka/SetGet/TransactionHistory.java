package com.example.com.lyka.SetGet;

/**
 * One wallet transaction in WalletBalance/GetUserCurrentBalance: transactionType "1" is a
 * credit, "2" a debit; addedOn is "yyyy-MM-dd hh:mm:ss".
 */
public class TransactionHistory {
    private String description = "";
    private String transactionType = "";
    private String amount = "";
    private String addedOn = "";

    public String getDescription() {
        return description;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddedOn() {
        return addedOn;
    }
}
