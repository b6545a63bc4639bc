/*
 * Lists the signed-in user's orders fetched from the server. findViews binds the list view to an
 * adapter over the static Orderarray, builds request parameters from the API key and the stored
 * user id, and starts the GET through getOrder. The response handler parses the body with Gson
 * and, on a "true" status, replaces the list contents and refreshes the adapter. Because
 * Orderarray is static, rows from an earlier visit show until the new answer arrives. The
 * "mainOpenOrNot" extra decides whether going back first reopens MainActivity.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.OrderAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Order;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
    private RelativeLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstOrder;
    OrderAdepter orderAdepter;
    /**
     * Static, so it outlives this activity and is shared by every instance and by the adapter
     * built over it.
     */
    public static ArrayList<OrderDetail> Orderarray = new ArrayList<OrderDetail>();
    String mainOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity);
        findViews();


        // Read after findViews has already started the request; it is only needed later, by
        // onBackPressed.
        mainOpen = getIntent().getStringExtra("mainOpenOrNot");


    }

    private void findViews() {
        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstOrder = (ListView) findViewById(R.id.lstOrder);
        orderAdepter = new OrderAdepter(MyOrderActivity.this, Orderarray);
        lstOrder.setAdapter(orderAdepter);


        // params, client and pref are inherited from BaseActivity rather than declared here.
        params = new RequestParams();
        // With a GET, RequestParams are appended to the URL as query parameters, so the key and
        // user id travel in the query string rather than in headers.
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("userid", pref.getString("user_id"));

        getOrder(client, params,  DinamicApi.api+ "Order/Order");
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * startLoading is paired with stopLoading in both onSuccess and onFailure, so the loader
     * closes whichever way the request ends.
     */
    private void getOrder(AsyncHttpClient client, RequestParams params, String url) {
        startLoading();
        client.get(url, params, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Order response) {
                stopLoading();

                // Clears before adding so a repeat fetch doesn't duplicate rows. On any other
                // status, or no answer, the earlier list stays on screen.
                if (response != null && "true".equals(response.getStatus())) {
                    Orderarray.clear();
                    Orderarray.addAll(response.getData());
                    orderAdepter.notifyDataSetChanged();
                    if (Orderarray.size() == 0) {
                        Toast.makeText(MyOrderActivity.this, "No Order Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyOrderActivity.this, "No Order Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order errorResponse) {
                // On failure only the raw body is logged; the list keeps whatever it held before.
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The library also calls this for failure bodies, where isFailure is true, so the
                // same Gson parse produces errorResponse.
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // A non-null extra means the caller wants MainActivity started on the way out.
        // super.onBackPressed still runs afterwards in both cases.
        if (mainOpen != null){
            startActivity(new Intent(getApplicationContext() , MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }
}
