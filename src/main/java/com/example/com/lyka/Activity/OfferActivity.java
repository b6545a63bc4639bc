/*
 * Shows a list of news and offer items, fetching it when a connection exists and falling back to a
 * saved copy otherwise. findViews binds an adapter over the static newsFeedArrayList, which both
 * paths fill. WebServiceCall shows a blocking progress dialog, requests the news endpoint, parses
 * the body in parseResponse and, on a "true" status, fills the list and saves it under the key
 * "OfferArray". When offline, onCreate reads that same key back. The "mainOpenOrNot" extra
 * controls whether going back first reopens MainActivity.
 */
package com.example.com.lyka.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.OfferActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.NewsFeed;
import com.example.com.lyka.SetGet.NewsFeedDetail;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OfferActivity extends BaseActivity {

    private static final String TAG = "OfferActivity";
    private ImageView imgBack;
    private TextView txtTitle;
    ListView lstOffer;
    OfferActivityAdepter offerActivityAdepter;
    /**
     * Static, so rows survive between visits; both the online and offline paths clear it before
     * adding items to avoid duplicates.
     */
    public static ArrayList<NewsFeedDetail> newsFeedArrayList = new ArrayList<NewsFeedDetail>();
    Connectivity cd;
    private LinearLayout mainlayout;
    ProgressDialog mProgressDialog;
    GsonUtils gsonUtils;
    String mainOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_activity);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), mainlayout);


        mainOpen = getIntent().getStringExtra("mainOpenOrNot");

        if (cd.isConnected(getApplicationContext())) {
            // Drops rows left by an earlier visit before the fetch starts; onSuccess clears the
            // list again when the answer arrives.
            newsFeedArrayList.clear();
            WebServiceCall();
        }
        else {

            // Offline: show the last saved news list
            SaveArraySatGet ab = savearray.getPersistAppUser(getApplicationContext(), "OfferArray");
            // Nothing is saved until a first successful online fetch, so on an offline first run
            // the stored value or its array can be null, and the list keeps whatever the static
            // field already held.
            if (ab != null) {
                if (ab.getNewsFeedarray() != null) {
                    newsFeedArrayList.clear();
                    newsFeedArrayList.addAll(ab.getNewsFeedarray());
                    lstOffer.setAdapter(offerActivityAdepter);
                    offerActivityAdepter.notifyDataSetChanged();
                }
            }
        }




    }

    private void findViews() {

        // Set here, before onCreate calls WebServiceCall, because parseResponse depends on it.
        gsonUtils = GsonUtils.getInstance();
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        lstOffer = (ListView) findViewById(R.id.lstOffer);
        offerActivityAdepter = new OfferActivityAdepter(getApplicationContext(), newsFeedArrayList);
        lstOffer.setAdapter(offerActivityAdepter);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void WebServiceCall() {
        // Not cancelable, so the screen is blocked until the dialog is cancelled. That happens in
        // parseResponse and again in onSuccess or onFailure, so it closes on whichever path runs.
        mProgressDialog = new ProgressDialog(OfferActivity.this);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams mRequestParams = new RequestParams();
        // Sent as a query parameter of the GET, not as an HTTP header.
        mRequestParams.put("X-API-KEY", "YOUR_API_KEY");
        try {
            // 50000 ms, so the client waits up to 50 seconds for a connection.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "NewsUpdate/NewsUpdate", mRequestParams, new BaseJsonHttpResponseHandler<NewsFeed>() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, NewsFeed response) {
                    // Cleared on every successful HTTP answer, even when the status is not "true",
                    // so a "false" status leaves an empty list and triggers the toast below.
                    newsFeedArrayList.clear();
                    mProgressDialog.cancel();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // A null response from parseResponse counts as a failed status: the list
                        // stays empty and the toast below appears.
                        if (response != null && response.getStatus().equals("true")) {
                            newsFeedArrayList.addAll(response.getData());
                            offerActivityAdepter.notifyDataSetChanged();
                            SaveArraySatGet ab = new SaveArraySatGet();
                            ab.setNewsFeedarray(newsFeedArrayList);
                            // Saved only on a "true" status, so the offline copy always holds the
                            // last list that loaded successfully.
                            savearray.persistAppUser(ab, getApplicationContext(), "OfferArray");

                        }
                        // Example: a "true" status with an empty data array adds nothing, so the
                        // size is 0 and the toast appears; a "true" status with three items shows
                        // three rows and no toast.
                        if (newsFeedArrayList.size() == 0) {
                            Toast.makeText(OfferActivity.this, "No News available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.d(TAG, "onSuccess: " + e);
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, NewsFeed errorResponse) {
                    mProgressDialog.cancel();

                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                protected NewsFeed parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    mProgressDialog.cancel();
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    NewsFeed response = null;
                    // Parsing is skipped on failure, so errorResponse is always null. An empty
                    // body or JSON that Gson cannot parse also returns null, which onSuccess
                    // treats the same as a failed status.
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty()) {
                                response = gsonUtils.getGson().fromJson(rawJsonData, NewsFeed.class);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return response;
                }
            });

        } catch (Exception AA) {
        }

    }

    @Override
    public void onBackPressed() {

        // A non-null extra starts MainActivity before leaving; super.onBackPressed runs in both
        // cases.
        if (mainOpen != null){
            startActivity(new Intent(getApplicationContext() , MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }
}
