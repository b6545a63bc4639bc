/*
 * Holds one product: ids, names, prices and charges, seller and dispatch details, size-colour id
 * and quantity as strings, plus its images, types and review. All strings and both lists start
 * non-null; only review has no default.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;

/**
 * One product of Product/GetProduct (the order check's outofstock entries use productid, sizecolor_id and quantity).
 */
public class ProductArray {
    private String productid = "";
    private String productname = "";
    private String catalogueid = "";
    private String cataloguename = "";
    private String description = "";
    /**
     * brand_name and brandName are two separate keys; each stays "" unless the answer carries that
     * exact key, so a reader may need to try both.
     */
    private String brand_name = "";
    private String brandName = "";
    /**
     * rate, mrp, seller_rate and seller_mrp are separate string prices; parse them before
     * comparing, since string order differs from numeric order, e.g. "90" sorts after "100".
     */
    private String rate = "";
    private String mrp = "";
    private String seller_rate = "";
    private String seller_mrp = "";
    private String shippingcharges = "";
    private String codcharge = "";
    private String payment_type = "";
    private String vender_id = "";
    private String vender_name = "";
    private String dispatchtime = "";
    private String return_allow = "";
    private String sizecolor_id = "";
    private String quantity = "";
    /**
     * images and types start empty, and the getters return these same lists, so a caller's changes
     * show in this product.
     */
    private ArrayList<ImageArray> images = new ArrayList<>();
    private ArrayList<Type> types = new ArrayList<>();
    /**
     * Null when the answer has no review key; check before reading its review data.
     */
    private Review review;

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getCatalogueid() {
        return catalogueid;
    }

    public String getCataloguename() {
        return cataloguename;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getRate() {
        return rate;
    }

    public String getMrp() {
        return mrp;
    }

    public String getSeller_rate() {
        return seller_rate;
    }

    public String getSeller_mrp() {
        return seller_mrp;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public String getCodcharge() {
        return codcharge;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getVender_id() {
        return vender_id;
    }

    public String getVender_name() {
        return vender_name;
    }

    public String getDispatchtime() {
        return dispatchtime;
    }

    public String getReturn_allow() {
        return return_allow;
    }

    public String getSizecolor_id() {
        return sizecolor_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public ArrayList<ImageArray> getImages() {
        return images;
    }

    public ArrayList<Type> getTypes() {
        return types;
    }

    public Review getReview() {
        return review;
    }
}
