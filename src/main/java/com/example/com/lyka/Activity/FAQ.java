/*
 * Loads FAQ entries with a GET to Faq/GetFaq as soon as the views are bound, and shows their
 * category list in lstFaq through FNQ_Adepter. On status "true" the detail records go into the
 * static faqArraylist and the categories into faqArray. An empty category list or any other status
 * shows a "No Faq Found" Toast instead. The back button closes the screen, and fab sends a
 * broadcast whose action is "whatsappShare".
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

import com.example.com.lyka.Adepter.FNQ_Adepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Faq;
import com.example.com.lyka.SetGet.FaqDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FAQ extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the detail records stay readable outside this instance; the list is cleared and
     * refilled on each successful load, even when no categories came back.
     */
    public    static  ArrayList<FaqDetail> faqArraylist = new ArrayList<>();
    private ImageView backButtan;
    private RelativeLayout mainlayout;
    private TextView txtTitle;
    private ListView lstFaq;
    private ImageView fab;

    List<String> faqArray;
    FNQ_Adepter fnq_adepter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        findViews();

    }

    private void findViews() {

        mainlayout = findViewById(R.id.mainlayout);
        backButtan = findViewById(R.id.backButtan);
        txtTitle = findViewById(R.id.txtTitle);
        lstFaq = findViewById(R.id.lstFaq);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        backButtan.setOnClickListener(this);

        getFaq(client, params, DinamicApi.api+"Faq/GetFaq");



    }



    /**
     * client and params here are the fields that findViews passes in; the API key is added to
     * params before the request starts.
     */
    private void getFaq(AsyncHttpClient client, RequestParams params, String link) {
        {
            params.put("X-API-KEY", "YOUR_API_KEY");
            startLoading();
            client.get(link, params, new BaseJsonHttpResponseHandler<Faq>() {
                @Override
                protected Faq parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Every body is parsed as Faq, including failure bodies, with no check for an
                    // empty body.
                    return gsonUtils.getGson().fromJson(rawJsonData, Faq.class);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Faq response) {

                    stopLoading();
                    if (response.getStatus().equals("true")) {
                        faqArraylist.clear();
                        faqArraylist.addAll(response.getData());
                        faqArray = response.getCategory();
                        // Emptiness is judged by the category list alone; the adapter is built
                        // from the categories, not from faqArraylist.
                        if (faqArray.size() == 0)
                        {
                            Toast.makeText(FAQ.this, "No Faq Found",Toast.LENGTH_SHORT).show();

                        }
                        else
                        {

                            // A new adapter is set on every successful load rather than reusing
                            // the old one.
                            fnq_adepter = new FNQ_Adepter(FAQ.this, faqArray);
                            lstFaq.setAdapter(fnq_adepter);
                            fnq_adepter.notifyDataSetChanged();
                        }

                    }
                    else{
                        Toast.makeText(FAQ.this, "No Faq Found", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Faq errorResponse) {
                    stopLoading();
                    logUtils.LOGE("onFailure " + rawJsonData);
                }
            });
        }
    }




    @Override
    public void onClick(View view) {

      switch (view.getId()){

          case R.id.backButtan:
              finish();
              break;

          case R.id.fab:
              // Only the action is set, with no extras or target component, and this class
              // registers no receiver for it.
              Intent intent = new Intent();
              intent.setAction("whatsappShare");
              sendBroadcast(intent);
              break;
      }
    }
}
