/*
 * Holds a rating summary as seven Strings: an average, a total user count, and one value for each
 * star level from one to five, each with a plain getter and setter.
 */
package com.example.com.lyka.SetGet;

public class AvregeDataRating   {
    /**
     * Each field starts as the empty string, so a getter returns an empty value rather than null
     * when its setter was never called. Values are text, so callers that parse them must expect
     * that empty case first.
     */
    private  String three_star_rating="";
    private  String avg_rating="";
    private  String one_star_rating="";
    private  String total_user="";
    private  String five_star_rating="";
    private  String four_star_rating="";
    private  String two_star_rating="";

    public String getThree_star_rating()
    {
        return three_star_rating;
    }

    public void setThree_star_rating(String three_star_rating)
    {
        this.three_star_rating=three_star_rating;
    }

    public String getAvg_rating()
    {
        return avg_rating;
    }

    public void setAvg_rating(String avg_rating)
    {
        this.avg_rating=avg_rating;
    }

    public String getOne_star_rating()
    {
        return one_star_rating;
    }

    public void setOne_star_rating(String one_star_rating)
    {
        this.one_star_rating=one_star_rating;
    }

    public String getTotal_user()
    {
        return total_user;
    }

    public void setTotal_user(String total_user)
    {
        this.total_user=total_user;
    }

    public String getFive_star_rating()
    {
        return five_star_rating;
    }

    public void setFive_star_rating(String five_star_rating)
    {
        this.five_star_rating=five_star_rating;
    }

    public String getFour_star_rating()
    {
        return four_star_rating;
    }

    public void setFour_star_rating(String four_star_rating)
    {
        this.four_star_rating=four_star_rating;
    }

    public String getTwo_star_rating()
    {
        return two_star_rating;
    }

    public void setTwo_star_rating(String two_star_rating)
    {
        this.two_star_rating=two_star_rating;
    }

}
