package com.example.com.lyka.SetGet;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the Login_registrator calls and of Users/ChangePassword: success, message, users.
 */
public class Login {
    private String success = "";
    private String message = "";
    private List<LoginDetail> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<LoginDetail> getData() {
        return data;
    }
}
