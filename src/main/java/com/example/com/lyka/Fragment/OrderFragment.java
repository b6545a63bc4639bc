/*
 * Shows the user's orders in a list. findViews binds the adapter to the static Orderarray and
 * fetches orders for the stored user and role id, and getOrder replaces the list contents on a
 * successful reply. A broadcast with action "finish", received while the view exists, triggers the
 * fetch again. Because Orderarray is static, every instance shares the list, and it outlives view
 * recreation until the next successful reply replaces it.
 */
package com.example.com.lyka.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Adepter.OrderAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Order;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
    private RelativeLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstOrder;
    public static ArrayList<OrderDetail> Orderarray = new ArrayList<>();
    OrderAdepter orderAdepter;
    String mainOpen;


    /**
     * Reloads orders when the "finish" broadcast arrives, reassigning the shared params field
     * before calling getOrder.
     */
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            params = new RequestParams();
            params.put("X-API-KEY", "YOUR_API_KEY");
            params.put("userid", pref.getString("user_id"));
            getOrder(client, params, DinamicApi.api + "Order/Order");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_activity, container, false);
        findViews(view);
        // Registered with the activity on every onCreateView, unregistered in onDestroyView.
        getActivity().registerReceiver(finishActivity, new IntentFilter("finish"));


        return view;
    }

    @Override
    public void onDestroyView() {
        // Must match exactly one registration from onCreateView, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(finishActivity);
        super.onDestroyView();
    }


    private void findViews(View view) {
        // initView
        Mainlayout = (RelativeLayout) view.findViewById(R.id.Mainlayout);

        backButtan = (ImageView) view.findViewById(R.id.backButtan);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        lstOrder = (ListView) view.findViewById(R.id.lstOrder);


        orderAdepter = new OrderAdepter(getActivity(), Orderarray);
        lstOrder.setAdapter(orderAdepter);

        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("userid", pref.getString("user_id"));
        params.put("roleid", pref.getString(commankey.roleid));


        getOrder(client, params, DinamicApi.api + "Order/Order");
    }

    /**
     * Shows the loading indicator and sends a GET. Both callbacks stop the indicator, so every
     * call is balanced. parseResponse turns the body into an Order before onSuccess or onFailure
     * receives it.
     */
    private void getOrder(AsyncHttpClient client, RequestParams params, String path) {
        startLoading();
        client.get(path, params, new BaseJsonHttpResponseHandler<Order>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Order response) {
                stopLoading();
                // Status is compared as the string "true". Any other value, or no parsed reply,
                // leaves the current list unchanged.
                if (response != null && response.getStatus().equals("true")) {
                    // Replaces rather than appends, so repeated fetches triggered by the broadcast
                    // do not duplicate orders.
                    Orderarray.clear();
                    Orderarray.addAll(response.getData());
                    // The adapter was built over Orderarray, so editing the list and then
                    // notifying is how new data reaches the ListView.
                    orderAdepter.notifyDataSetChanged();

                    if(Orderarray.size() > 0)
                    {

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Order response) {
                stopLoading();
                logUtils.LOGE("onFailure " + rawJsonData);
            }

            @Override
            protected Order parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Used for both success and failure bodies, mapping the raw JSON onto Order with
                // the shared Gson instance.
                return gsonUtils.getGson().fromJson(rawJsonData, Order.class);
            }
        });
    }


}
