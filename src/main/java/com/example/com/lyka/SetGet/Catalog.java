/*
 * Carries a catalogue answer: its status, a version number, the catalogues and the brand list,
 * each list starting empty rather than null.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Catalogue/GetCatalogue and Catalogue/SearchCatalogue.
 */
public class Catalog {
    private String status = "";
    /**
     * A primitive, so an answer without version reads as 0.
     */
    private int version;
    private List<CatalogArray> data = new ArrayList<>();
    private List<BrandList> brand_list = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public List<CatalogArray> getData() {
        return data;
    }

    public List<BrandList> getBrand_list() {
        return brand_list;
    }
}
