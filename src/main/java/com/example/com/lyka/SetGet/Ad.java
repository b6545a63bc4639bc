/*
 * Holds the Ads/Ads answer; status and data start as "" and an empty list, so absent keys never
 * yield null.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Ads/Ads.
 */
public class Ad {
    private String status = "";
    private List<AdDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<AdDetail> getData() {
        return data;
    }
}
