/*
 * Shows a user's wallet balance and lets them withdraw money or add money through the Paytm
 * payment SDK. onCreate adds a list header and requests the balance. When the reply has status
 * "true", setAdatpter fills the list and findHeaderView binds the header's balance text and its
 * two buttons to the withdraw and add dialogs. A withdraw posts the amount and then reloads the
 * data. Adding money first fetches a checksum over Retrofit and opens the production payment
 * screen with it. On a successful transaction it posts the gateway's reply to the server, which
 * returns the new balance before the list is reloaded.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.TransactionAdapter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddWalletBlc;
import com.example.com.lyka.SetGet.Checksum;
import com.example.com.lyka.SetGet.Paytm;
import com.example.com.lyka.SetGet.TransactionData;
import com.example.com.lyka.SetGet.WidrawData;
import com.example.com.lyka.utils.Api;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The activity implements the payment SDK's callback interface, so the result of
 * startPaymentTransaction comes back to this instance through onTransactionResponse or one of the
 * error methods below.
 */
public class TransactionActivity extends BaseActivity implements View.OnClickListener, PaytmPaymentTransactionCallback {

    private ImageView btnBack;
    private TextView txtTitle;
    LinearLayout mainlayout;
    private ListView transactionListview;
    /**
     * Parameters for an add-money request, rebuilt by AddWalletBlance on each attempt with a fresh
     * order id, and kept after the call returns.
     */
    public RequestParams paramsCHecksum;
    private TransactionAdapter transactionAdapter;
    /**
     * Holds at most one element, the whole balance response, added only when its status is "true";
     * findHeaderView and the withdraw check both read index 0.
     */
    private ArrayList<TransactionData> transactionDataArrayList;
    TextView txtTotalBalance;
    /**
     * Random UUID string made for each add-money attempt and put in paramsCHecksum as ORDER_ID.
     */
    String udid = "";
    /**
     * Static, so the id of the latest successful transaction is shared by every instance and
     * outlives this activity.
     */
    public static String tzId="";

