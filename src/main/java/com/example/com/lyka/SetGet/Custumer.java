package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Buyer/Buyer (list, add and edit of buyer addresses).
 */
public class Custumer {
    private String status = "";
    private List<CustumerDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<CustumerDetail> getData() {
        return data;
    }
}
