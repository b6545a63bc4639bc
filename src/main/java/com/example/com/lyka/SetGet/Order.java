/*
 * One shape serves three answers, so a given call may fill only some fields; both lists start
 * empty and the strings as "", so an omitted key never reads as null.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Order/Order (the user's orders) and of order/CheckAvalability and order/order.
 */
public class Order {
    private String status = "";
    private String massage = "";
    private List<OrderDetail> data = new ArrayList<>();
    private List<ProductArray> outofstock = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMassage() {
        return massage;
    }

    public List<OrderDetail> getData() {
        return data;
    }

    public List<ProductArray> getOutofstock() {
        return outofstock;
    }
}
