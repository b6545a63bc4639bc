package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Users/ForgotPassword: the OTP sent and the user it belongs to.
 */
public class forgotpassword {
    private String status = "";
    private String massage = "";
    private String OTP = "";
    private List<LoginDetail> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMassage() {
        return massage;
    }

    public String getOTP() {
        return OTP;
    }

    public List<LoginDetail> getData() {
        return data;
    }
}
