/*
 * Holds the policy answer: a status and the policies, both starting non-null.
 */
package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Policy/GetPolicy.
 */
public class Policy {
    private String status = "";
    private List<PolicyDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public List<PolicyDetail> getData() {
        return data;
    }
}
