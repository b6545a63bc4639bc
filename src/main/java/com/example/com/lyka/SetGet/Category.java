/*
 * Holds the category answer's status and its list of categories.
 */
package com.example.com.lyka.SetGet;

import java.util.List;

/**
 * Answer of category/GetCategory.
 */
public class Category {
    private String status = "";
    /**
     * No default here, unlike status: null when the answer lacks data, so check before iterating.
     */
    private List<CategoryArray> data;

    public String getStatus() {
        return status;
    }

    public List<CategoryArray> getData() {
        return data;
    }
}
