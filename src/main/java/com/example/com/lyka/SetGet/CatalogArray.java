/*
 * Holds one catalogue record as String fields (ids, names, prices, flags, dates, counts) plus a
 * list of ImageArray, each read and written through a plain getter and setter. Every String starts
 * as the empty string while images starts null, so unset text reads as empty but the list must be
 * null-checked. Nothing is parsed or checked here: values such as rate, mrp, shippingcharges and
 * codcharge stay text.
 */
package com.example.com.lyka.SetGet;

import java.util.List;

public class CatalogArray {
        /**
         * Amounts are kept as text, so arithmetic needs parsing by the caller, and an unset amount
         * comes back as an empty string.
         */
        private String shippingcharges="";
        private String short_description="";
        /**
         * return_allow and the later returnAllow are separate fields with separate accessors
         * (getReturn_allow versus getReturnAllow); writing one leaves the other unchanged.
         */
        private String return_allow="";
         private String mrp="";
        private String brandid="";
        /**
         * brand_name and brandName likewise hold independent values, through getBrand_name and
         * getBrandName respectively.
         */
        private String brand_name="";
        private String active_brand_user="";
        private String is_popular="";
        private String catalogueid="";
        private String catalogueno="";
        private String cataloguename="";
        private String description="";
        private String rate="";
        private String categoryid="";
        private String subcategoryid="";
        private String brandName="";
        private String codcharge="";
        private String dispatchtime="";
        private String returnAllow="";
        /**
         * getBoostRank and setBoostRank use this lowercase field; the capitalised BoostRank
         * declared next to it is a different field.
         */
        private String boostRank="";
        private String BoostRank="";
        private String createddate="";
        private String modifyeddate="";
        private String isactive="";
        private String isdelete="";
        private String categoryname="";
        private String subcategoryname="";
        /**
         * A single String separate from the images list; setting one does not populate the other.
         */
        private String image="";
        /**
         * Count kept as text, so parse it before comparing: as strings, "10" sorts before "9".
         */
        private String productcount="";
        /**
         * Unlike the Strings above, this starts null, so getImages returns null until setImages is
         * called.
         */
        private List<ImageArray> images = null;

       public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    /**
     * This getter sits apart from setCatalogueid further down; both use the same catalogueid
     * field.
     */
    public String getCatalogueid() {
        return catalogueid;
    }

    public String getReturn_allow() {
        return return_allow;
    }

    public void setReturn_allow(String return_allow) {
        this.return_allow = return_allow;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getActive_brand_user() {
        return active_brand_user;
    }

    public void setActive_brand_user(String active_brand_user) {
        this.active_brand_user = active_brand_user;
    }

    public String getIs_popular() {
        return is_popular;
    }

    public void setIs_popular(String is_popular) {
        this.is_popular = is_popular;
    }

    public void setCatalogueid(String catalogueid) {
        this.catalogueid = catalogueid;
    }

    public String getCatalogueno() {
        return catalogueno;
    }

    public void setCatalogueno(String catalogueno) {
        this.catalogueno = catalogueno;
    }

    public String getCataloguename() {
        return cataloguename;
    }

    public void setCataloguename(String cataloguename) {
        this.cataloguename = cataloguename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getShippingcharges() {
        return shippingcharges;
    }

    public void setShippingcharges(String shippingcharges) {
        this.shippingcharges = shippingcharges;
    }

    public String getCodcharge() {
        return codcharge;
    }

    public void setCodcharge(String codcharge) {
        this.codcharge = codcharge;
    }

    public String getDispatchtime() {
        return dispatchtime;
    }

    public void setDispatchtime(String dispatchtime) {
        this.dispatchtime = dispatchtime;
    }

    public String getReturnAllow() {
        return returnAllow;
    }

    public void setReturnAllow(String returnAllow) {
        this.returnAllow = returnAllow;
    }

    public String getBoostRank() {
        return boostRank;
    }

    public void setBoostRank(String boostRank) {
        this.boostRank = boostRank;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getModifyeddate() {
        return modifyeddate;
    }

    public void setModifyeddate(String modifyeddate) {
        this.modifyeddate = modifyeddate;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductcount() {
        return productcount;
    }

    public void setProductcount(String productcount) {
        this.productcount = productcount;
    }

    public List<ImageArray> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list later are visible through
     * getImages.
     */
    public void setImages(List<ImageArray> images) {
        this.images = images;
    }

}
