/*
 * Plain holder for three lists (news feed entries, cart items and categories), with one getter and
 * one setter per list.
 */
package com.example.com.lyka.Offline;

import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.Category;
import com.example.com.lyka.SetGet.NewsFeedDetail;

import java.util.List;

public class SaveArraySatGet {
    /**
     * Fields stay null until their setters are called; setters store the given list reference and
     * getters return that same reference.
     */
    List<NewsFeedDetail> NewsFeedarray;
    List<AddtoCart> Addtocart;
    List<Category> CategoryArray;

    public List<NewsFeedDetail> getNewsFeedarray() {
        return NewsFeedarray;
    }

    public void setNewsFeedarray(List<NewsFeedDetail> newsFeedarray) {
        NewsFeedarray = newsFeedarray;
    }

    public List<AddtoCart> getAddtocart() {
        return Addtocart;
    }

    public void setAddtocart(List<AddtoCart> addtocart) {
        Addtocart = addtocart;
    }

    public List<Category> getCategoryArray() {
        return CategoryArray;
    }

    public void setCategoryArray(List<Category> categoryArray) {
        CategoryArray = categoryArray;
    }
}
