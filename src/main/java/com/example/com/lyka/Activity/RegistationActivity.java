/*
 * Shows a sign-up form, checks its fields one at a time, and posts them to the server's register
 * endpoint. A tap on the sign-up button runs validate() first and calls signup() only when it
 * returns true, after hiding the keyboard. The other clickable views open the login or policy
 * screen or close this one. On a reply whose success field is "1", the first record of the
 * returned data is copied into the preferences held by the base activity, and MainActivity
 * replaces this screen. The loading indicator that signup() starts is stopped in parseResponse or
 * onFailure.
 */
package com.example.com.lyka.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Login;
import com.example.com.lyka.SetGet.LoginDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class RegistationActivity extends BaseActivity implements View.OnClickListener {
    private EditText etFullname,etMobilenumber,etEmailAddress,etPassword,etConfirmPassword,etlatName,etBusinessName,etGstNumber,etCity;
    private Button btnSingUp;
    private TextView btnLoginNow;
    private TextView txtPolicy;
    private ImageView imgBack;
    CheckBox checkBoxPolicy;
    /**
     * Rebuilt on every successful reply and filled with all records of its data list, though only
     * element 0 is written to preferences.
     */
    ArrayList<LoginDetail> loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ragister);
        findViews();
    }

    private void findViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        etFullname = (EditText) findViewById(R.id.etFullname);
        etlatName = (EditText) findViewById(R.id.etlatName);
        etEmailAddress = (EditText) findViewById(R.id.etEmailAddress);
        etMobilenumber = (EditText) findViewById(R.id.etMobilenumber);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnSingUp = (Button) findViewById(R.id.btnSingUp);
        btnLoginNow =(TextView)findViewById(R.id.btnLoginNow);
        txtPolicy =(TextView)findViewById(R.id.txtPolicy);
        checkBoxPolicy = (CheckBox) findViewById(R.id.checkBoxPolicy);
        etBusinessName = (EditText) findViewById(R.id.etBusinessName);
        etGstNumber = (EditText) findViewById(R.id.etGstNumber);
        etCity = (EditText) findViewById(R.id.etCity);

        // All four listeners go to onClick, which picks the action by view id.
        btnSingUp.setOnClickListener(this);
        btnLoginNow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        txtPolicy.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {

        // The connectivity check wraps every case, so without a network even the back arrow and
        // the login and policy links only show this toast.
        if (Connectivity.isConnected(getApplicationContext()))
        {
            switch (view.getId())
            {
                case R.id.btnSingUp:
                    if (!validate()) {
                        return;
                    }
                    // getCurrentFocus() is null when no view holds focus, so the keyboard is
                    // hidden only when a focused view can supply a window token.
                    View v = getCurrentFocus();
                    if (v != null)
                    {
                        InputMethodManager imm = (InputMethodManager) this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    signup();
                    break;
                case R.id.imgBack:
                    finish();
                    break;
                case R.id.btnLoginNow:
                    Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                    startActivity(intent);
                    break;
                case R.id.txtPolicy:
                    Intent intent1 = new Intent(getApplicationContext(),PolicyActivity.class);
                    startActivity(intent1);
                    break;
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks in a fixed order (first name, last name, email, password, mobile, confirm password)
     * and stops at the first failure with a single toast, so a form with several errors reports
     * them one tap at a time. Returns true only when every check passes; for example, a first name
     * of "Al" fails at once even if every other field is valid.
     */
    public boolean validate() {
        boolean valid = false;

        String fName= etFullname.getText().toString().trim();
        String fLastName= etlatName.getText().toString().trim();
        String focEmailAddress = etEmailAddress.getText().toString().trim();
        String focMobileNumber = etMobilenumber.getText().toString().trim();
        String focPassword = etPassword.getText().toString().trim();
        String focConfirmpassword = etConfirmPassword.getText().toString().trim();

        // The checks below report only by toast and never set an error, so these four fields are
        // left without error markers.
        etFullname.setError(null);
        etEmailAddress.setError(null);
        etMobilenumber.setError(null);
        etPassword.setError(null);


        // The isEmpty test is already covered by length < 3, and the length is taken after trim,
        // so " Jo " counts as 2 characters and fails.
        if (fName.isEmpty() || fName.length() < 3)
        {    Toast.makeText(context,"First name at least 3 characters", Toast.LENGTH_SHORT).show();

        }
        else {

            if (fLastName.isEmpty() || fLastName.length() < 3)
            {  Toast.makeText(context,"Last Name at least 3 characters", Toast.LENGTH_SHORT).show();
            }

            else
            {
                if (focEmailAddress.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(focEmailAddress).matches())
                {
                    Toast.makeText(context,"Enter a valid email address", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    // Only the trimmed length is checked, so 6 to 16 characters pass: "abc123" is
                    // accepted and a 17-character value is rejected.
                    if (focPassword.isEmpty() || focPassword.length() < 6|| focPassword.length() > 16)
                    {
                        Toast.makeText(context,"between 6 to 16 alphanumeric characters", Toast.LENGTH_SHORT).show();
                    }

                    else
                    {
                        // Only an upper bound applies: any non-empty value of at most 10
                        // characters passes, so "12345" is accepted and "12345678901" is rejected,
                        // and the characters themselves are not checked.
                        if (focMobileNumber.isEmpty() || focMobileNumber.length() > 10)
                        {
                            Toast.makeText(context,"Enter a valid mobile nummber", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Both values were trimmed above, so trailing spaces in either field
                            // do not cause a mismatch.
                            if (!focPassword.equals(focConfirmpassword)) {
                                Toast.makeText(context,"Password and Confirm Password does not match", Toast.LENGTH_SHORT).show();
                            } else {

                                valid = true;
                            }

                        }
                    }
                }
                }
            }
        return valid;
    }

    /**
     * Reads the trimmed fields again and puts them into the params object held by the base
     * activity, then posts asynchronously. The method returns before the reply arrives, and all
     * results are handled in the callbacks below.
     */
    public void signup() {
        startLoading();
        final AsyncHttpClient client = new AsyncHttpClient();
        try {
            String email = etEmailAddress.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String first_name = etFullname.getText().toString().trim();
            String last_name = etlatName.getText().toString().trim();
            String phone = etMobilenumber.getText().toString().trim();
            // the business name and GST fields are sent as referral code and user name
            String referral_code = etBusinessName.getText().toString().trim();
            String user_name = etGstNumber.getText().toString().trim();
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("first_name", first_name);
            params.put("last_name", last_name);
            params.put("email", email);
            params.put("mobile", phone);
            params.put("password", password);
            params.put("referral_code", referral_code);
            params.put("user_name", user_name);
            params.put("userid","0");
            // Sends the device's current Firebase instance token with the registration; getToken()
            // returns null if no token has been issued yet.
            params.put("token", FirebaseInstanceId.getInstance().getToken());


            try {
                // The value is in milliseconds, so 500000 allows 500 seconds to connect.
                client.setConnectTimeout(500000);
                client.post(DinamicApi.api + "Login_registrator/register", params, new BaseJsonHttpResponseHandler<Login>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Login response) {
                        Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                        try {
                            loginData = new ArrayList<LoginDetail>();
                            // If parseResponse returned null, this call throws and the catch below
                            // only prints the trace, so no preferences are written and the form
                            // stays open.
                            if (response.getSuccess().equals("1")) {

                                loginData.addAll(response.getData());

                                // Only the first record is stored; an empty data list throws here
                                // and ends in the same catch.
                                pref.putString("user_id", response.getData().get(0).getUserid());
                                pref.putString("user_emailid", response.getData().get(0).getEmail());
                                // First and last name are joined with one space, so "Ann" and
                                // "Lee" are stored as "Ann Lee".
                                pref.putString("name", response.getData().get(0).getFname() + " " + response.getData().get(0).getLname());
                                pref.putString("mobileNo", response.getData().get(0).getMono());
                                pref.putString(commankey.user_name, response.getData().get(0).getUsername());
                                pref.putString("user_image", response.getData().get(0).getImage());
                                pref.putString(commankey.facebook_token, response.getData().get(0).getFacebook());
                                pref.putString(commankey.referral_code, response.getData().get(0).getReferral_code());
                                pref.putString(commankey.login_type, response.getData().get(0).getLogin_type());
                                pref.putString(commankey.balance, response.getData().get(0).getBalance());
                                pref.putString(commankey.life_line, response.getData().get(0).getLife_line());
                                pref.putString(commankey.roleid, response.getData().get(0).getRoleid());
                                pref.putBoolean("false", true);



                                Intent intent = new Intent(RegistationActivity.this, MainActivity.class);

                                startActivity(intent);
                                // finish() removes this screen, so Back from MainActivity does not
                                // return to the form.
                                finish();

                            } else {
                                // Joining with "" turns a null message into the text "null"
                                // instead of throwing.
                                Toast.makeText(RegistationActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Login errorResponse) {
                        // Failed requests stop the loader here. Successful ones stop it in
                        // parseResponse, which the handler runs before onSuccess.
                        stopLoading();
                        Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    }

                    @Override
                    protected Login parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                        // The loader is stopped on both the success and the failure parse path.
                        stopLoading();
                        // Returns null for failure bodies, an empty body, or JSON that Gson cannot
                        // map to Login; the exception is swallowed, so onSuccess then receives
                        // null.
                        if (!isFailure)
                            try {
                                if (!rawJsonData.isEmpty()) {
                                    return gsonUtils.getGson().fromJson(rawJsonData, Login.class);
                                }
                            } catch (Exception e) {
                            }
                        return null;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

    }

}
