/*
 * Holds one order of a date-range listing: ids, date, status name, amounts, the buyer's address,
 * the sender and the tracking id, all as strings, plus its items. Every field starts non-null, so
 * a missing key reads as "" or an empty list.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * One order in the data of Order/GetOrder.
 */
public class GetAllOrderDetail {
    private String orderid = "";
    private String orderno = "";
    private String userid = "";
    private String orderdate = "";
    private String statusname = "";
    /**
     * totalamount, shippingcharge and codcharge are strings as sent; any arithmetic must parse
     * them, and a missing key leaves "", which Double.parseDouble rejects with
     * NumberFormatException.
     */
    private String totalamount = "";
    private String shippingcharge = "";
    private String codcharge = "";
    private String buyername = "";
    private String contactno = "";
    private String flatno = "";
    private String street = "";
    private String city = "";
    private String state = "";
    private String pincode = "";
    private String sendername = "";
    private String senderno = "";
    private String trackingid = "";
    /**
     * This order's items; an empty list when the key is absent.
     */
    private List<GetAllOrderItemDetail> orderItemList = new ArrayList<>();

    public String getOrderid() {
        return orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getUserid() {
        return userid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getStatusname() {
        return statusname;
    }

    /**
     * The only field with a setter, so the status name of an order already listed can change in
     * place; every other field stays as parsed.
     */
    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getShippingcharge() {
        return shippingcharge;
    }

    public String getCodcharge() {
        return codcharge;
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

    public String getSendername() {
        return sendername;
    }

    public String getSenderno() {
        return senderno;
    }

    public String getTrackingid() {
        return trackingid;
    }

    public List<GetAllOrderItemDetail> getOrderItemList() {
        return orderItemList;
    }
}
