/*
 * Holds one ordered item: name, image path, rate, quantity and size, all kept as strings.
 */
package com.example.com.lyka.SetGet;

/**
 * One item of an order in Order/GetOrder (an element of GetAllOrderDetail's orderItemList).
 */
public class GetAllOrderItemDetail {
    private String productname = "";
    private String imagepath = "";
    private String rate = "";
    /**
     * orderQty and orderSize are strings too, so a count needs parsing before any sum.
     */
    private String orderQty = "";
    private String orderSize = "";

    public String getProductname() {
        return productname;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getRate() {
        return rate;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public String getOrderSize() {
        return orderSize;
    }
}
