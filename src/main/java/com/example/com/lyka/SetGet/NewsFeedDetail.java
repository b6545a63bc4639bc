/*
 * Holds one offer's title, newsimage and description, each a string that is "" when the key is
 * missing.
 */
package com.example.com.lyka.SetGet;

/**
 * One offer of NewsUpdate/NewsUpdate.
 */
public class NewsFeedDetail {
    private String title = "";
    private String newsimage = "";
    private String description = "";

    public String getTitle() {
        return title;
    }

    public String getNewsimage() {
        return newsimage;
    }

    public String getDescription() {
        return description;
    }
}
