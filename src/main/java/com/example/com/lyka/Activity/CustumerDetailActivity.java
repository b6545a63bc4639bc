/*
 * Lets the user pick a buyer for the current cart and then places the order, paying through Paytm
 * when needed. On creation it fetches the user's buyers into a shared static list and marks the
 * first as selected. A search box filters that list by phone or name, and a dialog posts a new
 * buyer and puts it at the top. Done compares the selected buyer's pincode with the stored one,
 * then CheckStock asks the server about availability and builds Orderparams; payment type 2 places
 * the order straight away, while other types fetch a checksum, run the Paytm transaction and place
 * the order from onTransactionResponse. When items are unavailable, the persisted cart is marked
 * and a "finish" broadcast closes this screen.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.CustumerAddressAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.Checksum;
import com.example.com.lyka.SetGet.Custumer;
import com.example.com.lyka.SetGet.CustumerDetail;
import com.example.com.lyka.SetGet.Order;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.SetGet.Paytm;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.Api;
import com.example.com.lyka.utils.Connectivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives Paytm results through the seven PaytmPaymentTransactionCallback methods at the end;
 * onTransactionResponse is the only one that goes on to place an order.
 */
public class CustumerDetailActivity extends BaseActivity implements PaytmPaymentTransactionCallback {

    //Toolbar
    private ImageView backButtan, cancelBtn;
    /**
     * imgDone is the Done control that starts the pincode check and the order flow; cancelBtn is
     * visible only while the search box holds text.
     */
    private TextView imgDone, txtTitle;

    private RelativeLayout mainlayout;

    //All ListView
    private ListView lstCustumer;

    //Edittext
    EditText editSearch;

    private Button addCust;

    /**
     * Static, so the buyer list outlives this screen and is shared by every instance; CallCusList
     * replaces its contents, AddCusList prepends to it, and the Done handler and CheckStock read
     * each entry's check flag from it.
     */
    public static ArrayList<CustumerDetail> custumerDetailsArray = new ArrayList<>();

    /**
     * Filled from a successful order/order response just before OrderConformActivity starts.
     */
    public static ArrayList<OrderDetail> orderDetail = new ArrayList<>();

    /**
     * Filled from the out-of-stock part of a failed availability or order response and read by
     * OutOfStock to mark cart items.
     */
    public static ArrayList<ProductArray> outOfstock = new ArrayList<>();

    /**
     * Set to the Paytm TXNID after a successful transaction and cleared in onCreate.
     */
    public static String tzId = "";

    CustumerAddressAdepter custumerAddressAdepter;

    // Cobtion variable
    boolean SucessOrnot;
    Connectivity cd;
    /**
     * A new random UUID per onCreate, put as ORDER_ID in paramsCHecksum.
     */
    String udid = "";
    String custumerPinCode = "";

    /**
     * Working copy of the cart persisted under "AddtoCartArray"; OutOfStock reloads it, flags
     * items and saves it back.
     */
    public static ArrayList<AddtoCart> AddtocartArray = new ArrayList<>();

