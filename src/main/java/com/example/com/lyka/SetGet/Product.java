/*
 * Wraps a list of ProductArray entries together with status, massage and baseurl Strings. All four
 * are null until their setters run, so getData needs a null check before use.
 */
package com.example.com.lyka.SetGet;

import java.util.List;

public class Product {
    private String massage;
    private String baseurl;
    private String status;
    private List<ProductArray> data = null;

    public String getMassage() {
        return massage;
    }

    public void setMassage(String massage) {
        this.massage=massage;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl=baseurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ProductArray> getData() {
        return data;
    }

    /**
     * Stores the given list reference rather than a copy.
     */
    public void setData(List<ProductArray> data) {
        this.data = data;
    }
}
