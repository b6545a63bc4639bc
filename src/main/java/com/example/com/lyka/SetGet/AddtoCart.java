/*
 * Holds one product entry together with its quantity and totals, as a plain mutable bean. The
 * annotated fields carry product and catalogue details that Gson maps from the JSON keys named in
 * each @SerializedName. The unannotated fields (vender_id, Courier_name, iscod, an int quintity
 * and int totals) are filled in by callers through setters. No method computes anything: each
 * getter returns what its setter last stored, unset object fields stay null, and unset int and
 * boolean fields read as 0 and false.
 */
package com.example.com.lyka.SetGet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddtoCart {

    private String Courier_name;
    /**
     * Package-private, unlike its neighbours, so other classes in this package can read or write
     * it directly and bypass getCodCharge/setCodCharge.
     */
    String codCharge;
    private String vender_id;
    private String iscod;

    @SerializedName("otherdetails")
    @Expose
    private String otherdetails;
    @SerializedName("productid")
    @Expose
    private String productid;
    @SerializedName("productno")
    @Expose
    private String productno;
    @SerializedName("productnname")
    @Expose
    private String productnname;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("size")
    @Expose
    private String size;
    @SerializedName("length")
    @Expose
    private String length;
    @SerializedName("work")
    @Expose
    private String work;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("sleeves")
    @Expose
    private String sleeves;
    @SerializedName("washcare")
    @Expose
    private String washcare;
    @SerializedName("shippingcharges")
    @Expose
    private String shippingcharges;
    @SerializedName("isAvailability")
    @Expose
    private String isAvailability;
    @SerializedName("departuretime")
    @Expose
    private String departuretime;
    @SerializedName("occasion")
    @Expose
    private String occasion;
    @SerializedName("rate")
    @Expose
    private String rate;
    /**
     * This annotated String is independent of the int quintity declared further down; setting one
     * never updates the other.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("catelogid")
    @Expose
    private String catelogid;
    @SerializedName("febricname")
    @Expose
    private String febricname;
    @SerializedName("febricid")
    @Expose
    private String febricid;
    @SerializedName("createddate")
    @Expose
    private String createddate;
    @SerializedName("modifydate")
    @Expose
    private String modifydate;
    @SerializedName("isactive")
    @Expose
    private String isactive;
    /**
     * Starts null, not empty, so callers must null-check before iterating when no images were set.
     */
    @SerializedName("images")
    @Expose
    private List<ImageArray> images = null;
    /**
     * Declared as ArrayList rather than List, so setTypes only accepts an ArrayList; it has no
     * initializer and is null until set.
     */
    @SerializedName("types")
    @Expose
    private ArrayList< Type> types;
    @SerializedName("isUnique")
    @Expose
    private String isUnique;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("catelogname")
    @Expose
    private String catelogname;

    /**
     * Count kept as an int apart from the String quantity; defaults to 0.
     */
    private int quintity;
    private boolean outOfStock;
    /**
     * The four totle* ints are plain stored values: nothing in this class derives them from rate,
     * quantity or shippingcharges, so callers must set each one and keep them consistent. Being
     * int, they hold whole units only, so a rate of 499.50 parsed elsewhere has to be rounded or
     * truncated before setTotleAmount.
     */
    private int totleAmount;
    private int totleProductPrice;
    private int totleShippingCharge;
    private int totleCODCharge;
    /**
     * Held as a String, unlike the boolean outOfStock beside it; the two are separate and neither
     * setter touches the other.
     */
    private String quntitiyOutOfStock;

    public String getVender_id() {
        return vender_id;
    }

    public void setVender_id(String vender_id) {
        this.vender_id = vender_id;
    }

    /**
     * Declared among the methods but it behaves like any other field: it has no annotation and is
     * null until setVender_name is called.
     */
    private String vender_name;
    public String getIscod() {
        return iscod;
    }

    public void setIscod(String iscod) {
        this.iscod = iscod;
    }

    public String getCourier_name() {
        return Courier_name;
    }

    /**
     * The field name starts with a capital C, so the parameter courier_name does not shadow it and
     * the assignment needs no this.
     */
    public void setCourier_name(String courier_name) {
        Courier_name = courier_name;
    }

    public String getCodCharge() {
        return codCharge;
    }

    public void setCodCharge(String codCharge) {
        this.codCharge = codCharge;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getQuntitiyOutOfStock() {
        return quntitiyOutOfStock;
    }

    public void setQuntitiyOutOfStock(String quntitiyOutOfStock) {
        this.quntitiyOutOfStock = quntitiyOutOfStock;
    }

    public String getVender_name() {
        return vender_name;
    }

    public void setVender_name(String vender_name) {
        this.vender_name = vender_name;
    }

    public int getQuintity() {
        return quintity;
    }

    /**
     * Stores the value as given with no bounds check, so zero or negative counts are accepted.
     */
    public void setQuintity(int quintity) {
        this.quintity = quintity;
    }

    public String getCatelogname() {
        return catelogname;
    }

    public void setCatelogname(String catelogname) {
        this.catelogname = catelogname;
    }

    public int getTotleAmount() {
        return totleAmount;
    }

    public void setTotleAmount(int totleAmount) {
        this.totleAmount = totleAmount;
    }

    public int getTotleProductPrice() {
        return totleProductPrice;
    }

    public void setTotleProductPrice(int totleProductPrice) {
        this.totleProductPrice = totleProductPrice;
    }

    public int getTotleShippingCharge() {
        return totleShippingCharge;
    }

    public void setTotleShippingCharge(int totleShippingCharge) {
        this.totleShippingCharge = totleShippingCharge;
    }

    public int getTotleCODCharge() {
        return totleCODCharge;
    }

    public void setTotleCODCharge(int totleCODCharge) {
        this.totleCODCharge = totleCODCharge;
    }

    public String getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(String isUnique) {
        this.isUnique = isUnique;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOtherdetails() {
        return otherdetails;
    }

    public void setOtherdetails(String otherdetails) {
        this.otherdetails = otherdetails;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductno() {
        return productno;
    }

    public void setProductno(String productno) {
        this.productno = productno;
    }

    public String getProductnname() {
        return productnname;
    }

    public void setProductnname(String productnname) {
        this.productnname = productnname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSleeves() {
        return sleeves;
    }

    public void setSleeves(String sleeves) {
        this.sleeves = sleeves;
    }

    public String getWashcare() {
        return washcare;
    }

    public void setWashcare(String washcare) {
        this.washcare = washcare;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public void setShippingcharges(String shippingcharges) {
        this.shippingcharges = shippingcharges;
    }

    public String getIsAvailability() {
        return isAvailability;
    }

    public void setIsAvailability(String isAvailability) {
        this.isAvailability = isAvailability;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public String getOccasion() {
        return occasion;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCatelogid() {
        return catelogid;
    }

    public void setCatelogid(String catelogid) {
        this.catelogid = catelogid;
    }

    public String getFebricname() {
        return febricname;
    }

    public void setFebricname(String febricname) {
        this.febricname = febricname;
    }

    public String getFebricid() {
        return febricid;
    }

    public void setFebricid(String febricid) {
        this.febricid = febricid;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getModifydate() {
        return modifydate;
    }

    public void setModifydate(String modifydate) {
        this.modifydate = modifydate;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public List<ImageArray> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getImages.
     */
    public void setImages(List<ImageArray> images) {
        this.images = images;
    }

    public ArrayList<Type> getTypes() {
        return types;
    }

    /**
     * Like setImages, keeps the given reference; getTypes hands back that same ArrayList, so a
     * caller that modifies it changes this object's state.
     */
    public void setTypes(ArrayList<Type> types) {
        this.types = types;
    }

}
