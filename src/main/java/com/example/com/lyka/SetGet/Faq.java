/*
 * Holds the FAQ answer: the entries and a separate list of category names, both starting empty.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Faq/GetFaq: the entries and the category names.
 */
public class Faq {
    private String status = "";
    private List<FaqDetail> data = new ArrayList<>();
    /**
     * Kept apart from data; nothing in this class links an entry to a name.
     */
    private List<String> category = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<FaqDetail> getData() {
        return data;
    }

    public List<String> getCategory() {
        return category;
    }
}
