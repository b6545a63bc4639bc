package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of BankInfo/BankInfo (GET: the user's saved payout details; POST: saving them).
 */
public class Bank {
    private String status = "";
    private List<BankDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<BankDetail> getData() {
        return data;
    }
}
