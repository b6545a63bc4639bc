/*
 * Shows the stored user's senders in a searchable list, lets the user add a sender through a
 * dialog, and saves the chosen sender's id before opening the customer detail screen. onCreate
 * wires the views, registers a receiver for the "finish" broadcast and fetches the list with a
 * GET. The response replaces the contents of the static senderDetailsArray in place, and its first
 * entry is pre-checked. Search builds a filtered copy and installs a new adapter over it, and an
 * empty search field brings back the full list. Adding a sender POSTs the name and number and
 * inserts the returned entries at the head of the shared list.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.example.com.lyka.Adepter.SenderAddressAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Sender;
import com.example.com.lyka.SetGet.SenderDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SenderAddressActivity extends BaseActivity {
    private ListView lstSender;
    Button addSender;
    private ImageView backButtan;
    private TextView txtTitle;
    Connectivity cd;
    /**
     * Static, so the list outlives this activity instance. The adapter built in findViews wraps
     * this same object, which is why the web-service callbacks change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    public static ArrayList<SenderDetail> senderDetailsArray = new ArrayList<>();
    private TextView imgDone;
    SenderAddressAdepter senderAddressAdepter;
    EditText editSearch;
    /**
     * Set to true by the Done handler as soon as any listed sender is checked.
     */
    boolean SucessOrnot;
    private ImageView cancelBtn;
    private RelativeLayout Mainlayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sender_addresh_activity);

        findViews();
        // Lets another screen close this one by broadcasting the action "finish". It is paired
        // with the unregisterReceiver call in onDestroy, so the two must change together.
        registerReceiver(finishActivity, new IntentFilter("finish"));
        setFont(Mainlayout, false);
        // Runs after findViews because the list callback notifies senderAddressAdepter, which
        // findViews creates.
        WEbServiceCall();
    }


    //----------------------- WebService Call------------------//
    public void WEbServiceCall() {
        // When connected, this builds fresh params with the key, the stored user id and the role
        // id, then issues the GET on sender/sender. When offline, only a toast is shown and the
        // list keeps whatever the static array already holds.
        if (cd.isConnected(getApplicationContext())) {
            params = new RequestParams();
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("userid", pref.getString("user_id"));
            params.put("roleid", pref.getString(commankey.roleid));
            CallSenserList(client, params, DinamicApi.api + "sender/sender");
        } else {
            Toast.makeText(context, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        cancelBtn = (ImageView) findViewById(R.id.cancelBtn);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgDone = (TextView) findViewById(R.id.imgDone);
        addSender = (Button) findViewById(R.id.addSender);
        editSearch = (EditText) findViewById(R.id.editSearch);
        lstSender = (ListView) findViewById(R.id.lstSender);
        // The first adapter wraps the shared static list itself, not a copy.
        senderAddressAdepter = new SenderAddressAdepter(SenderAddressActivity.this, senderDetailsArray);
        lstSender.setAdapter(senderAddressAdepter);


        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        addSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog();
            }
        });

        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every checked entry overwrites SenderId, so the last checked one in list order
                // wins. For example, if entries 0 and 2 are checked, the id of entry 2 is stored.
                for (int j = 0; j < senderDetailsArray.size(); j++) {
                    if (senderDetailsArray.get(j).isCheck()) {
                        SucessOrnot = true;
                        pref.putString("SenderId", senderDetailsArray.get(j).getSenderid());
                    }
                }
                if (SucessOrnot) {
                    Intent intent = new Intent(getApplicationContext(), CustumerDetailActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Select Any one Sender", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //*************** SearchFunction ****************//
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trimmed, non-empty query shows the cancel icon and filters the list. An empty
                // query hides the icon and puts back an adapter over the full list.
                if (!editSearch.getText().toString().trim().equalsIgnoreCase("")) {
                    cancelBtn.setVisibility(View.VISIBLE);
                    searchResult(editSearch.getText().toString().trim());
                } else {
                    cancelBtn.setVisibility(View.INVISIBLE);
                    SenderAdepter(senderDetailsArray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which takes its empty branch.
                // searchResult("") then matches every entry, because indexOf("") returns 0.
                editSearch.setText("");
                searchResult("");
            }
        });

    }


    /////////// Sender Adepter //////////
    public void SenderAdepter(ArrayList<SenderDetail> SenderArray) {
        // Each call replaces both the senderAddressAdepter field and the ListView's adapter with a
        // new one over the given list.
        senderAddressAdepter = new SenderAddressAdepter(SenderAddressActivity.this, SenderArray);
        lstSender.setAdapter(senderAddressAdepter);
    }


    // ********************** SEARCHING DATA ***************************//

    public void searchResult(String name) {
        // Matching is a case-insensitive substring test on the trimmed name or number. For
        // example, the query "98" matches the number "9876543210", and the result is built as a
        // new list.
        String result = name.toLowerCase();
        ArrayList<SenderDetail> SearchArray = new ArrayList<>();
        // If the shared list is null, the search yields an empty result instead of iterating.
        if (senderDetailsArray != null) {
            for (int j = 0; j < senderDetailsArray.size(); j++) {
                SenderDetail detail = senderDetailsArray.get(j);
                String Sendername = detail.getSendername().trim();
                String Sendernumber = detail.getSenderno().trim();
                if (Sendername.toLowerCase().indexOf(result) != -1 || Sendernumber.toLowerCase().indexOf(result) != -1) {
                    SearchArray.add(detail);
                }
            }
        }
        SenderAdepter(SearchArray);
    }

    //////////////  Sender Address Add Dilog /////////////
    public void Dilog() {
        // A new dialog is built on each Add click, so its fields always start empty.
        final Dialog dilog = new Dialog(context);
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dilog.setContentView(R.layout.sender_address_activity_dilog);

        LinearLayout mainlayout = (LinearLayout) dilog.findViewById(R.id.mainlayout);
        final EditText edtName = (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtNumber = (EditText) dilog.findViewById(R.id.edtNumber);
        Button btnSubmit = (Button) dilog.findViewById(R.id.btnSubmit);
        DinamicApi.overrideFonts(context, mainlayout);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Sender Name", Toast.LENGTH_SHORT).show();
                } else if (edtNumber.getText().toString().trim().isEmpty() || edtNumber.getText().toString().trim().length() < 10) {
                    Toast.makeText(context, "Enter Sender Number", Toast.LENGTH_SHORT).show();
                } else {
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("roleid", pref.getString(commankey.roleid));
                    params.put("userid", pref.getString("user_id"));
                    params.put("sendername", edtName.getText().toString().trim());
                    params.put("senderno", edtNumber.getText().toString().trim());
                    // This uses the same sender/sender path as the list, but with POST. The dialog
                    // is dismissed as soon as the request is issued, before any response arrives.
                    CallSenserAdded(client, params, DinamicApi.api + "sender/sender");
                    dilog.dismiss();
                }
            }
        });
        dilog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the activity is torn down.
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    //*******************  Sender List Web Service *******************//
    private void CallSenserList(AsyncHttpClient client, RequestParams params, String api) {
        // Shows the loader before the asynchronous request. Both callbacks below call stopLoading
        // first.
        startLoading();
        client.get(api, params, new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  final Sender response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // Clearing and refilling the same list object lets the existing adapter see
                    // the new contents.
                    senderDetailsArray.clear();
                    senderDetailsArray.addAll(response.getData());
                    // Only index 0 is checked, which gives Done a default selection. If the data
                    // is empty, nothing is checked.
                    for (int j = 0; j < senderDetailsArray.size(); j++) {
                        if (j == 0) {
                            senderDetailsArray.get(j).setCheck(true);
                        } else {
                            senderDetailsArray.get(j).setCheck(false);
                        }
                    }

                    senderAddressAdepter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SenderAddressActivity.this, "No Sender Detail available", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,
                                  String rawJsonData, Sender errorResponse) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
                // On failure, the raw response body is shown to the user as the toast text.
                Toast.makeText(SenderAddressActivity.this, rawJsonData, Toast.LENGTH_SHORT).show();

            }

            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The handler uses this for both success and failure bodies, mapping the raw JSON
                // to Sender with Gson. The status field is then compared with the string "true".
                return gsonUtils.getGson().fromJson(rawJsonData, Sender.class);
            }
        });
    }

    //*******************  Call Address Add  Web Service *******************//
    private void CallSenserAdded(AsyncHttpClient client, RequestParams params, String api) {
        startLoading();
        client.post(api, params, new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  final Sender response) {
                stopLoading();
                if (response.getStatus().equals("true")) {
                    // The returned entries go in front of the existing ones, in the order
                    // returned. Existing entries keep their check flags.
                    senderDetailsArray.addAll(0, response.getData());
                    // Clearing the search shows the whole list, the new sender first.
                    editSearch.setText("");
                    senderAddressAdepter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SenderAddressActivity.this, "No Sender added", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t,
                                  String rawJsonData, Sender errorResponse) {
                stopLoading();
                // Unlike the list call, a failure here is only logged, with no toast.
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData, Sender.class);
            }
        });
    }


    /**
     * Calling finish here closes this activity whenever the "finish" broadcast arrives while it is
     * registered.
     */
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
