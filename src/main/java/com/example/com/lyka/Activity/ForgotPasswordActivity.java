/*
 * Runs a three-step password reset on one screen by switching three layouts between visible and
 * gone. First the entered email is posted by forgotpassword; a successful reply stores an OTP and
 * user data in fields and reveals the OTP layout. The typed code is then compared with the stored
 * otp locally, and a match reveals the password layout. Changepassword posts the first stored
 * user's id with the new password and closes the screen on success. Both requests bracket their
 * work with startLoading and stopLoading from the base class and parse replies with gson.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Login;
import com.example.com.lyka.SetGet.LoginDetail;
import com.example.com.lyka.SetGet.forgotpassword;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ForgotPasswordActivity extends BaseActivity {
    private ImageView backButtan;

    private EditText inputEmail;
    private Button btnSendOtp;
    private LinearLayout layoutSendOtp;
    private Button btnSubmit,btnOtpSubmit;

    /**
     * Filled only by a successful forgotpassword reply; Changepassword reads its first element as
     * the user id, so the reset steps must run in order.
     */
    ArrayList<LoginDetail> loginData;

    /**
     * Set from the forgotpassword reply; the OTP button compares the trimmed input with this value
     * locally, with no further request.
     */
    String otp="";

    private LinearLayout mainlayout,layoutOtp,layoutPassword;
    private TextView txtTitle;
    TextView txtMsg;
    private EditText inputOtp,etPassword,etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        findViews();
        // Runs after findViews so mainlayout is already bound when the font is applied to it.
        setFont(mainlayout,false);

    }

    private void findViews() {
        mainlayout = findViewById(R.id.mainlayout);
        backButtan = findViewById(R.id.backButtan);
        txtTitle = findViewById(R.id.txtTitle);
        txtMsg = findViewById(R.id.txtMsg);
        layoutSendOtp = findViewById(R.id.layoutSendOtp);
        inputEmail = findViewById(R.id.input_email);
        btnSendOtp = findViewById(R.id.btn_sendOtp);

        layoutOtp = findViewById(R.id.layoutOtp);
        inputOtp = findViewById(R.id.input_otp);
        btnOtpSubmit = findViewById(R.id.btn_otpSubmit);

        layoutPassword = findViewById(R.id.layoutPassword);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnSubmit = findViewById(R.id.btn_Submit);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blankness after trimming is checked here; any non-blank text is sent as the
                // email.
                if (inputEmail.getText().toString().trim().isEmpty()){
                    Toast.makeText(context, "Enter a Valid Email Email Address ", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Hides the soft keyboard from whichever view has focus before the request
                        // starts; a failure here is only printed and the request still goes out.
                        View view = getWindow().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    forgotpassword();
                }

            }
        });

        btnOtpSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a match, the email layout, OTP layout and message are hidden and only the
                // password layout is shown; on a mismatch the screen stays as it is.
                if (otp.equals(inputOtp.getText().toString().trim())){
                    layoutSendOtp.setVisibility(View.GONE);
                    layoutOtp.setVisibility(View.GONE);
                    layoutPassword.setVisibility(View.VISIBLE);
                    txtMsg.setVisibility(View.GONE);
                }else {
                    Toast.makeText(context, "Enter Valid OTP ", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed password length must be 6 to 16 inclusive: "abc12" (5) is rejected,
                // "abcdef" (6) passes, and an empty field fails here too.
                if (etPassword.getText().toString().trim().isEmpty() || (etPassword.getText().toString().trim().length() <6 ) || (etPassword.getText().toString().trim().length() > 16 )   ) {
                    Toast.makeText(context, "between 4 to 16 alphanumeric characters", Toast.LENGTH_SHORT).show();
                } else if (!etConfirmPassword.getText().toString().trim().equals(etPassword.getText().toString().trim())) {
                    Toast.makeText(context, "Password and Confirm Password does not match", Toast.LENGTH_SHORT).show();
                } else {
                    Changepassword();
                }
            }
        });

    }

    // ===========================method for getting ChangePassword detail ======================================
    public void Changepassword() {
        // The loading state started here is ended in onSuccess or onFailure of the response
        // handler below.
        startLoading();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        params.put("X-API-KEY", "YOUR_API_KEY");
        try {


            // Reads the user id from the first entry saved by forgotpassword; any exception while
            // building these params is only printed and the post below still runs.
            params.put("userid",loginData.get(0).getUserid());
            params.put("pass",etConfirmPassword.getText().toString().trim());


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Connect timeout of 12000 ms, that is 12 seconds.
            client.setConnectTimeout(12000);
            client.post(DinamicApi.api + "Users/ChangePassword", params, new BaseJsonHttpResponseHandler<Login>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Login response) {
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    stopLoading();
                    // An empty or unreadable reply ends as a failed call does.
                    if (response == null) return;
                    // The server reports success as the string "true". On success the message is
                    // shown and the screen finishes; otherwise the message is shown and the user
                    // stays on the password layout.
                    if (response.getSuccess().equals("true")) {
                        Toast.makeText(ForgotPasswordActivity.this, ""+response.getMessage() , Toast.LENGTH_SHORT).show();

                        finish();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, "productArray" + response.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Login response) {
                    stopLoading();
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + response + "]");
                }

                @Override
                protected Login parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {
                        // Returns null for failure replies, empty bodies and JSON that gson cannot
                        // map, so onSuccess stops at its null check and onFailure gets a null
                        // response.
                        if (!isFailure && !rawJsonData.isEmpty()) {
                            return gsonUtils.getGson().fromJson(rawJsonData, Login.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    }


    // ===========================method for getting ForgotPassword detail ======================================
    public void forgotpassword() {
        // The loading state begun here ends in stopLoading in either callback.
        startLoading();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();


        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("email",inputEmail.getText().toString().trim());

        try {
            client.setConnectTimeout(12000);
            client.post(DinamicApi.api + "Users/ForgotPassword", params, new BaseJsonHttpResponseHandler<forgotpassword>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, forgotpassword response) {
                    // A fresh list is created before the null check, so earlier user data is
                    // dropped even when the reply cannot be read.
                    loginData = new ArrayList<>();
                    // the raw body carries the OTP, so it is not logged
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], response = [" + response + "]");
                    stopLoading();
                    // An empty or unreadable reply ends as a failed call does.
                    if (response == null) return;
                    // The reply's status is compared as the string "true"; only then are the
                    // message, OTP and user data stored and the OTP layout shown.
                    if (response.getStatus().equals("true")) {


                        // The message is passed through Html.fromHtml, so HTML tags in it show as
                        // styled text rather than raw markup.
                        txtMsg.setText(Html.fromHtml(response.getMassage().toString()));

                        otp = response.getOTP();
                        // Appends the reply's user list; Changepassword later takes element 0 of
                        // it as the user id.
                        loginData.addAll(response.getData());
                        Toast.makeText(ForgotPasswordActivity.this, ""+response.getMassage() , Toast.LENGTH_SHORT).show();

                        layoutSendOtp.setVisibility(View.GONE);
                        layoutOtp.setVisibility(View.VISIBLE);
                        layoutPassword.setVisibility(View.GONE);
                        txtMsg.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, ""+response.getMassage() , Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, forgotpassword response) {
                    stopLoading();
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + response + "]");
                }

                @Override
                protected forgotpassword parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e("BaseActivity", "parseResponse() called with: isFailure = [" + isFailure + "]");
                    try {
                        // Same parsing rule as in Changepassword, but parse errors are swallowed
                        // without printing and the raw body is not logged.
                        if (!isFailure && !rawJsonData.isEmpty()) {
                            return gsonUtils.getGson().fromJson(rawJsonData, forgotpassword.class);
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

    }

}
