package com.example.com.lyka.SetGet;

/**
 * A subcategory. active is local: whether it is ticked on the subcategory screen.
 */
public class SubCategoryArray {
    private String subcategoryid = "";
    private String subcategoryname = "";
    private String image = "";
    private boolean active;

    public String getSubcategoryid() {
        return subcategoryid;
    }

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public String getImage() {
        return image;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
