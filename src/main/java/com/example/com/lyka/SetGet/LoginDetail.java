/*
 * Holds one user's profile from the login calls: ids, names, contact, image, referral code, login
 * type, balance, life_line and roleid, all strings that default to "" when a key is missing.
 */
package com.example.com.lyka.SetGet;

/**
 * One user of a Login answer.
 */
public class LoginDetail {
    private String userid = "";
    private String email = "";
    private String fname = "";
    private String lname = "";
    private String mono = "";
    private String username = "";
    private String image = "";
    private String facebook = "";
    private String referral_code = "";
    private String login_type = "";
    /**
     * balance is text, not a number; parse it before computing with it, and expect "" when the
     * answer omits it.
     */
    private String balance = "";
    private String life_line = "";
    /**
     * Compare roleid as a string; its values are not defined in this class.
     */
    private String roleid = "";

    public String getUserid() {
        return userid;
    }

    public String getEmail() {
        return email;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getMono() {
        return mono;
    }

    public String getUsername() {
        return username;
    }

    public String getImage() {
        return image;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getBalance() {
        return balance;
    }

    public String getLife_line() {
        return life_line;
    }

    public String getRoleid() {
        return roleid;
    }
}
