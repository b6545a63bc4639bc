/*
 * Holds one review: when it was added, the reviewer's first and last name and picture, the rating
 * and the text.
 */
package com.example.com.lyka.SetGet;

/**
 * One review of a product (an entry of review.review_data in Product/GetProduct).
 */
public class Review_data {
    private String added_on = "";
    private String fname = "";
    private String lname = "";
    /**
     * rating is a string; parse it before drawing stars or averaging, and expect "" when absent.
     */
    private String rating = "";
    private String review_text = "";
    private String profile_pic = "";

    public String getAdded_on() {
        return added_on;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getRating() {
        return rating;
    }

    public String getReview_text() {
        return review_text;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
