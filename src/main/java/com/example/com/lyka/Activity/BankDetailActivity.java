/*
 * Edits the user's bank and llPaytm account details on two tabs, which the user switches by
 * tapping the tab headers. onCreate binds the views, then WebServiceCall loads the saved details
 * with a GET, copies the first record into prefs, and getPrefrenceValue fills both forms from
 * those prefs. Tapping the image runs a pick-then-crop flow whose result lands in file and the
 * preview. Either submit button validates only its own tab, then WebServiceCallInsert posts the
 * fields of both tabs plus file and closes the screen when the server answers status "true".
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Bank;
import com.example.com.lyka.SetGet.BankDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class BankDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BankDetailActivity";
    /**
     * Static, so it outlives this screen and is shared by every instance; WebServiceCall replaces
     * its contents on each successful load, and only element 0 is ever read here.
     */
    public static ArrayList<BankDetail> BankdetailArray = new ArrayList<>();
    /**
     * Decoded crop result, shown in imgCheckPhoto.
     */
    Bitmap bitmap;
    /**
     * Crop result that WebServiceCallInsert sends as the "image" part; it stays null until a crop
     * succeeds, and a later cancelled crop keeps the previous file.
     */
    File file;
    private ImageView backButtan;
    private LinearLayout mainlayout, llBankDetail, llPaytm;
    private Toolbar toolbar;
    private TextView txtTitle, btnBankDetail, btnPaytm;
    private View viewBankDetail, viewPaytm;
    private ScrollView scrollBankDetail, ScrollPaytm;
    private RadioGroup rgpaymentMethod;
    /**
     * Empty until a radio button is checked, either by the user or by getPrefrenceValue, and
     * validate() rejects the empty value. The radio listener writes "Saving" or "Currunt" exactly
     * as spelled, and that string is sent as acctype.
     */
    String accountType = "";
    private RadioButton rbSaving, rbCurrent;
    private ImageView imgCheckPhoto;
    private Button btnSubmitBankDetail, btnSubmitPaytm;
    private EditText edtAccountNumber, edtConformAccountNumber, edtAccountName, edtBankName, edtBranch, edtIFSCcode, edtPaytmNumber, edtPaytmName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // findViews must run before WebServiceCall because the response handler writes into the
        // bound views, and overrideFonts needs mainlayout already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_detail_activity);
        findViews();
        WebServiceCall();
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);
    }

    private void findViews() {

        mainlayout = findViewById(R.id.mainlayout);
        toolbar = findViewById(R.id.toolbar);
        backButtan = findViewById(R.id.backButtan);
        txtTitle = findViewById(R.id.txtTitle);
        llBankDetail = findViewById(R.id.llBankDetail);
        btnBankDetail = findViewById(R.id.btnBankDetail);
        viewBankDetail = findViewById(R.id.viewBankDetail);
        llPaytm = findViewById(R.id.llPaytm);
        btnPaytm = findViewById(R.id.btnPaytm);
        viewPaytm = findViewById(R.id.viewPaytm);
        scrollBankDetail = findViewById(R.id.scrollBankDetail);
        edtAccountNumber = findViewById(R.id.edtAccountNumber);
        edtConformAccountNumber = findViewById(R.id.edtConformAccountNumber);
        edtAccountName = findViewById(R.id.edtAccountName);
        edtBankName = findViewById(R.id.edtBankName);
        edtBranch = findViewById(R.id.edtBranch);
        rgpaymentMethod = findViewById(R.id.rgpaymentMethod);
        rbSaving = findViewById(R.id.rbSaving);
        rbCurrent = findViewById(R.id.rbCurrent);
        edtIFSCcode = findViewById(R.id.edtIFSCcode);
        imgCheckPhoto = findViewById(R.id.imgCheckPhoto);
        btnSubmitBankDetail = findViewById(R.id.btnSubmitBankDetail);
        ScrollPaytm = findViewById(R.id.ScrollPaytm);
        edtPaytmNumber = findViewById(R.id.edtPaytmNumber);
        edtPaytmName = findViewById(R.id.edtPaytmName);
        btnSubmitPaytm = findViewById(R.id.btnSubmitPaytm);
        // One listener serves the back button, both tab headers, both submit buttons and the
        // image; onClick dispatches on the view id.
        backButtan.setOnClickListener(this);
        llBankDetail.setOnClickListener(this);
        llPaytm.setOnClickListener(this);
        btnSubmitBankDetail.setOnClickListener(this);
        btnSubmitPaytm.setOnClickListener(this);
        imgCheckPhoto.setOnClickListener(this);

        rgpaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than rbSaving yields "Currunt", so only two account-type
                // values ever reach the server.
                if (i == R.id.rbSaving) {

                    accountType = "Saving";

                } else {
                    accountType = "Currunt";

                }
            }
        });


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backButtan:
                finish();
                break;
            // Tab switch: the chosen tab's scroll view becomes VISIBLE and the other GONE, so only
            // one form takes space. The chosen tab's underline and label turn colorAccent while
            // the other tab's turn colorGray, and the llPaytm branch is the mirror image.
            case R.id.llBankDetail:

                scrollBankDetail.setVisibility(View.VISIBLE);
                ScrollPaytm.setVisibility(View.GONE);

                viewBankDetail.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                btnBankDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

                viewPaytm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                btnPaytm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));

                break;
            case R.id.llPaytm:

                scrollBankDetail.setVisibility(View.GONE);
                ScrollPaytm.setVisibility(View.VISIBLE);

                viewBankDetail.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));
                btnBankDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGray));

                viewPaytm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                btnPaytm.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

                break;

            // Opens the image chooser; the picked image comes back through onActivityResult, which
            // then starts cropping.
            case R.id.imgCheckPhoto:

                CropImage.startPickImageActivity(this);

                break;

            // Both submit buttons end in the same WebServiceCallInsert, which sends the fields of
            // both tabs; only the validation run beforehand differs.
            case R.id.btnSubmitBankDetail:
                if (validate()) {

                    WebServiceCallInsert();


                }


                break;
            case R.id.btnSubmitPaytm:
                if (validatePaytm()) {
                    WebServiceCallInsert();


                }
                break;

        }

    }

    /**
     * Returns true only when all six bank fields are non-empty after trimming, an account type is
     * set and both account numbers match. Checks run in order and stop at the first failure, so at
     * most one error shows at a time. For example, "123 " and "123" pass the match check because
     * both trim to "123".
     */
    public boolean validate() {
        boolean valid = false;
        String  AccountNumber = edtAccountNumber.getText().toString().trim();
        String  ConformAccountNumber = edtConformAccountNumber.getText().toString().trim();
        String  IFSCcode = edtIFSCcode.getText().toString().trim();
        String  Branch = edtBranch.getText().toString().trim();
        String  BankName = edtBankName.getText().toString().trim();
        String  AccountName = edtAccountName.getText().toString().trim();



        // Errors from an earlier attempt are cleared first, including those on the llPaytm fields,
        // so no stale message from the other tab remains.
        edtAccountNumber.setError(null);
        edtConformAccountNumber.setError(null);
        edtIFSCcode.setError(null);
        edtBranch.setError(null);
        edtBankName.setError(null);
        edtPaytmNumber.setError(null);
        edtPaytmName.setError(null);
        edtAccountName.setError(null);


        if (AccountNumber.isEmpty()) {
            edtAccountNumber.setError("Enter Account Number");
        } else if (ConformAccountNumber.isEmpty()) {
            edtConformAccountNumber.setError("Enter confirm Account Number");
        } else if (IFSCcode.isEmpty()) {
            edtIFSCcode.setError("Enter IFSC Code");
        } else if (Branch.isEmpty()) {
            edtBranch.setError("Enter branch name");
        } else if (BankName.isEmpty()) {
            edtBankName.setError("Enter Bank name");
        } else if (AccountName.isEmpty()) {
            edtAccountName.setError("Enter Account Name ");
        } else if (accountType.equals("")) {
            // The account type has no text field to carry an error, so a Toast reports it instead.
            Toast.makeText(context, "Select Account Type", Toast.LENGTH_SHORT).show();
        }else if (!AccountNumber.equals(ConformAccountNumber)) {
            // This is compared only after every field is filled, so a mismatch is always reported
            // on a non-empty confirm field.
            edtConformAccountNumber.setError("Account number and confirm account number does not match");
        }else {
            valid = true;

        }
        return valid;

    }

    /**
     * Same first-failure-stops pattern, but over the two llPaytm fields only; the bank fields and
     * accountType are not checked on this path.
     */
    public boolean validatePaytm(){
        boolean valid =false;

        String  PaytmNumber = edtPaytmNumber.getText().toString().trim();
        String  PaytmName = edtPaytmName.getText().toString().trim();

        edtPaytmNumber.setError(null);
        edtPaytmName.setError(null);

        if (PaytmNumber.isEmpty()) {
            edtPaytmNumber.setError("Enter Paytm Number");
        } else if (PaytmName.isEmpty()) {
            edtPaytmName.setError("Enter Paytm Name ");
        } else {
            valid = true;

        }
        return valid;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stage one: the picked image's URI goes straight into the crop screen with guidelines on
        // and a rectangular shape, and its result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {

            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // Start the Cropping Screen and pass in the image
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .start(this);
        }
        // Stage two: a successful crop sets file and the preview, while a cancelled or failed crop
        // leaves both as they were.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try {
                    // file is assigned before the bitmap is decoded, so if decoding throws, the
                    // upload file is already updated while the preview still shows the old image.
                    file = new File(resultUri.getPath());
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    imgCheckPhoto.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * GET of the saved details for the current user_id, with a connect timeout of 50 * 1000 =
     * 50000 ms. The loading indicator started here is stopped in parseResponse and again in
     * onSuccess or onFailure, so it ends whichever callback runs.
     */
    public void WebServiceCall() {
        startLoading();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("userid", pref.getString("user_id"));

        try {
            client.setConnectTimeout(50 * 1000);

            client.get(DinamicApi.api + "BankInfo/BankInfo", params, new BaseJsonHttpResponseHandler<Bank>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Bank response) {
                    stopLoading();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                    try {

                        // Status is a string, and only the exact text "true" fills the form; any
                        // other status leaves the form as it is.
                        if (response.getStatus().equals("true")) {


                            // Clearing before addAll replaces the list, so records from an earlier
                            // load never linger.
                            BankdetailArray.clear();
                            BankdetailArray.addAll(response.getData());

                            // Only the first record is used. An empty data list throws here, the
                            // catch below logs it, and the form stays unfilled.
                            pref.putString("AccountName", BankdetailArray.get(0).getAccname());
                            pref.putString("AccountNumber", BankdetailArray.get(0).getAccno());
                            pref.putString("AccountType", BankdetailArray.get(0).getAcctype());
                            pref.putString("AccountCheckImage", BankdetailArray.get(0).getImage());
                            pref.putString("PaytmName", BankdetailArray.get(0).getPaytmname());
                            pref.putString("PaytmNumber", BankdetailArray.get(0).getPaytmno());
                            pref.putString("BankName", BankdetailArray.get(0).getBankname());
                            pref.putString("Branch", BankdetailArray.get(0).getBranch());
                            pref.putString("IFSC", BankdetailArray.get(0).getIfsccode());

                            // Overwrites the AccountType written above: any type other than
                            // exactly "Saving" is stored as "Currunt", matching the radio
                            // listener's two values.
                            if ("Saving".equals(BankdetailArray.get(0).getAcctype())) {
                                pref.putString("AccountType", "Saving");

                            } else {
                                pref.putString("AccountType", "Currunt");

                            }

                            // The form is filled from prefs rather than from the response object,
                            // so the views show exactly what was just stored.
                            getPrefrenceValue();

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Bank errorResponse) {
                    stopLoading();
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                // Also called on a failure that has a body. Returns null for a failure, an empty
                // body or a parse error, and onSuccess's catch then logs the null access.
                @Override
                protected Bank parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    stopLoading();
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {
                        if (!isFailure && !rawJsonData.isEmpty()) {
                            return gsonUtils.getGson().fromJson(rawJsonData, Bank.class);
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
        }

    }

    /**
     * Posts every field of both tabs whichever submit button was pressed, so the tab not being
     * edited is sent as it currently reads, possibly empty. customerid comes from the user_id
     * pref.
     */
    public void WebServiceCallInsert() {
        startLoading();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("accname", edtAccountName.getText().toString().trim());
        params.put("bankname", edtBankName.getText().toString().trim());
        params.put("accno", edtAccountNumber.getText().toString().trim());
        params.put("ifsccode", edtIFSCcode.getText().toString().trim());
        params.put("branch", edtBranch.getText().toString().trim());
        params.put("acctype", accountType);
        params.put("paytmname", edtPaytmName.getText().toString().trim());
        params.put("paytmno", edtPaytmNumber.getText().toString().trim());
        params.put("customerid", pref.getString("user_id"));

        try {
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist; the exception is printed and the request is still sent.
            params.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        try {
            client.setConnectTimeout(50 * 1000);

            client.post(DinamicApi.api + "BankInfo/BankInfo", params, new BaseJsonHttpResponseHandler<Bank>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Bank response) {
                    stopLoading();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                    try {

                        // Only status "true" closes the screen; any other status leaves it open
                        // with no message.
                        if (response.getStatus().equals("true")) {

                            finish();

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: " + e);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Bank errorResponse) {
                    stopLoading();
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    // The "Server error" Toast appears only here, on a failed request.
                    Toast.makeText(context, " Server error ", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected Bank parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Same parsing as the GET handler: a null result makes the status check in
                    // onSuccess throw into its catch, which logs it.
                    stopLoading();
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {
                        if (!isFailure && !rawJsonData.isEmpty()) {
                            return gsonUtils.getGson().fromJson(rawJsonData, Bank.class);
                        }
                    } catch (Exception e) {
                    }

                    return null;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Fills both tabs from prefs. The confirm field gets the same account number, so validate()
     * passes without retyping. Checking a radio button fires the group listener, which also sets
     * accountType.
     */
    public void getPrefrenceValue() {

        try {

            edtAccountName.setText(pref.getString("AccountName"));
            edtAccountNumber.setText(pref.getString("AccountNumber"));
            edtConformAccountNumber.setText(pref.getString("AccountNumber"));
            edtBankName.setText(pref.getString("BankName"));
            edtBranch.setText(pref.getString("Branch"));
            edtIFSCcode.setText(pref.getString("IFSC"));
            edtPaytmNumber.setText(pref.getString("PaytmNumber"));
            edtPaytmName.setText(pref.getString("PaytmName"));

            // Any stored type other than "Saving" checks rbCurrent, mirroring the normalisation in
            // WebServiceCall.
            if (pref.getString("AccountType").equals("Saving")) {
                rbSaving.setChecked(true);
                rbCurrent.setChecked(false);
            } else {
                rbSaving.setChecked(false);
                rbCurrent.setChecked(true);
            }
            // The stored image address is loaded asynchronously into the preview, showing color1
            // while loading and white if loading fails; it does not change file.
            Picasso.with(context).load(pref.getString("AccountCheckImage")).placeholder(R.color.color1).
                    error(R.color.white).into(imgCheckPhoto);

        } catch (Exception e) {
        }
    }
}
