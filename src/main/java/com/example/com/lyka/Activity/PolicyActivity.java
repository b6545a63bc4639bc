/*
 * Shows the policy list. onCreate binds PolicyAdepter to the static Policyarray, then getPolicy
 * fetches the policies from the server and replaces the list contents on success. Because the list
 * is static, entries from an earlier fetch stay visible until a new fetch succeeds.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.PolicyAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Policy;
import com.example.com.lyka.SetGet.PolicyDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PolicyActivity extends BaseActivity {


    private LinearLayout Mainlayout;
    private ImageView backButtan;

    ListView listPolicy;

    PolicyAdepter policyAdepter;
    /**
     * Static, so it outlives the activity and keeps its last contents between launches.
     */
    public static ArrayList<PolicyDetail> Policyarray = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
    }

    private void findViews() {

        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listPolicy=(ListView)findViewById(R.id.lstPolicy);

        // The adapter is bound before the request starts and is refreshed with
        // notifyDataSetChanged when data arrives.
        policyAdepter= new PolicyAdepter(PolicyActivity.this,Policyarray);
        listPolicy.setAdapter(policyAdepter);
        // client and params are not declared in this class, so they are inherited from
        // BaseActivity.
        getPolicy(client,params,DinamicApi.api+"Policy/GetPolicy");


    }

    private void getPolicy(AsyncHttpClient client, RequestParams params, String apilink) {
        params.put("X-API-KEY", "YOUR_API_KEY");

        // The loader is stopped in both onSuccess and onFailure.
        startLoading();
        client.get(apilink, params, new BaseJsonHttpResponseHandler<Policy>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Policy response) {

                stopLoading();
                // Status is compared as the string "true". Any other status leaves the list
                // unchanged and shows the no-policy toast, and a null status throws.
                if (response.getStatus().equals("true")) {

                    // Clearing before addAll replaces the entries rather than appending, so
                    // repeated fetches do not duplicate them. An empty data list shows the same
                    // toast as a false status.
                    Policyarray.clear();
                    Policyarray.addAll(response.getData());
                    policyAdepter.notifyDataSetChanged();
                    if(Policyarray.size()==0){
                        Toast.makeText(PolicyActivity.this,"No Policy Found",Toast.LENGTH_SHORT).show();

                    }
                } else {


                    Toast.makeText(PolicyActivity.this,"No Policy Found",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Policy errorResponse) {
                stopLoading();
                // A failure only logs the raw body, and the list keeps its old contents.
                logUtils.LOGE("onFailure " + rawJsonData);

            }

            @Override
            protected Policy parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                return gsonUtils.getGson().fromJson(rawJsonData, Policy.class);
            }
        });

    }



}
