/*
 * Lets the user search the catalogue by text and shows the results in a paging list, asking for 20
 * records per page. A search from the keyboard resets the page counter and the empty-result flag
 * and calls WebServiceCall. The list's load-more callback then calls it again with the saved
 * search text until a page comes back empty. Results build up in a public static list bound to a
 * public static adapter, so both outlive any one instance. On resume, a delayed check of a flag on
 * MainActivity may open a share intent for product text.
 */
package com.example.com.lyka.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.SearchActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Catalog;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SearchCatlogActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchCatlogActivity";
    public static SearchActivityAdepter searchActivityAdepter;
    /**
     * onCreate clears this list, so a new screen starts empty even though the field is static.
     */
    public static ArrayList<CatalogArray> catelogArray=new ArrayList<>();
    public static Typeface animationj;
    public static Typeface Reguler;
    private RelativeLayout Mainlayout;
    private SwipeRefreshLayout swipeContainer;
    private ImageView imgBack;
    private EditText txtTitle;
    private ImageView imgClose;
    TextView txtNoFound;
    private PagingListView lstProduct;

    /**
     * Sent as the page parameter. It starts at 0 and rises by one only for each page that returns
     * records.
     */
    int pagination=0;
    /**
     * The search text saved when the search is submitted; later pages reuse it even if the field
     * is edited afterwards.
     */
    String text = "";

    /**
     * Set once a page returns no records. It blocks further requests until the next submitted
     * search resets it.
     */
    boolean isDataEmaty = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_catlog_activity);
        findViews();
        setFont(Mainlayout, false);
        catelogArray.clear();
        searchActivityAdepter.notifyDataSetChanged();
        // Paging stays off until a search runs, so the empty list does not trigger load-more when
        // the screen opens.
        lstProduct.setHasMoreItems(false);

    }

    @SuppressLint("WrongViewCast")
    private void findViews() {
        Mainlayout  = (RelativeLayout) findViewById(R.id.Mainlayout);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        imgBack         = (ImageView) findViewById(R.id.imgBack);
        txtTitle        = (EditText) findViewById(R.id.txtTitle);
        imgClose        = (ImageView) findViewById(R.id.imgClose);
        txtNoFound      = (TextView)findViewById(R.id.txtNoFound) ;

        lstProduct      = (PagingListView) findViewById(R.id.lstProduct);
        searchActivityAdepter   = new SearchActivityAdepter(SearchCatlogActivity.this, catelogArray);
        lstProduct.setAdapter(searchActivityAdepter);


        imgBack.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        //EditText key listener
        txtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    text = txtTitle.getText().toString();
                    // Restarting at page 0 makes the reply clear the previous results before the
                    // new ones are added.
                    pagination = 0;
                    isDataEmaty = false;
                    hideSoftKeyboard();
                    WebServiceCall(txtTitle.getText().toString());

                    return true;
                }
                return false;
            }
        });



        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // Once a page has come back empty, loading ends without another request.
                if (isDataEmaty){
                    isDataEmaty = true;
                    lstProduct.onFinishLoading(false, catelogArray);
                }else {
                    // Fetches the next page with the saved text, not the field's current contents.
                    WebServiceCall(text);
                }

            }
        });
        // Pull-to-refresh is turned off for this screen.
        swipeContainer.setEnabled(false);
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgBack:
                this.finish();
                break;
            case R.id.imgClose:
                // Clears only the input; results already shown stay in the list.
                txtTitle.setText("");
                break;
        }
    }




    /**
     * Builds a new params object on each call with the page number, search text, a page size of
     * 20, and the role and user id from preferences, then sends an asynchronous GET.
     */
    public void WebServiceCall( String str) {
        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("page", pagination);
        params.put("search", str);

        params.put("noofrecords", "20");
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {
            // 50000 milliseconds allows 50 seconds to connect.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Catalogue/SearchCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>()
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response)
                {
                    // Loading is finished before the status check, so the list leaves its loading
                    // state even when the body cannot be used.
                    lstProduct.onFinishLoading(true, catelogArray);
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {

                        // Page 0 clears the list before the status is checked, so a new search
                        // whose status is not "true" still leaves the list empty, and shows it so.
                        if (pagination == 0){
                            catelogArray.clear();
                            searchActivityAdepter.notifyDataSetChanged();
                        }
                        // Records are added only when status is the string "true"; otherwise the
                        // list stays as it is, already emptied if this was page 0.
                        if (response.getStatus().equals("true")) {
                            if (response.getData().size() == 0){
                                isDataEmaty = true;
                                lstProduct.setHasMoreItems(false);
                            }else {
                                // For example, if the first page of a search has 20 records,
                                // pagination becomes 1 and 20 rows show. If page 1 is then empty,
                                // isDataEmaty becomes true and paging stops at 20 rows.
                                pagination++;
                                catelogArray.addAll(response.getData());

                            }

                            // The no-result message appears only when the whole list is empty, not
                            // when just a later page is empty.
                            if (catelogArray.size() == 0){
                                txtNoFound.setVisibility(View.VISIBLE);
                            }else {
                                txtNoFound.setVisibility(View.GONE);
                            }
                            lstProduct.onFinishLoading(true,catelogArray);
                            searchActivityAdepter.notifyDataSetChanged();

                        }
                    } catch (Exception e)
                    {
                        // A null response from parseResponse throws at the status check and is
                        // logged here.
                        Log.d(TAG, "onSuccess: "+e);
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse)
                {
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    // pagination and isDataEmaty are not changed on failure, so the next call asks
                    // for the same page again.
                    lstProduct.onFinishLoading(true, catelogArray);
                }
                @Override
                protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    // Null for failure bodies, empty bodies or JSON that cannot be parsed;
                    // onSuccess then throws on the null and logs it.
                    if (!isFailure)
                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
                            }
                        } catch (Exception e) {
                        }
                    return null;
                }
                @Override
                public void onStart()
                {
                    super.onStart();
                }
                @Override
                public void onFinish()
                {
                    // The loader is stopped in onFinish, which the handler calls after both
                    // success and failure.
                    stopLoading();
                    super.onFinish();
                }
            });

        }
        catch (Exception e) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A Handler created here uses the main thread's looper, so the runnable runs on the UI
        // thread after the 800 ms delay.
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The flag is cleared before the intent starts, so one share request fires only
                // once even if onResume runs again.
                if (MainActivity.SharOrNot == true) {
                    Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // The target package is read from preferences; if no activity there handles
                    // ACTION_SEND, the catch below shows a toast instead.
                    whatsappIntent.setPackage(pref.getString("SharingPackegName"));
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        handler.postDelayed(runnable,800);
    }
}
