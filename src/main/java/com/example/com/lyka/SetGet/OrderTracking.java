package com.example.com.lyka.SetGet;

/**
 * One step of an order's status history (an element of OrderDetail's tracking): the status and
 * when it was set ("yyyy-MM-dd hh:mm:ss", UTC, like orderdate).
 */
public class OrderTracking {
    private String status = "";
    private String date = "";

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
