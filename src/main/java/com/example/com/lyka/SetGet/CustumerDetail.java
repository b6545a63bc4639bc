/*
 * Holds one buyer address as strings, plus a selection flag that setCheck can change; every other
 * field has only a getter.
 */
package com.example.com.lyka.SetGet;

/**
 * One buyer address in the answer of Buyer/Buyer; check is the client-only selection flag.
 */
public class CustumerDetail {
    private String buyerid = "";
    private String buyername = "";
    private String contactno = "";
    private String flatno = "";
    private String street = "";
    private String city = "";
    private String state = "";
    private String pincode = "";
    /**
     * A primitive boolean, so it starts false for each parsed address; Gson also writes it out
     * with the other fields if the object is turned back into JSON.
     */
    private boolean check;

    public String getBuyerid() {
        return buyerid;
    }

    public String getBuyername() {
        return buyername;
    }

    public String getContactno() {
        return contactno;
    }

    public String getFlatno() {
        return flatno;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
