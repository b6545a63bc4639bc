/*
 * Holds one FAQ entry as three strings, its category, title and description, each "" when absent.
 */
package com.example.com.lyka.SetGet;

/**
 * One entry of Faq/GetFaq.
 */
public class FaqDetail {
    private String faqcategory = "";
    private String title = "";
    private String description = "";

    public String getFaqcategory() {
        return faqcategory;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
