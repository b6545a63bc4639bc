package com.example.com.lyka.SetGet;

/**
 * One policy of Policy/GetPolicy; description may be HTML.
 */
public class PolicyDetail {
    private String title = "";
    private String description = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
