package com.example.com.lyka.SetGet;

/**
 * One ad of the Ads/Ads answer: its image path, relative to DinamicApi.apiImage.
 */
public class AdDetail {
    private String image = "";

    public String getImage() {
        return image;
    }
}
