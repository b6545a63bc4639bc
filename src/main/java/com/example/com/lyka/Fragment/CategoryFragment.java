/*
 * Shows a grid of categories loaded from the category/GetCategory endpoint, with an extra "All
 * product" entry at the front. onCreateView inflates the layout and calls findViews. findViews
 * binds the views, builds the adapter over subCategoryDetail, sends the request and makes the logo
 * open LykaProfileActivity. A successful reply fills two lists: the static
 * CategorySubCategoryArray gets only the server's items, while subCategoryDetail, which backs the
 * grid, gets the same items with the "All product" entry at index 0. The adapter has to exist
 * before the request is sent, because the reply calls notifyDataSetChanged on it.
 */
package com.example.com.lyka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Adepter.CategoryFragmentAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Category;
import com.example.com.lyka.SetGet.CategoryArray;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.HeaderFooterGridView;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment {

    private static final String TAG = "CategoryFragment";
    /**
     * Static list that only ever holds the server's categories, never the "All product" entry.
     * Every successful reply clears it first, even a reply whose status is not "true".
     */
    public static ArrayList<CategoryArray> CategorySubCategoryArray = new ArrayList<>();
    /**
     * Static, and replaced by a new adapter each time findViews runs.
     */
    public static CategoryFragmentAdepter CategorySubCategoryFragmentAdepter;
    private TextView txtTitle;
    public static ImageView imgLogo;
    private LinearLayout Mainlayout;
    private com.example.com.lyka.utils.HeaderFooterGridView lstCategory;

    /**
     * The same list object the adapter was built with, so it is changed in place and never
     * reassigned.
     */
    ArrayList<CategoryArray> subCategoryDetail = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.category_fragment, container, false);
        findViews(v);
        // Runs after findViews because Mainlayout is only assigned there.
        setFont(Mainlayout, false);
        return v;
    }

    private void findViews(View v) {

        Mainlayout = (LinearLayout) v.findViewById(R.id.Mainlayout);

        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        imgLogo = (ImageView) v.findViewById(R.id.imgLogo);
        lstCategory = (HeaderFooterGridView) v.findViewById(R.id.lstCategory);

        // Built before WebServiceCall so the reply's notifyDataSetChanged has an adapter to
        // refresh.
        CategorySubCategoryFragmentAdepter = new CategoryFragmentAdepter(getActivity(), subCategoryDetail);
        lstCategory.setAdapter(CategorySubCategoryFragmentAdepter);

        WebServiceCall();

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Adds the key, role id and user id to the inherited params and sends a GET. The reply arrives
     * later through the handler below. Exceptions thrown while setting up the request are
     * swallowed.
     */
    public void WebServiceCall() {

        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {
            // 50000 ms, so the connection attempt may take up to 50 seconds.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "category/GetCategory", params, new BaseJsonHttpResponseHandler<Category>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Category response) {

                    // Runs before the status check, so a reply with status other than "true" still
                    // empties this list.
                    CategorySubCategoryArray.clear();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // A null response, which parseResponse returns for a failed or unreadable
                        // reply, makes getStatus throw. The catch logs it, and the grid keeps its
                        // old items.
                        if (response.getStatus().equals("true")) {

                            // Uses the id "-1", the same value HomeFragment writes to the
                            // categoryid preference when no category is picked.
                            CategoryArray allProducts = new CategoryArray();
                            allProducts.setCategoryid("-1");
                            allProducts.setCategoryname("All product");
                            allProducts.setImage("url");

                            CategorySubCategoryArray.addAll(response.getData());
                            // Clearing first stops repeated replies from duplicating cells. The
                            // "All product" entry is inserted last, at index 0, so it leads the
                            // grid: 5 server categories give 6 cells.
                            subCategoryDetail.clear();
                            subCategoryDetail.addAll(response.getData());
                            subCategoryDetail.add(0, allProducts);

                            CategorySubCategoryFragmentAdepter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, "onSuccess: " + ex);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Category errorResponse) {

                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");

                }

                // Returns null on a failed request, an empty body or unparsable JSON, and logs
                // the parse exception.
                @Override
                protected Category parseResponse(String rawJsonData, boolean isFailure) throws Throwable {

                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Category.class);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "ee  " + ex);
                        }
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
        } catch (Exception ex) {
        }
    }
}
