package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Order/GetOrder (every order in a date range) and of Order/ChangeStatus.
 */
public class GetAllOrder {
    private String status = "";
    private String massage = "";
    private List<GetAllOrderDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMassage() {
        return massage;
    }

    public List<GetAllOrderDetail> getData() {
        return data;
    }
}
