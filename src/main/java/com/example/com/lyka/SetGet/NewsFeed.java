/*
 * Holds the news answer: a status and the list of offers, both non-null from the start.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of NewsUpdate/NewsUpdate.
 */
public class NewsFeed {
    private String status = "";
    private List<NewsFeedDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<NewsFeedDetail> getData() {
        return data;
    }
}
