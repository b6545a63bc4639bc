/*
 * Shows and edits the signed-in user's profile. onCreate reads the user id from Preferences and
 * fetches the profile with a GET. The first record of the response is written back into
 * Preferences and shown in the views. Tapping imgEdit unlocks the name fields and photo and shows
 * the update bar. A picked photo is decoded, saved as a JPEG in the external cache and kept in
 * file, which upDateProfile posts along with the edited names. Each request opens a progress
 * dialog with startLoading and closes it in its success or failure callback; a successful update
 * locks the fields again.
 */
package com.example.com.lyka.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Login;
import com.example.com.lyka.SetGet.LoginDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.example.com.lyka.view.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgEdit, btnBack;
    private EditText etFirstName, etLastName;
    private CircleImageView imgUserPic;
    private TextView txtUserName, txtEmial, txtMobileNumber, txtLoginType,
            txtRefrelCode, txtBalance;
    private Preferences pref;
    /**
     * Replaced by a new list on every success callback, so it holds only the records of the latest
     * response, or nothing if that response was rejected.
     */
    ArrayList<LoginDetail> loginData;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private final int SELECT_PHOTO = 1;
    /**
     * Null until a gallery pick goes through saveImage; upDateProfile sends it only when set and
     * still on disk, and it is kept afterwards, so later updates send the same photo again.
     */
    private File file;
    LinearLayout mainlayout;
    private LinearLayout laybtnupdate;
    private Button btnUpdateProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        // Must be built before getUserDetail, which reads user_id from it.
        pref = new Preferences(getApplicationContext());
        // The request is asynchronous and its handler runs later on the main thread, after
        // findViews below has assigned the views it writes to.
        getUserDetail();

        findViews();
        // Runs after findViews because every call here needs a found view.
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);
        DinamicApi.overrideFontsBolt(getApplicationContext(), etFirstName);
        DinamicApi.overrideFontsBolt(getApplicationContext(), etLastName);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtMobileNumber);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtLoginType);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtRefrelCode);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtBalance);
    }

    private void findViews() {
        imgUserPic = (CircleImageView) findViewById(R.id.imgUserPic);
        // Locked, like the names, until imgEdit unlocks it (an ImageView has no android:enabled).
        imgUserPic.setEnabled(false);
        txtUserName = (TextView) findViewById(R.id.txtUserName);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        txtEmial = (TextView) findViewById(R.id.txtEmial);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        txtMobileNumber = (TextView) findViewById(R.id.txtMobileNumber);
        txtLoginType = (TextView) findViewById(R.id.txtLoginType);
        txtRefrelCode = (TextView) findViewById(R.id.txtRefrelCode);
        txtBalance = (TextView) findViewById(R.id.txtBalance);
        imgEdit = (ImageView) findViewById(R.id.imgEdit);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        laybtnupdate = (LinearLayout) findViewById(R.id.laybtnupdate);
        btnUpdateProfile = (Button) findViewById(R.id.btnUpdateProfile);

    }


    public void getUserDetail() {

        startLoading();
        AsyncHttpClient client = new AsyncHttpClient();

        try {


            // Appended unencoded to the query string of the GET below.
            String userID = pref.getString("user_id");

            params.put("X-API-KEY", "YOUR_API_KEY");
            String url = DinamicApi.api + "Login_registrator/GetUserDetails?user_id=" + userID;
            try {

                // The value is in milliseconds: 500 * 1000 = 500,000 ms, so a connection may take
                // up to 500 seconds before onFailure fires.
                client.setConnectTimeout(500 * 1000);
                client.get(url, params, new BaseJsonHttpResponseHandler<Login>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Login response) {
                        Log.e("BaseActivity", "onSuccess: " + rawJsonResponse);

                        // Reset before the response is checked, so a null or rejected response
                        // leaves the list empty.
                        loginData = new ArrayList<>();

                        // Dismissed before the checks, so the dialog closes even when the response
                        // is null or not successful.
                        stopLoading();

                        // A response counts as good only when parseResponse produced an object and
                        // its success field is the string "1"; otherwise nothing is stored or
                        // shown.
                        if (response != null && response.getSuccess().equals("1")) {
                            loginData.addAll(response.getData());

                            // Every value comes from record 0, so a successful response is
                            // expected to carry at least one record.
                            pref.putString("user_id", response.getData().get(0).getUserid());
                            pref.putString("user_emailid", response.getData().get(0).getEmail());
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


                            txtUserName.setText(response.getData().get(0).getUsername());
                            txtEmial.setText(response.getData().get(0).getEmail());
                            etFirstName.setText(response.getData().get(0).getFname());
                            etLastName.setText(response.getData().get(0).getLname());
                            txtMobileNumber.setText(response.getData().get(0).getMono());
                            txtLoginType.setText(response.getData().get(0).getLogin_type());
                            txtRefrelCode.setText(response.getData().get(0).getReferral_code());
                            txtBalance.setText(response.getData().get(0).getBalance());
                            // An empty image name shows the launcher icon; any other name is
                            // appended to DinamicApi.apiImage to form the URL. A load error shows
                            // white in either case.
                            if (response.getData().get(0).getImage().equals("")) {
                                Picasso.with(context).load(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher)
                                        .error(R.color.white)
                                        .into(imgUserPic);

                            } else {
                                Picasso.with(context).load(DinamicApi.apiImage + response.getData().get(0).getImage()).placeholder(R.drawable.ic_launcher)
                                        .error(R.color.white)
                                        .into(imgUserPic);
                            }

                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, Login errorResponse) {
                        // Only closes the dialog and logs, so the views keep whatever they showed
                        // before.
                        stopLoading();
                        Log.e("BaseActivity", "onFailure: " + rawJsonResponse);


                    }

                    @Override
                    protected Login parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.e("BaseActivity", "parseResponse: " + rawJsonData);
                        if (!isFailure) {
                            try {
                                if (!rawJsonData.isEmpty()) {
                                    return gsonUtils.getGson().fromJson(rawJsonData, Login.class);
                                }
                            } catch (Exception e) {
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.e("BaseActivity", "onStart: ");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("BaseActivity", "onFinish: ");
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

    }

    public void upDateProfile() {

        startLoading();
        AsyncHttpClient client = new AsyncHttpClient();

        try {

            String userID = pref.getString("user_id");
            // Read when the button is tapped, so whatever is in the fields at that moment is sent,
            // even if empty.
            String fname = etFirstName.getText().toString();
            String lname = etLastName.getText().toString();


            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("user_id", userID);
            params.put("first_name", fname);
            params.put("last_name", lname);

            // The photo part is optional: with no pick, or if the cached file has been removed,
            // only the id and names are posted.
            if (file != null && file.exists()) {
                params.put("image", file);
            }

            String url = DinamicApi.api + "Login_registrator/updateUserProfile";
            try {

                client.setConnectTimeout(500 * 1000);
                // Sent as a POST so the optional File can go in the request body.
                client.post(url, params, new BaseJsonHttpResponseHandler<Login>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Login response) {
                        Log.e("BaseActivity", "onSuccess: " + rawJsonResponse);

                        loginData = new ArrayList<>();

                        stopLoading();

                        if (response != null && response.getSuccess().equals("1")) {
                            loginData.addAll(response.getData());

                            pref.putString("user_id", response.getData().get(0).getUserid());
                            pref.putString("user_emailid", response.getData().get(0).getEmail());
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


                            txtUserName.setText(response.getData().get(0).getUsername());
                            txtEmial.setText(response.getData().get(0).getEmail());
                            etFirstName.setText(response.getData().get(0).getFname());
                            etLastName.setText(response.getData().get(0).getLname());
                            txtMobileNumber.setText(response.getData().get(0).getMono());
                            txtLoginType.setText(response.getData().get(0).getLogin_type());
                            txtRefrelCode.setText(response.getData().get(0).getReferral_code());
                            txtBalance.setText(response.getData().get(0).getBalance());

                            // Locks the names and photo again and hides the update bar, undoing
                            // what the imgEdit click did; this happens only on a successful
                            // response.
                            etFirstName.setEnabled(false);
                            etLastName.setEnabled(false);
                            imgUserPic.setEnabled(false);
                            laybtnupdate.setVisibility(View.GONE);
                            // Same image choice as in getUserDetail: an empty name shows the
                            // launcher icon, otherwise the name is appended to
                            // DinamicApi.apiImage.
                            if (response.getData().get(0).getImage().equals("")) {

                                Picasso.with(context).load(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher)
                                        .error(R.color.white)
                                        .into(imgUserPic);

                            } else {
                                Picasso.with(context).load(DinamicApi.apiImage + response.getData().get(0).getImage()).placeholder(R.drawable.ic_launcher)
                                        .error(R.color.white)
                                        .into(imgUserPic);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, Login errorResponse) {
                        // The fields stay unlocked and the update bar stays visible, so the user
                        // can try again.
                        stopLoading();
                        Log.e("BaseActivity", "onFailure: " + rawJsonResponse);


                    }

                    @Override
                    protected Login parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.e("BaseActivity", "parseResponse: " + rawJsonData);
                        if (!isFailure) {
                            try {
                                if (!rawJsonData.isEmpty()) {
                                    return gsonUtils.getGson().fromJson(rawJsonData, Login.class);
                                }
                            } catch (Exception e) {
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.e("BaseActivity", "onStart: ");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("BaseActivity", "onFinish: ");
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void startLoading() {
        // A new dialog is made on every call and replaces progress, so stopLoading closes the one
        // made most recently. It cannot be cancelled, so the screen waits until the request ends.
        progress = new ProgressDialog(UserProfileActivity.this);
        progress.setMessage("Please wait");
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void stopLoading() {
        progress.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUpdateProfile:
                upDateProfile();

                // Shown again as soon as the request is sent, without waiting for the response.
                imgEdit.setVisibility(View.VISIBLE);

                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.imgEdit:
                // Hides itself while editing; btnUpdateProfile brings it back.
                imgEdit.setVisibility(View.GONE);

                etLastName.setEnabled(true);
                etFirstName.setEnabled(true);
                imgUserPic.setEnabled(true);
                laybtnupdate.setVisibility(View.VISIBLE);

                break;
            // The photo, unlocked by imgEdit, asks the gallery for a new one.
            case R.id.imgUserPic:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), SELECT_PHOTO);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PHOTO:
                // A cancelled pick returns a result other than RESULT_OK and is ignored, which
                // leaves file unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        // Decodes the image at full size, with no scaling.
                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        // Saved to file first, so the next upDateProfile can send it; the bitmap
                        // is then shown at once, before any upload.
                        saveImage(selectedImage);
                        imgUserPic.setImageBitmap(selectedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();

                    }
                }
        }
    }

    private void saveImage(Bitmap imageToSave) {

        // Stores the copy in the app's external cache directory; mkdirs makes sure that directory
        // exists.
        String path = getExternalCacheDir().getPath();
        File dir = new File(path);
        dir.mkdirs();
        // Named from the current time in milliseconds, for example Image-123456.jpg, so each pick
        // gets a new file and older copies stay in the cache.
        String imageFileName = "Image-" + System.currentTimeMillis() + ".jpg";
        file = new File(dir, imageFileName);
        // Clears any file that already has the same name before writing to it.
        if (file.exists ())
            file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Re-encodes as JPEG at quality 90 whatever format the gallery returned.
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
