/*
 * Home screen with a paged catalogue list whose header row holds an ad slider and two filter
 * buttons. onCreateView binds the views and registers a "filter" broadcast receiver; if connected,
 * it loads catalogue page 0 and the ads. WebServiceCall builds each page request from the
 * pagination counter, the category and subcategory ids kept in preferences, and a brand id. Each
 * non-empty page is appended to the static catelogArray, advances pagination and replaces
 * brandListArray, which the brand dialog shows later. The all-products button and a brand pick
 * both restart at page 0, an empty page stops load-more, and onResume may start a pending share
 * and check for an update.
 */
package com.example.com.lyka.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.SearchCatlogActivity;
import com.example.com.lyka.Adepter.BrandListAdapter;
import com.example.com.lyka.Adepter.HomeFragmentAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Ad;
import com.example.com.lyka.SetGet.AdDetail;
import com.example.com.lyka.SetGet.BrandList;
import com.example.com.lyka.SetGet.Catalog;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    /**
     * Backs the list adapter and is changed in place. It is static, so its items outlive this
     * fragment instance.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    public static HomeFragmentAdepter homeFragmentAdepter;
    /**
     * Replaced by the brand list of every non-empty catalogue page. It is read when the brand
     * dialog opens.
     */
    public static ArrayList<BrandList> brandListArray = new ArrayList<>();
    public static ArrayList<AdDetail> AdArray = new ArrayList<>();
    /**
     * Set once a page comes back empty. While true, load-more ends without a request until the
     * first page is asked for again.
     */
    boolean isDataEmaty = false;
    /**
     * Number of the next page to request. It starts at 0, goes up by one only for a non-empty
     * page, and every reset path sets it back to 0.
     */
    int pagination = 0;
    /**
     * The picked brand: "" for all. Load-more sends it again, so later pages keep the filter.
     */
    String brandId = "";
    Button btnAllFilter, btnCategoryFilter;
    View header;
    BrandListAdapter brandListAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private PagingListView lstProduct;
    private ImageView imgLogo, imgSearch;
    private RelativeLayout layoutToolbar, Mainlayout, MainlayoutHeder;
    private SwipeRefreshLayout swipeContainer;
    private TextView txtTitle, txtNoFound;
    Dialog dialog;
    /**
     * Version from the last catalogue reply with status "true". It stays 0 before that, so the
     * onResume update check shows nothing until a reply arrives.
     */
    int versionApi;

    SliderLayout sliderLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        findViews(v);

        // Runs on every view creation, so the first request sends "-1" for both category and
        // subcategory.
        pref.putString("categoryid", "-1");
        pref.putString("SubcategoryId", "-1");

        // A "filter" broadcast resets the paging state below. Unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter("filter"));

        txtTitle.setText("Home");

        // Without a connection nothing is requested and catelogArray is not cleared, so the list
        // shows any items left from an earlier instance.
        if (cd.isConnected(getActivity())) {
            catelogArray.clear();
            pagination = 0;
            brandId = "";
            WebServiceCall("");
            WebServiceCallAd();
        }

        DinamicApi.overrideFonts(getActivity(), Mainlayout);
        DinamicApi.overrideFonts(getActivity(), MainlayoutHeder);

        DinamicApi.overrideFonts(getActivity(), txtTitle);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registerReceiver in onCreateView. Without it the receiver stays
        // registered with the activity after the view is gone.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void findViews(View v) {

        Mainlayout = (RelativeLayout) v.findViewById(R.id.Mainlayout);

        // Inflated without a parent; it is added to the list as a header once the paging listener
        // is set.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_ad_header, null);
        MainlayoutHeder = (RelativeLayout) header.findViewById(R.id.mainlayout);
        sliderLayout = (SliderLayout) header.findViewById(R.id.slider);

        btnCategoryFilter = (Button) header.findViewById(R.id.btnCategoryFilter);
        btnAllFilter = (Button) header.findViewById(R.id.btnAllFilter);

        layoutToolbar = (RelativeLayout) v.findViewById(R.id.layoutToolbar);

        imgLogo = (ImageView) v.findViewById(R.id.imgLogo);

        txtTitle = (TextView) v.findViewById(R.id.txtTitle);

        imgSearch = (ImageView) v.findViewById(R.id.imgSearch);

        txtNoFound = (TextView) v.findViewById(R.id.txtNoFound);

        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);

        lstProduct = (PagingListView) v.findViewById(R.id.lstProduct);
        homeFragmentAdepter = new HomeFragmentAdepter(getActivity(), catelogArray);
        lstProduct.setAdapter(homeFragmentAdepter);

        // Pull-to-refresh is off; swipeContainer is only used to clear its refreshing indicator
        // after a reply.
        swipeContainer.setEnabled(false);

        // If an earlier page came back empty, finishing with false ends loading without a request.
        // Otherwise the next page is requested with the current brand filter.
        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                if (isDataEmaty) {
                    isDataEmaty = true;
                    HomeFragment.this.lstProduct.onFinishLoading(false, catelogArray);
                } else {
                    WebServiceCall(brandId);
                }
            }
        });

        lstProduct.addHeaderView(header);

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(i);
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), SearchCatlogActivity.class);
                startActivity(i);
            }
        });

        // Resets the category and subcategory preferences, the brand and the page, and empties the
        // list before the request. The list is therefore blank until page 0 arrives.
        btnAllFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnected(getActivity())) {

                    pref.putString("categoryid", "-1");
                    pref.putString("SubcategoryId", "-1");

                    catelogArray.clear();
                    pagination = 0;
                    brandId = "";
                    WebServiceCall("");
                }
            }
        });

        // Only opens the dialog when connected, so a brand pick can always send its request.
        btnCategoryFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnected(getActivity())) {

                    brandListDialog();
                }
            }
        });
    }

    /**
     * Resets paging and empties the list but sends no request itself. The category and subcategory
     * preferences are left as they are.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isDataEmaty = false;
            lstProduct.setHasMoreItems(true);
            pagination = 0;
            brandId = "";
            catelogArray.clear();
        }
    };

    /**
     * The brandId parameter shadows the field. Each caller passes either the field itself or a
     * value it has just stored there, so the two always match.
     */
    public void WebServiceCall(String brandId) {

        // A page-0 request clears the end-of-data flag, so load-more can fetch again after any
        // reset.
        if (pagination == 0) {
            isDataEmaty = false;
        }
        // A new RequestParams object, so values set by earlier calls are not sent again here.
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        // 0 for the first request after a reset; each page asks for 20 records.
        params.put("page", pagination);
        params.put("subcategory", pref.getString("SubcategoryId"));
        params.put("category", pref.getString("categoryid"));
        params.put("noofrecords", "20");
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));
        params.put("brandid", brandId);

        try {
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Catalogue/GetCatalogue", params, new BaseJsonHttpResponseHandler<Catalog>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Catalog response) {
                    // Ends the list's loading state before the body is read, and again once items
                    // are added.
                    stopLoading();
                    lstProduct.onFinishLoading(true, catelogArray);
                    swipeContainer.setRefreshing(false);
                    Log.e(TAG, "onSuccess() called with: " + "statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");


                    try {
                        // Clearing here, when the reply arrives rather than when the request is
                        // sent, keeps the old items on screen until page 0 of a new filter comes
                        // in. After a brand pick, for example, the earlier list stays visible
                        // until then.
                        if (pagination == 0) {
                            catelogArray.clear();
                        }

                        // A null response makes this throw; the catch logs it and leaves the list
                        // and pagination unchanged.
                        if (response.getStatus().equals("true")) {

                            // Every successful page updates the version and runs the update check,
                            // so a later page can show the dialog again.
                            versionApi = response.getVersion();
                            AlartUpdateDailog();

                            // An empty page does not advance pagination. The flag stops further
                            // requests until a reset.
                            if (response.getData().size() == 0) {

                                isDataEmaty = true;
                                lstProduct.setHasMoreItems(false);
                            } else {

                                // Only a non-empty page advances the counter: 20 items on page 0
                                // make the next load-more request page 1.
                                pagination++;
                                catelogArray.addAll(response.getData());

                                brandListArray.clear();
                                brandListArray.addAll(response.getBrand_list());

                                // The ad reply hides this same layout when there are no ads, so
                                // whichever reply arrives last decides whether it shows.
                                MainlayoutHeder.setVisibility(View.VISIBLE);
                            }
                            // Decided after this page is merged: a brand with no items on page 0
                            // leaves the list empty and shows the message.
                            if (catelogArray.size() == 0) {
                                txtNoFound.setVisibility(View.VISIBLE);
                            } else {
                                txtNoFound.setVisibility(View.GONE);
                            }

                            lstProduct.onFinishLoading(true, catelogArray);

                            homeFragmentAdepter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {

                        Log.e(TAG, "onSuccess: ");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Catalog errorResponse) {
                    // Pagination and the empty flag stay as they were, so a later load-more
                    // requests the same page again.
                    stopLoading();
                    lstProduct.onFinishLoading(true, catelogArray);
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                protected Catalog parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    stopLoading();
                    Log.e(TAG, "parseResponse() called with: " + "rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");

                    // Returns null for a failed request, an empty body or JSON that Gson cannot
                    // read. onSuccess then gets a null response, which its catch handles.
                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Catalog.class);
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

    /**
     * Shows the prompt only when the server's version is above this build's: 24 shows it, while 23
     * or the initial 0 do not. It runs from onResume and from every successful page, so the prompt
     * can appear more than once.
     */
    public void AlartUpdateDailog() {
        // version code of this build
        int versionCode = 23;

        if (versionApi > versionCode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Back and touches outside do not close it; only the Update button dismisses it.
            builder.setCancelable(false);
            builder.setTitle("Update available");
            builder.setMessage("Check out the latest version available of Google Play Store!");
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    launchMarket();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void launchMarket() {
        // Store link built from this app's package name. If no app can open it, a toast is shown
        // instead.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds only the key, to the params object the latest WebServiceCall created. Any parameters
     * still in it are sent with this request too.
     */
    public void WebServiceCallAd() {
        params.put("X-API-KEY", "YOUR_API_KEY");

        try {
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Ads/Ads", params, new BaseJsonHttpResponseHandler<Ad>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Ad response) {

                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        if (response.getStatus().equals("true")) {

                            AdArray.clear();
                            AdArray.addAll(response.getData());

                            // No ads hides the header layout. Otherwise each ad becomes one slide.
                            if (AdArray.size() == 0) {
                                MainlayoutHeder.setVisibility(View.GONE);
                            } else {

                                // Each slide's image URL is apiImage followed by the ad's image
                                // path. Auto-cycle at 3000 ms and the bottom-centre indicator are
                                // set inside the loop, so they are applied again for every ad.
                                for (int i = 0; i < AdArray.size(); i++) {
                                    DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());

                                    defaultSliderView.image(DinamicApi.apiImage + AdArray.get(i).getImage()).setScaleType(BaseSliderView.ScaleType.CenterCrop);


                                    defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                        @Override
                                        public void onSliderClick(BaseSliderView slider) {

                                        }
                                    });
                                    sliderLayout.addSlider(defaultSliderView);

                                    sliderLayout.startAutoCycle(3000, 3000, true);
                                    sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                                }
                            }

                            homeFragmentAdepter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {

                        Log.e(TAG, "Exception: " + ex);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Ad errorResponse) {

                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                protected Ad parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");

                    if (!isFailure) {
                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Ad.class);
                            }
                        } catch (Exception ex) {
                        }
                    }
                    return null;
                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs 800 ms after resume. It shares the text MainActivity left in shareText when
        // SharOrNot is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (MainActivity.SharOrNot) {

                    Toast.makeText(getActivity(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    // Cleared before launching, so a later resume does not share the same text
                    // again.
                    MainActivity.SharOrNot = false;

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // Target package comes from the SharingPackegName preference. If nothing in
                    // that package handles ACTION_SEND, the catch shows a toast.
                    i.setPackage(pref.getString("SharingPackegName"));
                    i.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);

                    try {
                        getActivity().startActivity(i);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared whether or not the share launched.
                    MainActivity.shareText = "";
                }
            }
        }, 800);
        // Uses the last version seen, so after one reply above this build's version the prompt
        // returns on each resume.
        AlartUpdateDailog();
    }

    /**
     * Lists the brands from the latest non-empty catalogue page in a dialog 100 pixels narrower
     * than the screen: a 1080-pixel-wide screen gives a 980-pixel dialog. Picking a brand reloads
     * from page 0 with that brand and closes the dialog.
     */
    protected void brandListDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_brand_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int dialogWidth = screenWidth - 100;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        // Copies the current window attributes first, so only width and height change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (dialogWidth);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        RecyclerView rvBrandList = (RecyclerView) dialog.findViewById(R.id.rvBrandList);

        mLayoutManager = new LinearLayoutManager(getActivity());
        rvBrandList.setLayoutManager(mLayoutManager);


        brandListAdapter = new BrandListAdapter(getActivity());
        rvBrandList.setAdapter(brandListAdapter);

        // Empty if no non-empty catalogue page has arrived yet, and then the dialog shows no
        // brands.
        brandListAdapter.addAll(brandListArray);
        brandListAdapter.setEventListener(new BrandListAdapter.EventListener() {
            @Override
            public void onClick(String BrandId) {
                // Restarts at page 0 so the reply replaces the list. The brand id is kept for
                // the pages that load-more asks for.
                pagination = 0;
                brandId = BrandId;
                WebServiceCall(BrandId);
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
