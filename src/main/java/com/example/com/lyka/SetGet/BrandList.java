package com.example.com.lyka.SetGet;

/**
 * One brand of the brand_list in the Catalogue/GetCatalogue answer.
 */
public class BrandList {
    private String brandid = "";
    private String brand_name = "";

    public String getBrandid() {
        return brandid;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
