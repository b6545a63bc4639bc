/*
 * Groups sender, payment choice, product, customer address and price values in one mutable holder.
 * Each getter returns exactly what its setter last stored, and nothing is validated or computed.
 * Unset Strings are null and unset ints are 0.
 */
package com.example.com.lyka.SetGet;

public class AddtoCartDetail {
    /**
     * No field in this class is private, so any class in this package can read or assign the
     * fields directly, skipping the accessors.
     */
    String senderName;
    String senderMobilenumber;
    String paymentSelected;
    String imageUrl;
    String ProductName;
    String productCode;
    String ProductSize;
    /**
     * ProductSize and productSelectedSize are distinct fields with their own accessors; one does
     * not feed the other.
     */
    String productSelectedSize;
    /**
     * A String, unlike the int price fields below, so this amount is kept as text.
     */
    String collecteble_amount;



    public String getCollecteble_amount() {
        return collecteble_amount;
    }

    public void setCollecteble_amount(String collecteble_amount) {
        this.collecteble_amount = collecteble_amount;
    }

    public String getProductSize() {
        return ProductSize;
    }

    public void setProductSize(String productSize) {
        ProductSize = productSize;
    }

    public String getProductSelectedSize() {
        return productSelectedSize;
    }

    public void setProductSelectedSize(String productSelectedSize) {
        this.productSelectedSize = productSelectedSize;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPaymentSelected() {
        return paymentSelected;
    }

    public void setPaymentSelected(String paymentSelected) {
        this.paymentSelected = paymentSelected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMobilenumber() {
        return senderMobilenumber;
    }

    public void setSenderMobilenumber(String senderMobilenumber) {
        this.senderMobilenumber = senderMobilenumber;
    }

    public String getCusName() {
        return CusName;
    }

    public void setCusName(String cusName) {
        CusName = cusName;
    }

    public String getCustMonumber() {
        return CustMonumber;
    }

    public void setCustMonumber(String custMonumber) {
        CustMonumber = custMonumber;
    }

    public String getCusHouseNumber() {
        return CusHouseNumber;
    }

    public void setCusHouseNumber(String cusHouseNumber) {
        CusHouseNumber = cusHouseNumber;
    }

    public String getCustSteet() {
        return CustSteet;
    }

    public void setCustSteet(String custSteet) {
        CustSteet = custSteet;
    }

    public String getCustCity() {
        return CustCity;
    }

    public void setCustCity(String custCity) {
        CustCity = custCity;
    }

    public String getCustState() {
        return CustState;
    }

    public void setCustState(String custState) {
        CustState = custState;
    }

    public String getCitypinCode() {
        return CitypinCode;
    }

    public void setCitypinCode(String citypinCode) {
        CitypinCode = citypinCode;
    }

    /**
     * The customer fields are declared after the accessors that use them; Java allows this because
     * field order inside a class does not matter to its methods.
     */
    String CusName;
     String CustMonumber;
     String CusHouseNumber;
     String CustSteet;
     String CustCity;
     String CustState;
     String CitypinCode;


    /**
     * Plain stored ints that default to 0. TotlePrice is not derived from productPrice and
     * ShippingCharge here, so a caller that sets 400 and 50 must also call setTotlePrice(450)
     * itself.
     */
    int productPrice;
    int ShippingCharge;
    int TotlePrice;

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public int getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(int shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public int getTotlePrice() {
        return TotlePrice;
    }

    public void setTotlePrice(int totlePrice) {
        TotlePrice = totlePrice;
    }


}
