/*
 * Holds the pincode answer's status and its courier list.
 */
package com.example.com.lyka.SetGet;

import java.util.List;

/**
 * Answer of AdmPincode/AdmPincode.
 */
public class Courier {
    private String status = "";
    /**
     * No default: null when the answer has no data key.
     */
    private List<CourierDetail> data;

    public String getStatus() {
        return status;
    }

    public List<CourierDetail> getData() {
        return data;
    }
}
