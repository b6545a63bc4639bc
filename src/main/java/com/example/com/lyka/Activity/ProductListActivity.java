/*
 * Shows the products of one catalog picked on another screen and lets the user share or download
 * them with a marked-up price. onCreate copies the chosen catalog from the search, popular or home
 * list into the static catelogArray, builds a description header from it, and starts
 * WebServiceCall to fill the static productArray behind the list adapter. The Download and Share
 * buttons open Dilog, which needs productArray to be filled. Its OK button builds the share text,
 * stores it in MainActivity.shareText and starts an image task. For WhatsApp it also sets
 * MainActivity.SharOrNot, which onResume checks after a delay to send the text.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.ProductListAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.SetGet.Product;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {
    private static final String TAG = "ProductListActivity";
    int position;
    String catalogId;
    private ListView lstProductList;
    /**
     * Static, so it outlives this activity and is shared with the adapter built in findViews; it
     * is cleared in onCreate and again on each successful response.
     */
    public static ArrayList<ProductArray> productArray = new ArrayList<>();
    public static boolean SharOrNot = false;
    public static boolean ShareHomeFragment = false;
    public static boolean ShareCatlog = false;
    RelativeLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ImageView fab;
    ProductListAdepter productListAdepter;
    View header;
    private LinearLayout MainlayoutHeder, MainlayoutHedare;
    private TextView txtDecribtionHeder;
    private ImageView imgCopyHeder;
    String catlogName;
    String activity;
    TextView txtDownload, txtShare;
    String CName, Cprice, CBrand, Cdescribtion;
    String Describtion = "";
    Connectivity cd;
    /**
     * Holds exactly one catalog, copied by onCreate, so every read of index 0 or position 0
     * reaches that catalog.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    /**
     * Any broadcast with the action "finish" closes this screen while it is registered.
     */
    public BroadcastReceiver finishActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);
        // Registered here and unregistered in onDestroy; both calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(finishActivity, new IntentFilter(
                "finish"));
        catalogId = getIntent().getStringExtra("CatlogId");
        try {
            catlogName = getIntent().getStringExtra("CategoryName");
            activity = getIntent().getStringExtra("activityname");
            position = getIntent().getIntExtra("position", 0);
            findViews();
            // Clearing first keeps the selected catalog at index 0, where CreateDescribtion and
            // Dilog read it.
            catelogArray.clear();
            // The "activityname" extra selects the source list, and "position" indexes into it;
            // any value other than "search" or "populer" falls back to HomeFragment's list.
            if (activity.equals("search")) {
                catelogArray.add(SearchCatlogActivity.catelogArray.get(position));
            } else if (activity.equals("populer")) {
                catelogArray.add(PopulerFragment.catelogArray.get(position));
            } else {
                catelogArray.add(HomeFragment.catelogArray.get(position));
            }
            // Must run after catelogArray is filled, because CreateDescribtion reads index 0.
            Describtion = CreateDescribtion();

            header = getLayoutInflater().inflate(R.layout.product_decribtion, null);
            MainlayoutHeder = header.findViewById(R.id.MainlayoutHeder);
            txtDecribtionHeder = header.findViewById(R.id.txtDecribtionHeder);
            txtDownload = header.findViewById(R.id.btnDownload);
            txtShare = header.findViewById(R.id.btnShare);
            imgCopyHeder = header.findViewById(R.id.imgCopyHeder);
            // The description header scrolls with the list as its first row, above the products.
            lstProductList.addHeaderView(header);
            txtDecribtionHeder.setText(Describtion + "");
            txtTitle.setText(catlogName);

            DinamicApi.overrideFontsBolt(getApplicationContext(), MainlayoutHeder);

            // Rebuilds the text on each click instead of reusing Describtion, because Dilog's OK
            // handler overwrites that field with the priced share text.
            imgCopyHeder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion());
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(getApplicationContext(), "Copy To ClipBoard",
                            Toast.LENGTH_SHORT).show();
                }
            });
            // Download and Share both open the price dialog for the first product; only the share
            // tag differs ("other" versus "whatsapp").
            txtDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cd.isConnected(getApplicationContext())) {
                        Dilog(0, "other");
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cd.isConnected(getApplicationContext())) {
                        Dilog(0, "whatsapp");
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            // If any setup step throws, the rest of the header setup is skipped, and backpress
            // makes the back action reopen MainActivity. The product request below still runs.
            backpress = true;
            Log.d(TAG, "onCreate: " + e);
        }
        // Empties products left from an earlier visit, so the list shows nothing until the new
        // response arrives.
        productArray.clear();
        WebServiceCall();
        setFont(Mainlayout, false);
    }

    /**
     * Builds the header and clipboard text from the single catalog, adding a line only for each
     * non-empty field, in the order name, brand, price, then the free description. It also stores
     * the result in the Describtion field and assigns the CName, CBrand, Cprice and Cdescribtion
     * fields.
     */
    public String CreateDescribtion() {
        Describtion = "";
        CName = catelogArray.get(0).getCataloguename();
        CBrand = catelogArray.get(0).getBrandName();
        Cdescribtion = catelogArray.get(0).getDescription();
        Cprice = catelogArray.get(0).getRate();
        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }
        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }
        if (!Cprice.equals("")) {
            Describtion = Describtion + "Price : " + Cprice + "\n";
        }
        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + Cdescribtion + "\n\n";
        }
        return Describtion;
    }

    /**
     * Same as CreateDescribtion but without the price line, because Dilog's OK handler appends the
     * marked-up total in its place.
     */
    public String CreateDescribtionShare() {
        Describtion = "";
        CName = catelogArray.get(0).getCataloguename();
        CBrand = catelogArray.get(0).getBrandName();
        Cdescribtion = catelogArray.get(0).getDescription();
        Cprice = catelogArray.get(0).getRate();
        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }
        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }
        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + Cdescribtion + "\n\n";
        }
        return Describtion;
    }


    private void findViews() {

        fab = findViewById(R.id.fab);
        Mainlayout = findViewById(R.id.Mainlayout);
        backButtan = findViewById(R.id.backButtan);
        txtTitle = findViewById(R.id.txtTitle);
        lstProductList = findViewById(R.id.lstProductList);

        // The adapter keeps a reference to the static productArray, so WebServiceCall only needs
        // to call notifyDataSetChanged after refilling it.
        productListAdepter = new ProductListAdepter(ProductListActivity.this, productArray);
        lstProductList.setAdapter(productListAdepter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sends a "whatsappShare" broadcast with no extras; any registered receiver for that
        // action handles it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("whatsappShare");
                sendBroadcast(broadcastIntent);
            }
        });
    }

    /**
     * Both callers pass position 0. It indexes the single catalog in catelogArray and the first
     * product in productArray, so it opens only once productArray holds the response from
     * WebServiceCall. share is "whatsapp" for the share button; any other value takes the download
     * path.
     */
    public void Dilog(final int position, final String share) {
        // Returns without showing anything while the product request has not yet filled
        // productArray.
        if (productArray.size() <= position) return;
        final Dialog dailog;
        dailog = new Dialog(ProductListActivity.this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        final LinearLayout layout = dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = dailog.findViewById(R.id.txtCancle);
        final TextView txtOk = dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(getApplicationContext(), layout);

        // Fixed-amount markup: while this field has text, the percentage field is disabled, so
        // only one pricing mode applies at a time.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    // Adds the typed amount to the product rate; for example, a rate of 500 and an
                    // entry of 50 show 550. Clearing the field restores the plain rate and
                    // re-enables the percentage field.
                    int rate = Integer.parseInt(s.toString());
                    int totleprice = Integer.parseInt(ProductListActivity.productArray.get(position).getRate()) + rate;
                    txtTotleprice.setText("" + totleprice);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(ProductListActivity.productArray.get(position).getRate());
                }
            }
        });
        // Percentage markup, which disables the fixed-amount field while it holds text.
        txtmarginPrice.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int margin = Integer.parseInt(s.toString());
                    int price = Integer.parseInt(ProductListActivity.productArray.get(position).getRate());
                    // margin is a percentage of the price, in whole units
                    int catlogPrice = price + margin * price / 100;
                    // The multiply happens before the integer divide; for example, price 499 and
                    // margin 15 give 15*499=7485, then 7485/100=74, so the total is 573.
                    txtTotleprice.setText("" + catlogPrice);
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(ProductListActivity.productArray.get(position).getRate());
                }
            }
        });

        // Both labels start at the plain rate, so pressing OK with neither field filled shares the
        // unmarked price.
        txtCatlogPrice.setText("Price : " + productArray.get(position).getRate());
        txtTotleprice.setText(productArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dailog.cancel();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared first, so an offline press leaves no stale text for onResume to send.
                MainActivity.shareText = "";
                List<String> list = new ArrayList<>();
                // Connectivity is checked again here, because the network may have dropped while
                // the dialog was open.
                if (cd.isConnected(getApplicationContext())) {
                    // Builds full image URLs by prefixing each stored image path with
                    // DinamicApi.apiImage.
                    for (int j1 = 0; j1 < catelogArray.get(position).getImages().size(); j1++) {
                        list.add(DinamicApi.apiImage + catelogArray.get(position).getImages().get(j1).getImagepath());
                    }
                    String s = CreateDescribtionShare();
                    String totlePrice = txtTotleprice.getText().toString();
                    if (share.equals("whatsapp")) {
                        Describtion = s + "*Price : \u20B9" + totlePrice + " /-*";
                    } else {
                        Describtion = s + "Price : \u20B9" + totlePrice + " /-";
                    }
                    // MainActivity.shareText carries the text across the image share. onResume
                    // reads it once the user returns.
                    MainActivity.shareText = Describtion;
                    dailog.cancel();
                    // For WhatsApp, SharOrNot tells onResume to send the text once the image share
                    // returns. The other path copies the text to the clipboard instead of sending
                    // it.
                    if (share.equals("whatsapp")) {
                        new ShareImageTask(list).execute();
                        MainActivity.SharOrNot = true;
                    } else {
                        new OtherShare(list).execute();
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("Copy To ClipBoard", Describtion);
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(getApplicationContext(), "Catalog description Copy To ClipBoard",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dailog.show();
    }


    /**
     * Requests the products of catalogId for the stored role and user ids; the key, catalogue and
     * ids all go as query parameters. startLoading here is balanced by stopLoading in onFinish.
     */
    public void WebServiceCall() {
        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("catalogue", catalogId);
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {
            // Connection timeout of 50000 ms, that is 50 seconds.
            client.setConnectTimeout(50000);

            client.get(DinamicApi.api + "Product/GetProduct", params, new BaseJsonHttpResponseHandler<Product>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Product response) {
                    // Clears before checking the status, so a response that is not "true" leaves
                    // the list empty.
                    productArray.clear();
                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                    try {
                        // A null response from parseResponse or any exception thrown while reading
                        // the data is caught, which leaves the list empty.
                        if (response.getStatus().equals("true")) {
                            productArray.addAll(response.getData());
                            // Replaces the title from the CategoryName extra with the catalogue
                            // name on the first product.
                            txtTitle.setText(productArray.get(0).getCataloguename());
                            productListAdepter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Product errorResponse) {
                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");

                }

                @Override
                protected Product parseResponse(String rawJsonData, boolean isFailure) throws
                        Throwable {
                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");

                    // Returns null for a failed request, an empty body or JSON that cannot be
                    // parsed, so onSuccess can receive null.
                    try {
                        if (isFailure == false && !rawJsonData.isEmpty())
                            return gsonUtils.getGson().fromJson(rawJsonData, Product.class);
                        else
                            return null;
                    } catch (Exception e1) {
                        return null;
                    }

                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    // Runs after both success and failure, so the loading indicator always closes.
                    stopLoading();
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Set only when onCreate setup throws. It makes back navigation open MainActivity and finish
     * this screen.
     */
    boolean backpress = false;

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(finishActivity);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After starting MainActivity, the call still falls through to the default back handling.
        if (backpress) {
            Intent inf = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(inf);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Handler handler = new Handler();
        // Waits 1000 ms after returning to this screen before checking whether a WhatsApp text
        // share is pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is reset before sending, so the text is offered once per OK press.
                if (MainActivity.SharOrNot) {
                    ShareHomeFragment = false;
                    Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    //WHATS APP
                    MainActivity.SharOrNot = false;
                    Intent intent = new Intent(
                            Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The target app package comes from the "SharingPackegName" preference. If no
                    // installed activity handles the intent, the catch shows a toast instead.
                    intent.setPackage(pref.getString("SharingPackegName"));
                    // Both branches send MainActivity.shareText; the ShareCatlog branch also
                    // resets that flag.
                    if (ShareCatlog) {
                        intent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                        ShareCatlog = false;
                    } else {
                        intent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared after sending, so a later resume cannot resend the same text.
                    MainActivity.shareText = "";
                }
            }
        }, 1000);
    }


}
