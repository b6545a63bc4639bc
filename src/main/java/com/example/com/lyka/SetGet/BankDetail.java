package com.example.com.lyka.SetGet;

/**
 * The user's payout details, bank account and Paytm (an element of Bank's data); the keys are
 * the ones BankInfo/BankInfo is posted with.
 */
public class BankDetail {
    private String accname = "";
    private String accno = "";
    private String acctype = "";
    private String bankname = "";
    private String branch = "";
    private String ifsccode = "";
    private String image = "";
    private String paytmname = "";
    private String paytmno = "";

    public String getAccname() {
        return accname;
    }

    public String getAccno() {
        return accno;
    }

    public String getAcctype() {
        return acctype;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBranch() {
        return branch;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getImage() {
        return image;
    }

    public String getPaytmname() {
        return paytmname;
    }

    public String getPaytmno() {
        return paytmno;
    }
}
