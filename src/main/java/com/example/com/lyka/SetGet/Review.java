/*
 * Pairs one AvregeDataRating summary with a list of Review_data entries. Both are null until set,
 * and each setter keeps the reference it is given.
 */
package com.example.com.lyka.SetGet;

import java.util.List;

public class Review
{
    private AvregeDataRating avg_review_data;
    private List<Review_data> review_data;

    public List<Review_data> getReview_data()
    {
        return review_data;
    }

    public void setReview_data(List<Review_data> review_data)
    {
        this.review_data=review_data;
    }

    public AvregeDataRating getAvg_review_data()
    {
        return avg_review_data;
    }

    public void setAvg_review_data(AvregeDataRating avg_review_data)
    {
        this.avg_review_data=avg_review_data;
    }
}
