/*
 * Builds signed device requests when the activity starts. Each of two builders draws a random
 * salt, signs a fixed prefix plus that salt with an MD5 hex digest, and pairs both with the
 * device's Android ID. One puts these into HTTP request parameters. The other nests them with
 * fixed app fields in JSON, Base64-encodes that with the hand-written encoder, URL-encodes the
 * result and logs it.
 */
package com.example.com.lyka;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONObject;

public class NewApp extends AppCompatActivity {

    /**
     * Written by pass on each successful digest and returned from it, so it holds the most recent
     * digest across all callers.
     */
    static String generatedPassword;
    /**
     * Maps each 6-bit value from 0 to 63 to its output character by index.
     */
    private static String radixBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both builders run after the layout is set, and each draws its own salt.
        getVideoOnline();
        getLoadPrefreance();
    }

    public static String salt() {
        Random rnd = new Random();
        // Yields 0 to 99, so the salt is one or two decimal digits.
        int n = rnd.nextInt(100);
        String aString = "" + n;
        aString = aString.trim();
        return aString;
    }


    private void getVideoOnline() {

        String salt = salt();
        // For salt 42 the signed text is videostatus42, and sign is its 32-character hex digest.
        String string = "videostatus" + salt;
        String sign = pass(string);

        RequestParams requestparams = new RequestParams();

        requestparams.put("udid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        requestparams.put("sign", sign);
        requestparams.put("salt", salt);

        Log.e("", "getVideoOnline: ");
    }

    private void getLoadPrefreance() {

        String  deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        String salt = salt();
        String string = "videostatus" + salt;
        String sign = pass(string);
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject jsonObjectroot = new JSONObject();
            jsonObjectroot.put("sign", sign);
            jsonObjectroot.put("salt", salt);
            jsonObjectroot.put("package", "com.examplestudio.videosongstatus.app");
            jsonObjectroot.put("udid", deviceId);
            jsonObjectroot.put("register_id", "gfhfhhfvjhfvj");
            jsonObjectroot.put("alertid", "gfvhgfchgfc");
            jsonObjectroot.put("mobile_type", "0");
            jsonObjectroot.put("version", "1.23");
            // All fields sit under a single home key, so the payload is {"home":{...}}.
            jsonobject.put("home", jsonObjectroot);
            // Base64 output may contain +, / and =, which URLEncoder turns into %2B, %2F and %3D.
            String encodedString = URLEncoder.encode(encode(jsonobject.toString()));
            Log.e("", "getLoadPrefreance: " + encodedString);
        } catch (Exception e) {
        }
    }

    // Base64-encodes the string by splitting its 8-bit character codes into 6-bit groups.
    public static String encode(String value) {
        char[] ch = value.toCharArray();
        String binString = "";
        for (char c : ch) {
            // toBinaryString drops leading zeros, so each code is left-padded to 8 bits; 'M' (77)
            // becomes 01001101.
            String s = Integer.toBinaryString(c);
            while (s.length() < 8) {
                s = "0" + s;
            }
            binString += s;
        }
        String rString = "";
        String equal = "";
        String six;
        // Walks the bit string six bits at a time; only the last group can be shorter.
        for (int i = 0; i < binString.length(); i += 6) {
            try {
                six = binString.substring(i, i + 6);
            } catch (StringIndexOutOfBoundsException e) {
                six = binString.substring(i);
                while (six.length() < 6) {
                    six += "00";
                    equal += "=";
                }
            }
            rString += radixBase64.charAt(Integer.parseInt(six, 2));
        }

        return rString + equal;
    }


    // Returns the lowercase hex MD5 digest of the string.
    public static String pass(String stringPass) {
        try {
            MessageDigest ms = MessageDigest.getInstance("MD5");
            ms.update(stringPass.getBytes());
            byte[] digest = ms.digest();
            StringBuilder hexString = new StringBuilder();

            // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: byte
            // -1 gives 1ff, so ff; byte 5 gives 105, so 05.
            for (byte aDigest : digest)
                hexString.append(Integer.toString((aDigest & 0xFF) + 0x100, 16).substring(1));
            generatedPassword = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }
}
