/*
 * Shows a paged list of popular catalogues. onCreateView resets the paging state and asks for page
 * 0 when online, and the PagingListView's load-more callback asks for each later page through
 * WebServiceCall. Each successful response appends its items to the static catelogArray, which the
 * adapter reads directly, so notifyDataSetChanged is enough to redraw. The page counter only
 * advances on a non-empty page, and the first empty page sets isDataEmaty and tells the list there
 * is nothing more, which ends paging.
 */
package com.example.com.lyka.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Adepter.PopulerFragmentAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Catalog;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class PopulerFragment extends BaseFragment {
    private static final String TAG = "PopulerFragment";

    private RelativeLayout Mainlayout, layoutToolbar;
    private ImageView imgLogo, imgSearch;
    private TextView txtTitle, txtNoFound;

    private PagingListView lstProduct;
    PopulerFragmentAdepter populerFragmentAdepter;

    private SwipeRefreshLayout swipeContainer;
    // set once the server returns an empty page, stops further paging requests
    boolean isDataEmaty = false;
    /**
     * Static, so the list outlives this fragment and is shared by every instance; the adapter
     * built in findViews holds this same list object, so additions here show up in the adapter.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<CatalogArray>();

    /**
     * Zero-based page index sent as "page"; it counts the non-empty pages received so far, e.g.
     * after two pages of 20 it is 2 and the next request asks for page 2.
     */
    int pagination = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        findViews(view);

        txtTitle.setText("Popular");
        // When offline nothing is cleared or requested, so the list keeps whatever the static
        // array still holds from an earlier view.
        if (Connectivity.isConnected(getActivity())) {
            // Reset before the first request so a new view starts at page 0 with paging allowed
            // again.
            catelogArray.clear();
            pagination = 0;
            isDataEmaty = false;
            WebServiceCall();
        }


        DinamicApi.overrideFonts(getActivity(), Mainlayout);
        DinamicApi.overrideFonts(getActivity(), txtTitle);
        return view;
    }

    private void findViews(View view) {
        Mainlayout = (RelativeLayout) view.findViewById(R.id.Mainlayout);
        layoutToolbar = (RelativeLayout) view.findViewById(R.id.layoutToolbar);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        imgSearch = (ImageView) view.findViewById(R.id.imgSearch);
        txtNoFound = (TextView) view.findViewById(R.id.txtNoFound);

        imgSearch.setVisibility(View.GONE);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        lstProduct = (PagingListView) view.findViewById(R.id.lstProduct);
        populerFragmentAdepter = new PopulerFragmentAdepter(getActivity(), catelogArray);
        lstProduct.setAdapter(populerFragmentAdepter);
        // Pull-to-refresh stays off; swipeContainer is only used to clear its refreshing indicator
        // after a response.
        swipeContainer.setEnabled(false);

        // Called by the list when it wants more rows; once an empty page has been seen it reports
        // no more items instead of calling the server again.
        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                if (isDataEmaty) {
                    isDataEmaty = true;
                    lstProduct.onFinishLoading(false, catelogArray);
                } else {
                    WebServiceCall();
                }
            }
        });


        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds the query for the current page (20 records, popular only, plus the stored role and
     * user id) and sends it asynchronously; pagination is read now but only advanced in onSuccess,
     * so a second call before the first answers asks for the same page.
     */
    public void WebServiceCall() {
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("page", pagination);
        params.put("noofrecords", "20");
        params.put("popular", "1");
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Catalogue/GetCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response) {
                    lstProduct.onFinishLoading(true, catelogArray);
                    swipeContainer.setRefreshing(false);
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        // A response for page 0 replaces the list instead of adding to what an
                        // earlier view left in the shared static array.
                        if (pagination == 0) {
                            catelogArray.clear();
                        }

                        // Only the exact string "true" counts; any other status leaves the list
                        // and empty-state text unchanged. A null response from parseResponse
                        // throws here and is swallowed by the catch, with the same result.
                        if (response.getStatus().equals("true")) {

                            // An empty page ends paging without advancing the counter; otherwise
                            // the counter moves on, e.g. from 0 to 1 after the first 20 items.
                            if (response.getData().size() == 0) {
                                isDataEmaty = true;
                                lstProduct.setHasMoreItems(false);
                            } else {
                                pagination++;
                                catelogArray.addAll(response.getData());

                            }
                            // Checks the whole accumulated list, not the last page, so the
                            // empty-state text appears only when nothing has been loaded.
                            if (catelogArray.size() == 0) {
                                txtNoFound.setVisibility(View.VISIBLE);
                            } else {
                                txtNoFound.setVisibility(View.GONE);
                            }

                            lstProduct.onFinishLoading(true, catelogArray);
                            populerFragmentAdepter.notifyDataSetChanged();
                        }
                    } catch (Exception ignore) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse) {
                    // Releases the list's loading state; pagination is unchanged, so a later load
                    // retries the same page.
                    lstProduct.onFinishLoading(true, catelogArray);

                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
                            }
                        } catch (Exception ee) {
                            Log.e(TAG, "ee  " + ee);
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
        } catch (Exception ignore) {
        }

    }


}
