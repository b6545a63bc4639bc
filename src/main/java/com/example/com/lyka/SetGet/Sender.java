package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of sender/sender (list and add) and sender/editsender.
 */
public class Sender {
    private String status = "";
    private List<SenderDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<SenderDetail> getData() {
        return data;
    }
}