    //Broad cast Receiver for Finish the Activity
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        // Finishes on any "finish" broadcast, including the ones this screen sends itself after an
        // out-of-stock reply.
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custumer_detail_activity);

        udid = UUID.randomUUID().toString();
        findViews();
        setFont(mainlayout, false);
        // Loads the buyer list; views and adapter must exist first, because the response handler
        // notifies the adapter.
        WEbServiceCall();
        // tzId is static, so a transaction id from an earlier visit would otherwise remain until
        // the next successful payment.
        tzId = "";
    }

    /**
     * Registers the finish receiver, binds views and the adapter and wires the listeners; it runs
     * once from onCreate, so its registration pairs with the single unregisterReceiver in
     * onDestroy.
     */
    private void findViews() {
        //Broadcase Receiver
        registerReceiver(finishActivity, new IntentFilter("finish"));
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        //Toolbar
        backButtan = (ImageView) findViewById(R.id.backButtan);
        cancelBtn = (ImageView) findViewById(R.id.cancelBtn);
        imgDone = (TextView) findViewById(R.id.imgDone);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        //All ListView
        lstCustumer = (ListView) findViewById(R.id.lstCustumer);

        //All Buttan
        addCust = (Button) findViewById(R.id.addCust);

        //All Edittext
        editSearch = (EditText) findViewById(R.id.editSearch);

        //Addepter Intilaised
        custumerAddressAdepter = new CustumerAddressAdepter(CustumerDetailActivity.this, custumerDetailsArray);
        // The adapter wraps the static list itself, so while it is set, changing that list and
        // calling notifyDataSetChanged updates the screen without a new adapter.
        lstCustumer.setAdapter(custumerAddressAdepter);
        //Buttan On CLicj
        addCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog();

            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String valueCode = "";

                // If several buyers are checked, the last one wins for both the pincode and the
                // stored CustumerId; with none checked valueCode stays empty.
                for (int i = 0; i < custumerDetailsArray.size(); i++) {
                    if (custumerDetailsArray.get(i).isCheck()) {
                        SucessOrnot = true;
                        valueCode = custumerDetailsArray.get(i).getPincode();
                        pref.putString("CustumerId", custumerDetailsArray.get(i).getBuyerid());
                    }
                }
                // Case-insensitive match: a stored pinCode "560001" and a checked buyer with
                // pincode "560001" go on to CheckStock; any other pincode only shows the toast.
                if (pref.getString("pinCode").equalsIgnoreCase(valueCode)) {
                    CheckStock();
                } else {
                    Toast.makeText(getApplicationContext(), "Buyer's address pincode and your entered pincode doesn't match",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty trimmed query filters; an empty one restores the adapter over the
                // full static list.
                if (!(editSearch.getText().toString().trim()).equalsIgnoreCase("")) {
                    cancelBtn.setVisibility(View.VISIBLE);
                    searchResult(editSearch.getText().toString().trim());
                } else {
                    cancelBtn.setVisibility(View.INVISIBLE);
                    CustumerAdepter(custumerDetailsArray);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which already restores the full list;
                // searchResult("") then sets an adapter over a copy holding every buyer, because
                // indexOf("") is 0 for any string.
                editSearch.setText("");
                searchResult("");
            }
        });
    }

    /**
     * Case-insensitive substring match on contact number or buyer name; for example "98" keeps a
     * buyer whose number is "9812345678" and also one whose name contains "98". The result is a
     * new list, so the static list is left untouched.
     */
    public void searchResult(String text) {
        text = text.toLowerCase();
        ArrayList<CustumerDetail> newlist = new ArrayList<>();
        String Number, Name;
        CustumerDetail item;
        if (custumerDetailsArray != null) {
            for (int v = 0; v < custumerDetailsArray.size(); v++) {
                item = custumerDetailsArray.get(v);
                Number = item.getContactno().trim();
                Name = item.getBuyername().trim();
                if (Number.toLowerCase().indexOf(text) != -1 || Name.toLowerCase().indexOf(text) != -1) {
                    newlist.add(item);
                }
            }
        }
        CustumerAdepter(newlist);
    }

    /**
     * Replaces the adapter rather than updating it, so after a search the list view no longer
     * shows the static list directly.
     */
    public void CustumerAdepter(ArrayList<CustumerDetail> newlist) {
        custumerAddressAdepter = new CustumerAddressAdepter(CustumerDetailActivity.this, newlist);
        lstCustumer.setAdapter(custumerAddressAdepter);
    }

    /**
     * Sends the cart JSON stored under OrderArrayJson to the availability endpoint; only a "true"
     * status leads on to building the order, otherwise the out-of-stock items are recorded and the
     * screen closes.
     */
    public void CheckStock() {
        startLoading();
        paramsCheck = new RequestParams();
        paramsCheck.put("X-API-KEY", "YOUR_API_KEY");
        paramsCheck.put("orderitemlist", pref.getString("OrderArrayJson"));
        client.post(DinamicApi.api + "order/CheckAvalability", paramsCheck, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, String rawJsonResponse, Order response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // Re-reads the selection so CustumerId reflects the checked buyer at response
                    // time.
                    for (int a = 0; a < custumerDetailsArray.size(); a++) {
                        if (custumerDetailsArray.get(a).isCheck()) {
                            SucessOrnot = true;
                            pref.putString("CustumerId", custumerDetailsArray.get(a).getBuyerid());
                        }
                    }
                    // SucessOrnot is set once a checked buyer is found, in the Done handler or
                    // just above; without one only a toast shows.
                    if (SucessOrnot) {
                        // Orderparams is kept in a field because the Paytm path adds transaction
                        // fields to it later, in onTransactionResponse, before sending it.
                        Orderparams = new RequestParams();

                        // user_id must parse as a positive integer; a non-numeric value throws
                        // NumberFormatException inside this handler.
                        if (Integer.parseInt(pref.getString("user_id")) > 0) {
                            Orderparams.put("X-API-KEY", "YOUR_API_KEY");
                            Orderparams.put("roleid", pref.getString(commankey.roleid));
                            Orderparams.put("userid", pref.getString("user_id"));
                            Orderparams.put("orderitemlist", pref.getString("OrderArrayJson"));
                            Orderparams.put("buyerid", pref.getString("CustumerId"));
                            pref.getString("CustumerId");
                            Orderparams.put("senderid", pref.getString("SenderId"));
                            pref.getString("SenderId");
                            Orderparams.put("userid", pref.getString("user_id"));
                            Orderparams.put("paymenttype", pref.getString("paymenttype"));
                            String paytmvalue = pref.getString("paymenttype");
                            // Payment type "2" adds codamount here and, below, places the order at
                            // once; any other type fetches a checksum and runs the Paytm
                            // transaction first.
                            if (paytmvalue.equals("2")) {
                                Orderparams.put("codamount", pref.getString("codColletableAmount"));
                            }
                            Orderparams.put("totalamount", pref.getString("totalamount"));
                            Orderparams.put("courierId", pref.getString("curiarid"));
                            Orderparams.put("walletbalance", "0");
                            Orderparams.put("codcharge", pref.getString("codCharge"));
                            Orderparams.put("shippingcharge", pref.getString("shippingcharge"));
                            Orderparams.put("returnCharge", pref.getString("shippingcharge"));
                            if (paytmvalue.equals("2")) {

                                CallOrderPlace(client, Orderparams, DinamicApi.api + "order/order");
                            } else {

                                paramsCHecksum = new RequestParams();
                                paramsCHecksum.put("X-API-KEY", "YOUR_API_KEY");
                                paramsCHecksum.put("ORDER_ID", udid);
                                paramsCHecksum.put("MID", "YOUR_PAYTM_MID");
                                paramsCHecksum.put("CUST_ID", pref.getString("user_id"));
                                paramsCHecksum.put("INDUSTRY_TYPE_ID", "Retail109");
                                paramsCHecksum.put("TXN_AMOUNT", "10.00");
                                paramsCHecksum.put("WEBSITE", "APPPROD");
                                paramsCHecksum.put("CHANNEL_ID", "WAP");
                                generateCheckSum();
                            }
                        } else {
                            Toast.makeText(context, "User Not Fount Plz Logout and login", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "Select Any Buyer ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // addAll throws NullPointerException when the response has no out-of-stock
                    // list, and the catch then skips the cart marking and the finish broadcast;
                    // the message toast still shows.
                    try {
                        outOfstock.clear();
                        outOfstock.addAll(response.getOutofstock());

                        OutOfStock();
                        Intent i = new Intent();
                        i.setAction("finish");
                        // Closes this screen through its own receiver, along with any other screen
                        // listening for "finish".
                        sendBroadcast(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(CustumerDetailActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                Toast.makeText(CustumerDetailActivity.this, " Server error ", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);
            }
        });
    }

    /**
     * Builds a Retrofit client on Api.BASE_URL with Gson and asks the server for a checksum hash
     * over the Paytm values. On a body, it hands the hash and the same Paytm object to
     * initializePaytmPayment.
     */
    private void generateCheckSum() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        final Paytm paytm = new Paytm(
                "YOUR_PAYTM_MID",
                "WAP",
                pref.getString("totalamount"),
                "APPPROD",
                "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=",
                "Retail109"
        );

        // The callback URL is the base URL with the order id appended; initializePaytmPayment
        // builds it the same way, so both requests carry identical values.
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

        call.enqueue(new Callback<Checksum>() {
            @Override
            public void onResponse(Call<Checksum> call, Response<Checksum> response) {
                // An error status has no body: it is told as a failure.
                if (response.body() != null) {
                    initializePaytmPayment(response.body().getChecksumHash(), paytm);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Checksum> call, Throwable t) {
                Toast.makeText(CustumerDetailActivity.this, " Server error ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the persisted cart and flags each item whose product id equals an out-of-stock product
     * id and whose size equals its sizecolor_id, copying that entry's quantity. It then saves the
     * cart back under the same key, and does nothing when no cart is stored.
     */
    public void OutOfStock() {
        SaveArraySatGet saveArraySatGet = savearray.getPersistAppUser(getApplicationContext(), "AddtoCartArray");
        if (saveArraySatGet != null) {
            if (saveArraySatGet.getAddtocart() != null) {
                AddtocartArray.clear();
                AddtocartArray.addAll(saveArraySatGet.getAddtocart());
                for (int i = 0; i < AddtocartArray.size(); i++) {
                    for (int a = 0; a < outOfstock.size(); a++) {
                        // Every cart item is compared with every out-of-stock entry, so n items
                        // and m entries cost n×m checks.
                        if (AddtocartArray.get(i).getProductid().equals(outOfstock.get(a).getProductid())
                                && AddtocartArray.get(i).getSize().equals(outOfstock.get(a).getSizecolor_id())) {
                            AddtocartArray.get(i).setOutOfStock(true);
                            AddtocartArray.get(i).setQuntitiyOutOfStock(outOfstock.get(a).getQuantity());
                        }
                    }
                }
                SaveArraySatGet aL = new SaveArraySatGet();
                aL.setAddtocart(AddtocartArray);
                savearray.persistAppUser(aL, context, "AddtoCartArray");
            }
        }
    }

    /**
     * Without a connection only a toast is shown, and the list keeps whatever the static array
     * already holds.
     */
    public void WEbServiceCall() {
        if (Connectivity.isConnected(getApplicationContext())) {
            {
                params = new RequestParams();
                params.put("X-API-KEY", "YOUR_API_KEY");
                params.put("userid", pref.getString("user_id"));

                CallCusList(client, params, DinamicApi.api + "Buyer/Buyer");
            }
        } else {
            Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On a "true" status the list is replaced and only the first buyer is checked, so Done has a
     * default selection; any other status shows a toast and leaves the list as it was.
     */
    private void CallCusList(AsyncHttpClient client, RequestParams params, String baseurl) {
        startLoading();
        client.get(baseurl, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, String rawJsonResponse, Custumer response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    custumerDetailsArray.clear();
                    custumerDetailsArray.addAll(response.getData());
                    for (int a = 0; a < custumerDetailsArray.size(); a++) {
                        if (a == 0) {
                            custumerDetailsArray.get(a).setCheck(true);
                        } else {
                            custumerDetailsArray.get(a).setCheck(false);
                        }
                    }

                    custumerAddressAdepter.notifyDataSetChanged();

                } else {

                    Toast.makeText(CustumerDetailActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Custumer errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });
    }

    /**
     * On success, stores the order details and opens OrderConformActivity. On a false status with
     * a non-empty message, it treats the reply like a failed availability check, marking the cart
     * and closing the screen.
     */
    private void CallOrderPlace(AsyncHttpClient client, RequestParams params, String baseurl) {
        startLoading();
        client.post(baseurl, params, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, String rawJsonResponse, Order response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    orderDetail.clear();
                    orderDetail.addAll(response.getData());
                    Intent intent = new Intent(getApplicationContext(), OrderConformActivity.class);
                    startActivity(intent);
                } else {
                    if (response.getMassage().equalsIgnoreCase("")) {
                        Toast.makeText(CustumerDetailActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            outOfstock.clear();
                            outOfstock.addAll(response.getOutofstock());

                            OutOfStock();
                            Intent i = new Intent();
                            i.setAction("finish");
                            sendBroadcast(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(CustumerDetailActivity.this, "" + response.getMassage(), Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                Toast.makeText(CustumerDetailActivity.this, " Server error ", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);
            }
        });
    }

    /**
     * Fills the Paytm order map with the values used for the checksum plus the returned hash,
     * starts the production service and opens the payment flow; the result comes back to this
     * activity's callback methods.
     */
    private void initializePaytmPayment(String checksumHash, Paytm paytm) {
        PaytmPGService Service = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("ORDER_ID", paytm.getOrderId());
        paramMap.put("CUST_ID", paytm.getCustId());
        paramMap.put("CHANNEL_ID", paytm.getChannelId());
        paramMap.put("TXN_AMOUNT", paytm.getTxnAmount());
        paramMap.put("WEBSITE", paytm.getWebsite());
        paramMap.put("CALLBACK_URL", paytm.getCallBackUrl().toString() + paytm.getOrderId());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("INDUSTRY_TYPE_ID", paytm.getIndustryTypeId());

        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);

        Service.startPaymentTransaction(this, true, true, this);
    }

    /**
     * Posts a new buyer to the same Buyer/Buyer path used for the list; on a "true" status the
     * returned buyers go to the head of the static list.
     */
    private void AddCusList(AsyncHttpClient client, RequestParams params, String baseurl) {
        startLoading();
        client.post(baseurl, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, String rawJsonResponse, Custumer response) {
                stopLoading();
                if (response.getStatus().equals("true")) {

                    custumerDetailsArray.addAll(0, response.getData());
                    // Clearing the search shows the whole list, the new buyer first.
                    editSearch.setText("");

                    custumerAddressAdepter.notifyDataSetChanged();

                } else {

                    Toast.makeText(CustumerDetailActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Custumer errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });
    }

    /**
     * Shows a title-less dialog with a transparent window background for entering a new buyer.
     */
    public void Dilog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custumer_detail_activity_dilog);
        LinearLayout mainlayout = (LinearLayout) dialog.findViewById(R.id.Mainlayout);
        final EditText edtName = (EditText) dialog.findViewById(R.id.edtName);
        final EditText edtphonenumber = (EditText) dialog.findViewById(R.id.edtphonenumber);
        final EditText edtFletNumber = (EditText) dialog.findViewById(R.id.edtFletNumber);
        final EditText edtSteet = (EditText) dialog.findViewById(R.id.edtSteet);
        final EditText edtCity = (EditText) dialog.findViewById(R.id.edtCity);
        final EditText edtState = (EditText) dialog.findViewById(R.id.edtState);
        final EditText edtPincode = (EditText) dialog.findViewById(R.id.edtPincode);

        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

        DinamicApi.overrideFonts(context, mainlayout);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure: name, a phone number of
                // exactly 10 characters after trimming, flat, street, city, pincode, state.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter customer Name", Toast.LENGTH_SHORT).show();
                } else if (edtphonenumber.getText().toString().trim().isEmpty() || edtphonenumber.getText().toString().trim().length() != 10) {
                    Toast.makeText(context, "Enter Mobile Number ", Toast.LENGTH_SHORT).show();
                } else if (edtFletNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Flat number", Toast.LENGTH_SHORT).show();
                } else if (edtSteet.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Steet ", Toast.LENGTH_SHORT).show();
                } else if (edtCity.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter City", Toast.LENGTH_SHORT).show();
                } else if (edtPincode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter PinCode", Toast.LENGTH_SHORT).show();
                } else if (edtState.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter state", Toast.LENGTH_SHORT).show();
                } else {
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("roleid", pref.getString(commankey.roleid));
                    params.put("userid", pref.getString("user_id"));
                    params.put("buyername", edtName.getText().toString().trim());
                    params.put("contactno", edtphonenumber.getText().toString().trim());
                    params.put("flatno", edtFletNumber.getText().toString().trim());
                    params.put("street", edtSteet.getText().toString().trim());
                    params.put("city", edtCity.getText().toString().trim());
                    params.put("state", edtState.getText().toString().trim());
                    params.put("country", "");
                    params.put("landmark", "");
                    params.put("pincode", edtPincode.getText().toString().trim());
                    // The dialog closes as soon as the request is sent, before the server answers.
                    AddCusList(client, params, DinamicApi.api + "Buyer/Buyer");

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in findViews.
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    /**
     * Any status other than TXN_SUCCESS shows the gateway message and places no order. On success,
     * the transaction fields are added to the Orderparams built in CheckStock and the order is
     * sent, so CheckStock must have run first on this screen.
     */
    @Override
    public void onTransactionResponse(Bundle inResponse) {
        if (!"TXN_SUCCESS".equals(inResponse.getString("STATUS"))) {
            Toast.makeText(this, "" + inResponse.getString("RESPMSG"), Toast.LENGTH_LONG).show();
            return;
        }
        tzId = inResponse.getString("TXNID").toString();
        Orderparams.put("bankname", inResponse.getString("BANKNAME").toString());
        Orderparams.put("txnid", inResponse.getString("TXNID"));
        Orderparams.put("banktxnid", inResponse.getString("BANKTXNID"));
        Orderparams.put("currency", inResponse.getString("CURRENCY"));
        Orderparams.put("gatewayname", inResponse.getString("GATEWAYNAME"));
        Orderparams.put("amount", inResponse.getString("TXNAMOUNT"));
        // The whole response bundle is sent as text alongside the separate fields.
        Orderparams.put("response", inResponse.toString());
        CallOrderPlace(client, Orderparams, DinamicApi.api + "order/order");

    }

    /**
     * This and the remaining callbacks only show a toast and place no order.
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
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        Toast.makeText(this, inErrorMessage + inResponse.toString(), Toast.LENGTH_LONG).show();
    }
}
