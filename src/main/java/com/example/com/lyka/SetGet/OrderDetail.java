/*
 * Holds one of the user's orders: status, payment type, amounts, address, sender, courier and
 * tracking as strings, plus its items and its status history. Every field has a non-null default,
 * so an answer missing a key gives "" or an empty list.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of the user, as in the data of Order/Order and order/order.
 */
public class OrderDetail {
    private String orderno = "";
    private String orderdate = "";
    /**
     * orderstatus and statusname are separate keys; nothing in this class ties one to the other.
     */
    private String orderstatus = "";
    private String statusname = "";
    private String paymenttype = "";
    /**
     * totalamount, shippingcharge, codcharge and codamount are strings as sent; parse them before
     * any arithmetic.
     */
    private String totalamount = "";
    private String shippingcharge = "";
    private String codcharge = "";
    private String codamount = "";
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
    private String order_courier_name = "";
    private String remark = "";
    /**
     * Items of this order as OrderProduct entries; empty, not null, when absent.
     */
    private List<OrderProduct> orderItemList = new ArrayList<>();
    /**
     * Status history, each entry an OrderTracking with a status and its date; empty when the
     * answer has none.
     */
    private List<OrderTracking> tracking = new ArrayList<>();

    public String getOrderno() {
        return orderno;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getStatusname() {
        return statusname;
    }

    public String getPaymenttype() {
        return paymenttype;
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

    public String getCodamount() {
        return codamount;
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

    public String getOrder_courier_name() {
        return order_courier_name;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrderProduct> getOrderItemList() {
        return orderItemList;
    }

    public List<OrderTracking> getTracking() {
        return tracking;
    }
}
