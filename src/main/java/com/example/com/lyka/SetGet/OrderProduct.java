/*
 * Holds one item of a user's order: name, image, mrp, rate, seller_rate, quantity and size, all
 * strings.
 */
package com.example.com.lyka.SetGet;

/**
 * One item of a user's order (an element of OrderDetail's orderItemList).
 */
public class OrderProduct {
    private String productname = "";
    private String imagepath = "";
    private String mrp = "";
    private String rate = "";
    /**
     * Kept apart from rate; this class stores both, and which one a screen shows is up to the
     * caller.
     */
    private String seller_rate = "";
    private String orderQty = "";
    private String orderSize = "";

    public String getProductname() {
        return productname;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getMrp() {
        return mrp;
    }

    public String getRate() {
        return rate;
    }

    public String getSeller_rate() {
        return seller_rate;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public String getOrderSize() {
        return orderSize;
    }
}
