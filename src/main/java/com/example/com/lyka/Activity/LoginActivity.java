/*
 * Checks the email and password fields, posts them with an API key to the login endpoint through
 * the base activity's shared client and parameters, and on a success of "1" copies the first
 * returned user into preferences, then opens MainActivity and closes itself. The loading dialog
 * opens in login and is closed in parseResponse, which runs before either onSuccess or onFailure.
 * The register and forgot-password links only start their screens.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Login;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Login screen: posts email and password to the login endpoint and, on success, stores the
 * returned user in preferences as RegistationActivity does and opens MainActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root of the layout; setFont walks it so every child view gets the regular font.
     */
    private LinearLayout mainlayout;
    private EditText etEmailAddress, etPassword;
    private Button btnLogin;
    private TextView txtRegister, txtForgotPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        findViews();
        // Runs after findViews so mainlayout is already set when the font is applied.
        setFont(mainlayout, false);
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        etEmailAddress = (EditText) findViewById(R.id.etEmailAddress);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtRegister = (TextView) findViewById(R.id.txtRegister);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);

        btnLogin.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Both values are trimmed, so input of only spaces counts as empty and is rejected
                // below, and the trimmed password is what the server receives.
                String email = etEmailAddress.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                // Email is checked first, so with both fields empty only the email toast shows and
                // no request is sent.
                if (email.isEmpty()) {
                    Toast.makeText(context, "Enter your email address", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(context, "Enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    login(email, password);
                }
                break;
            case R.id.txtRegister:
                startActivity(new Intent(getApplicationContext(), RegistationActivity.class));
                break;
            case R.id.txtForgotPassword:
                startActivity(new Intent(getApplicationContext(), ForgotPasswordActivity.class));
                break;
        }
    }

    /**
     * Writes into the activity's shared params; put replaces a key's earlier value, so a second
     * attempt sends the new email and password under the same keys.
     */
    public void login(String email, String password) {
        startLoading();
        // The key travels as a form parameter in the POST body, not as an HTTP header.
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("email", email);
        params.put("password", password);
        try {
            // The connect timeout is in milliseconds, so 500000 allows 500 seconds to connect.
            client.setConnectTimeout(500000);
            // The URL is DinamicApi.api followed by the endpoint path; the handler's parseResponse
            // turns the body into a Login before onSuccess receives it.
            client.post(DinamicApi.api + "Login_registrator/login", params, new BaseJsonHttpResponseHandler<Login>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Login response) {
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], response = [" + response + "]");
                    try {
                        // Success is the string "1"; any other value shows the server's message.
                        // If parseResponse returned null, this call throws and the catch below
                        // only prints the stack trace, so no screen opens and no toast shows.
                        if (response.getSuccess().equals("1")) {
                            // Only the first entry of data is read; an empty list throws here
                            // before anything is stored.
                            pref.putString("user_id", response.getData().get(0).getUserid());
                            pref.putString("user_emailid", response.getData().get(0).getEmail());
                            // The display name is the first and last name joined by one space.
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

                            // The tabs open anew, logged in.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            // Closing the login screen keeps Back in MainActivity from returning
                            // to it.
                            finish();
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of throwing.
                            Toast.makeText(LoginActivity.this, "" + response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Login errorResponse) {
                    // The dialog was already closed in parseResponse, so this second call does
                    // nothing; the failure is only logged and the user sees no message.
                    stopLoading();
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "]");
                }

                @Override
                protected Login parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Runs for every response, success or failure, so the dialog closes even when
                    // the body cannot be parsed.
                    stopLoading();
                    // On failure no parsing is tried, so onFailure's errorResponse is always null.
                    if (!isFailure)
                        try {
                            // An empty body, or JSON that Gson rejects (the exception is
                            // swallowed), both end in the null return below.
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Login.class);
                            }
                        } catch (Exception e) {
                        }
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
