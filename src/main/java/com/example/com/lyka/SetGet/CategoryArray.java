package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * A category with its subcategories and the count of its new catalogues. The subcategory list
 * is never null: the local "All product" entry has none.
 */
public class CategoryArray {
    private String categoryid = "";
    private String categoryname = "";
    private String image = "";
    private String new_catalog = "";
    private List<SubCategoryArray> subCategory = new ArrayList<>();

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNew_catalog() {
        return new_catalog;
    }

    public List<SubCategoryArray> getSubCategory() {
        return subCategory;
    }
}