    /**
     * Inflated once in onCreate and reused; findHeaderView binds it again each time fresh data
     * arrives.
     */
    private View header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity);
        findViews();
        header = getLayoutInflater().inflate(R.layout.transaction_list_header, null);
        // The header is added before any adapter is set, because ListView on older platform
        // versions rejects addHeaderView after setAdapter; getTransactionData sets the adapter
        // only once its response arrives.
        transactionListview.addHeaderView(header);
        // The request is asynchronous, so the header text and buttons stay unbound until
        // setAdatpter runs on a "true" response.
        getTransactionData();
    }

    /**
     * Must run only after transactionDataArrayList holds the response, because the balance is read
     * from element 0; each call sets new click listeners, replacing the previous ones.
     */
    private void findHeaderView(View header) {
        LinearLayout mainlayout=(LinearLayout)header.findViewById(R.id.mainlayout);
        txtTotalBalance = (TextView) header.findViewById(R.id.txtTotalBalance);
        Button btnWithdraw=(Button) header.findViewById(R.id.btnWithdraw);
        Button btnAddBlc=(Button) header.findViewById(R.id.btnAddblc);
        DinamicApi.overrideFonts(getApplicationContext(),mainlayout);
        DinamicApi.overrideFontsBolt(getApplicationContext(),btnWithdraw);
        // The balance string is shown as the server sent it, e.g. "500" becomes "Wallet Balance:
        // 500".
        txtTotalBalance.setText("Wallet Balance: "+transactionDataArrayList.get(0).getData().getBalance());
       btnWithdraw.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              withdrawDailog();
           }
       });
        btnAddBlc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWalletblcDailog();
            }
        });
    }

    private void findViews() {
        btnBack = (ImageView) findViewById(R.id.btnBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        transactionListview = (ListView) findViewById(R.id.transaction_listview);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; the header and dialog buttons use
        // their own anonymous listeners.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }

    }

    /**
     * Dialog asking for an amount to withdraw; the amount is checked against the loaded balance
     * before any request is sent.
     */
    protected void withdrawDailog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_withdraw_request);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog is as wide as the screen less 100 pixels, e.g. a 1080-pixel screen gives 980,
        // and its height fits its content.
        int width = getResources().getDisplayMetrics().widthPixels - 100;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's existing attributes, so only the width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.mainlayout);
        final EditText etEnterAmount = (EditText) dialog.findViewById(R.id.etEnterAmount);
        Button btnRegister = (Button) dialog.findViewById(R.id.btnRagister);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);

        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance is parsed at click time from the latest loaded response, so a reload
                // after an earlier withdraw is reflected here.
                int totalBlc = Integer.parseInt(transactionDataArrayList.get(0).getData().getBalance());
                Integer enterBlc = enteredAmount(etEnterAmount);
                // enteredAmount has already shown a toast when it returns null, so the dialog just
                // stays open.
                if (enterBlc == null) return;
                // Equal amounts pass: with a balance of 500, entering 500 sends the request, while
                // 501 shows "Insufficient funds." and keeps the dialog open.
                if (totalBlc >= enterBlc ){
                    sendWidrawRequest(enterBlc);
                    // Closed right after sending, without waiting for the server's answer, which
                    // sendWidrawRequest reports itself.
                    dialog.cancel();
                }else {
                    Toast.makeText(getApplicationContext(), "Insufficient funds.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });
        dialog.show();
    }

    /** The whole amount typed in field, or null after asking for one when it holds none. */
    private Integer enteredAmount(EditText field) {
        try {
            // Trimming lets " 250 " parse as 250; empty text, decimals like "12.5", or values
            // beyond int range such as "3000000000" throw NumberFormatException and lead to the
            // toast below.
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Enter amount", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Same layout and width handling as withdrawDailog, but the entered amount only has to meet a
     * minimum before the payment flow starts.
     */
    protected void AddWalletblcDailog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_add_blc_wallet_request);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        int width = getResources().getDisplayMetrics().widthPixels - 100;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.mainlayout);
        final EditText etEnterAmount = (EditText) dialog.findViewById(R.id.etEnterAmount);
        Button btnRegister = (Button) dialog.findViewById(R.id.btnRagister);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);

        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer enterBlc = enteredAmount(etEnterAmount);
                if (enterBlc == null) return;
                // The lower bound is inclusive: 10 starts the payment, while 9 shows the
                // minimum-amount toast and keeps the dialog open.
                if ( 10 <= enterBlc ){
                    AddWalletBlance(enterBlc);
                    dialog.cancel();
                }else {
                    Toast.makeText(getApplicationContext(), "You have must be minimum 10 rupees", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
            }
        });
        dialog.show();
    }


    /**
     * Loads the current balance with a GET request carrying user_id from preferences; the loading
     * indicator shown here is hidden in onSuccess or onFailure.
     */
    public void getTransactionData() {
        startLoading();
        final AsyncHttpClient walletClient = new AsyncHttpClient();
        try {
            String user_id = pref.getString("user_id");
            try {
                walletClient.setConnectTimeout(500000);
                // The handler's parseResponse runs first, and its result becomes the response
                // argument passed to onSuccess.
                walletClient.get(DinamicApi.api + "WalletBalance/GetUserCurrentBalance?user_id=" + user_id, null, new BaseJsonHttpResponseHandler<TransactionData>() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TransactionData response) {
                        Log.e("BaseActivity", "onSuccess: " + rawJsonResponse);
                        stopLoading();
                        // The list is replaced on every success, so a reload after a withdraw or
                        // deposit never keeps a stale entry; when the status is not "true" the
                        // list stays empty and the adapter is left as it was.
                        transactionDataArrayList = new ArrayList<>();
                        if (response.getStatus().equals("true")) {
                            transactionDataArrayList.add(response);
                            setAdatpter();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TransactionData errorResponse) {
                        stopLoading();
                        Log.e("BaseActivity", "onFailure: " + rawJsonData);
                    }

                    @Override
                    protected TransactionData parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.e("BaseActivity", "parseResponse: " + rawJsonData);
                        if (!isFailure) {
                            try {
                                if (!rawJsonData.isEmpty()) {
                                    return gsonUtils.getGson().fromJson(rawJsonData, TransactionData.class);
                                }
                            } catch (Exception e) {
                                Log.e("BaseActivity", "parseResponse: " + e);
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
            Log.e("BaseActivity", "getTransactionData: " + e);
        }

    }

    /**
     * Creates a new adapter on each load rather than updating the old one, then binds the header
     * again so its balance matches element 0.
     */
    public void setAdatpter() {
        transactionAdapter = new TransactionAdapter(getApplicationContext(), transactionDataArrayList);
        transactionListview.setAdapter(transactionAdapter);
        findHeaderView(header);
    }

    /**
     * Takes the validated amount in whole rupees and sends it as a TXN_AMOUNT string, e.g. 150
     * becomes "150".
     */
    public void AddWalletBlance(int i) {
        // A new random id for each attempt keeps two payments from sharing an ORDER_ID.
        udid=UUID.randomUUID().toString();
        paramsCHecksum = new RequestParams();
        paramsCHecksum.put("X-API-KEY","YOUR_API_KEY");
        paramsCHecksum.put("ORDER_ID", udid);
        paramsCHecksum.put("MID", "YOUR_MERCHANT_ID");
        paramsCHecksum.put("CUST_ID", pref.getString("user_id"));
        paramsCHecksum.put("INDUSTRY_TYPE_ID", "Retail109");
        paramsCHecksum.put("TXN_AMOUNT", ""+i);
        paramsCHecksum.put("WEBSITE", "APPPROD");
        paramsCHecksum.put("CHANNEL_ID", "WAP");

        // The checksum request runs asynchronously, and the payment screen opens only after it
        // answers.
        generateCheckSum(i);
    }

    // Fetches the checksum hash from the server, then starts the Paytm transaction with it.
    private void generateCheckSum(final int amount) {

        // A Retrofit instance is built for each call, with Gson turning the server's JSON into a
        // Checksum.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        final Paytm paytm = new Paytm(
                "YOUR_MERCHANT_ID",
                "WAP",
                ""+amount,
                "APPPROD",
                "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=",
                "Retail109"
        );

        // The arguments are read back from the Paytm object, so the values signed here are the
        // same ones initializePaytmPayment sends later.
        Call<Checksum> call = api.getChecksum(
                paytm.getmId(),
                paytm.getOrderId(),
                paytm.getCustId(),
                paytm.getChannelId(),
                paytm.getTxnAmount(),
                paytm.getWebsite(),
                paytm.getCallBackUrl().toString() + paytm.getOrderId(),
                paytm.getIndustryTypeId()
        );
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can show toasts.
        call.enqueue(new retrofit2.Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                try {
                    // A missing body or hash throws here, and the catch sends it to onFailure, so
                    // the user sees the same server-error toast.
                    initializePaytmPayment(response.body().getChecksumHash(), paytm);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, e);
                }


            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Toast.makeText(TransactionActivity.this, " Server error ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the order for the production gateway and opens the payment screen; the outcome
     * arrives later through this activity's callback methods.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {

        PaytmPGService Service = PaytmPGService.getProductionService();

        // Every value except CHECKSUMHASH repeats what was sent to getChecksum, so the returned
        // hash covers the same values the gateway receives, including the same order-id-suffixed
        // callback URL.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_MERCHANT_ID");
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl().toString() + paytm.getOrderId());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

        PaytmOrder order = new PaytmOrder(paramMap);

        Service.initialize(order, null);
        // this is passed twice: as the context that starts the payment screen and as the callback
        // that receives its result.
        Service.startPaymentTransaction(this, true, true, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // Any status other than TXN_SUCCESS, including a missing one, only shows the gateway's
        // RESPMSG, and nothing is posted to the server.
        if (!"TXN_SUCCESS".equals(inResponse.getString("STATUS"))) {
            Toast.makeText(this, "" + inResponse.getString("RESPMSG"), Toast.LENGTH_LONG).show();
            return;
        }
        Orderparams = new RequestParams();
        // Kept in the static tzId so the transaction id stays available after this callback.
        tzId = inResponse.getString("TXNID").toString();


        Orderparams.put("X-API-KEY", "YOUR_API_KEY");
        Orderparams.put("bankname", inResponse.getString("BANKNAME").toString());
        Orderparams.put("txnid", inResponse.getString("TXNID"));
        Orderparams.put("banktxnid",inResponse.getString("BANKTXNID"));
        Orderparams.put("currency", inResponse.getString("CURRENCY"));
        Orderparams.put("gatewayname", inResponse.getString("GATEWAYNAME"));
        Orderparams.put("amount", inResponse.getString("TXNAMOUNT"));
        Orderparams.put("user_id", pref.getString("user_id"));
        // Packs the gateway's own reply into one JSON string, sent as the "response" parameter
        // alongside the separate fields above.
        JSONObject paytmObj = new JSONObject();


        try {

            paytmObj.put("STATUS", inResponse.getString("STATUS"));
            paytmObj.put("CHECKSUMHASH", inResponse.getString("CHECKSUMHASH"));
            paytmObj.put("BANKNAME", inResponse.getString("BANKNAME"));
            paytmObj.put("ORDERID", inResponse.getString("ORDERID"));
            paytmObj.put("TXNAMOUNT", inResponse.getString("TXNAMOUNT"));
            paytmObj.put("MID", inResponse.getString("MID"));
            paytmObj.put("TXNID", inResponse.getString("TXNID"));
            paytmObj.put("RESPCODE", inResponse.getString("RESPCODE"));
            paytmObj.put("BANKTXNID", inResponse.getString("BANKTXNID"));
            paytmObj.put("RESPCODE", inResponse.getString("RESPCODE"));
            paytmObj.put("PAYMENTMODE", inResponse.getString("PAYMENTMODE"));
            paytmObj.put("CURRENCY", inResponse.getString("CURRENCY"));
            paytmObj.put("GATEWAYNAME", inResponse.getString("GATEWAYNAME"));
            paytmObj.put("RESPMSG", inResponse.getString("RESPMSG"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put above threw, the fields added before it are still sent.
        Orderparams.put("response", paytmObj.toString());
        // The server answers this post with the new balance, which CallOrderPlace applies.
        CallOrderPlace(client, Orderparams, DinamicApi.api + "WalletBalance/AddWalletBalance");

    }

    /**
     * This and the SDK error callbacks below each show a long toast and change no state; only
     * onTransactionResponse posts payment details to the server.
     */
    @Override
    public void networkNotAvailable() {

        Toast.makeText(this, "Network error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(this, "Back Pressed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        // Shows the reason text followed by the bundle's string form.
        Toast.makeText(this, s + bundle.toString(), Toast.LENGTH_LONG).show();
    }


    /**
     * Posts the successful payment details. When the server's status is "true", it stores the
     * returned balance in preferences, shows it in the header and reloads the list.
     */
    private void CallOrderPlace(AsyncHttpClient client, RequestParams params, String url) {
        startLoading();
        client.post(url, params, new BaseJsonHttpResponseHandler<AddWalletBlc>() {

            @Override
            protected AddWalletBlc parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Unlike the other handlers, this one parses the body even for failed requests, so
                // a JSON error reply still reaches onFailure as an object.
                AddWalletBlc data = gsonUtils.getGson().fromJson(rawJsonData, AddWalletBlc.class);
                return data;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AddWalletBlc response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // The balance is saved under commankey.balance, so code that reads that key
                    // sees the new amount.
                    pref.putString(commankey.balance,response.getBalance().toString());
                    txtTotalBalance.setText("Wallet Balance: "+response.getBalance().toString());
                    Toast.makeText(TransactionActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                    // The reload rebuilds the list and header from the server, replacing the text
                    // set just above.
                    getTransactionData();
                } else {
                    Toast.makeText(TransactionActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AddWalletBlc errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                Toast.makeText(TransactionActivity.this, " Server error ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a withdraw request for an amount already checked against the balance; on success the
     * data is reloaded.
     */
    public void sendWidrawRequest(int amount) {
        startLoading();
        final AsyncHttpClient walletClient = new AsyncHttpClient();
        try {
            String user_id = pref.getString("user_id");
            RequestParams params = new RequestParams();
            params.put("X-API-KEY","YOUR_API_KEY");
            params.put("user_id", user_id);
            params.put("amount", ""+amount);
            try {
                walletClient.setConnectTimeout(500000);
                walletClient.post(DinamicApi.api + "WalletBalance/AddWithdrawRequest", params, new BaseJsonHttpResponseHandler<WidrawData>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, WidrawData response) {
                        Log.e("BaseActivity", "onSuccess: " + rawJsonResponse);
                        stopLoading();
                        // response is null whenever parseResponse could not read the body, and in
                        // that case nothing is shown.
                        if (response != null) {
                            // Here the status is a boolean, unlike the "true" string compared in
                            // getTransactionData.
                            if (response.getStatus()) {
                                Toast.makeText(TransactionActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                                getTransactionData();
                                // getTransactionData is asynchronous, so invalidateViews redraws
                                // the current rows before the new data arrives.
                                transactionListview.invalidateViews();
                            } else {
                                Toast.makeText(TransactionActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, WidrawData errorResponse) {
                        // A failure only hides the loader and logs; the user gets no toast here.
                        stopLoading();
                        Log.e("BaseActivity", "onFailure: " + rawJsonData);
                    }

                    @Override
                    protected WidrawData parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                        Log.e("BaseActivity", "parseResponse: " + rawJsonData);
                        if (!isFailure) {
                            try {
                                if (!rawJsonData.isEmpty()) {
                                    return gsonUtils.getGson().fromJson(rawJsonData, WidrawData.class);
                                }
                            } catch (Exception e) {
                                Log.e("BaseActivity", "parseResponse: " + e);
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
            Log.e("BaseActivity", "getTransactionData: " + e);
        }
    }
}
