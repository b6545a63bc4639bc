package com.example.com.lyka.utils;

/**
 * Preference key names, and the variant chosen on the catalogue detail screen.
 */
public class commankey {
    public static final String roleid = "roleid";
    public static final String balance = "balance";
    public static final String facebook_token = "facebook_token";
    public static final String life_line = "life_line";
    public static final String login_type = "login_type";
    public static final String referral_code = "referral_code";
    public static final String user_name = "user_name";

    /** The highlighted variant chip; -1 when none is chosen. */
    public static int selectedVariant = -1;
}
