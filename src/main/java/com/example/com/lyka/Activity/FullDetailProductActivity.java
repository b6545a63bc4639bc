/*
 * Shows one catalog's products on a detail screen. onCreate copies the chosen catalog from the
 * search or home list, WebServiceCall fetches its products, and setProduct fills the views for
 * whichever product is picked. The product on screen is tracked by productPosition and the chosen
 * variant by variant. The add-to-cart handler uses both to append a line to a cart persisted under
 * "AddtoCartArray", which holds one vendor's products at a time. Sharing runs in two steps:
 * EncodingTask downloads and sends the images, then onResume sends the stored text.
 */
package com.example.com.lyka.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.PinCodeListAdepter;
import com.example.com.lyka.Adepter.ProductAdepter;
import com.example.com.lyka.Adepter.ProductImageAdepter;
import com.example.com.lyka.Adepter.ProductVariantAdepter;
import com.example.com.lyka.Adepter.RatingAdapter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.SetGet.Courier;
import com.example.com.lyka.SetGet.CourierDetail;
import com.example.com.lyka.SetGet.Product;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class FullDetailProductActivity extends BaseActivity {
    private LinearLayout mainlayout, layoutvariant, layoutCart, layoutContinue, layCodAvailbale;
    ProgressBar progressBar;
    private ImageView imgviewMain, imgMoreProduct, backButtan;
    private RecyclerView recyclerViewProductImage, recyclerViewProduct, recyclerVeriant;
    private LinearLayout layoutMoreProcurt;
    private LinearLayout layoutProduct;
    private TextView txtDetail, txtTitle, txtProduct, txtPrice, txtShipping, txtAvelible, txtDispatched, txtRetunAccepted, btnAdtoCart, btnShare;
    private TextView txtStoreName, txtAvelibleVariant, txtMRP, txtDiscount, txtMoreProductCount, btnShareCatalog, txtCheckPinavailibilty,
            btnCheckout, btnContinue, txtViewReview;
    private TextView txtProductName, txtMainPrice, txtProductDescribtion, txtRating, txtPinCodeSubmitBtn, txtCodCharge;
    private EditText txtPinCode;
    private RatingBar productratingBar;

    ProductImageAdepter productImageAdepter;
    ProductAdepter productAdepter;
    ProductVariantAdepter productVariantAdepter;
    /**
     * Products of the current catalog, refilled by each successful WebServiceCall; productPosition
     * and the adapters index into it. Being static, it outlives this activity instance.
     */
    public static ArrayList<ProductArray> productArray = new ArrayList<>();
    /**
     * Courier options for the last pin code lookup. It is cleared at the start of every reply, so
     * a rejected or empty reply leaves it empty.
     */
    public static ArrayList<CourierDetail> pincodeArray = new ArrayList<>();
    /**
     * Holds one catalog, copied in onCreate; the catalog share button reads it at index 0, as does
     * CreateDescribtionCatalog.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    /**
     * In-memory copy of the cart. The add-to-cart handler reloads it from the persisted
     * "AddtoCartArray" record before each add, and AddProductInAddtoCart writes the whole list
     * back.
     */
    public static ArrayList<AddtoCart> addToCartarray = new ArrayList<>();
    /**
     * Scratch list that CheckVariantAllProdcut and setProduct overwrite with a product's variant
     * list before they count stock.
     */
    public static ArrayList<Type> type = new ArrayList<>();


    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Share text under construction. Each description builder resets it, and the OK handlers then
     * append the price and shipping lines.
     */
    String Describtion = "";
    public static int selectedPos;

    String catalogId, catlogName, CName, CBrand, Cdescribtion, Cshortdescribtion, activity;
    /**
     * Index of the chosen catalog in the list named by the "activityname" extra; defaults to 0
     * when the extra is absent.
     */
    int position;
    /**
     * Index in productArray of the product on screen. Only setProduct sets it; the cart, share and
     * image-loading code read it.
     */
    int productPosition = 0;
    Dialog dialogpincode;
    PinCodeListAdepter pinCodeListAdepter;
    /**
     * Courier id from the last pick in the pin code dialog. It stays empty when no pick was made
     * and is copied into each new cart line.
     */
    String couriarId = "";
    String couriarPrice = "";
    /**
     * True when the current product and variant are already in the cart; set by the duplicate scan
     * in the add-to-cart handler.
     */
    boolean checkProductCart = false;
    /**
     * Name of the chosen variant. Empty means none, which blocks adding to cart; setProduct clears
     * it and ProductVariyant sets it.
     */
    String variant = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail_page_activity);
        // The extras name the catalog and say which list the caller used: "search" picks the
        // search screen's list, and any other value picks the home list.
        catalogId = getIntent().getStringExtra("CatlogId");
        catlogName = getIntent().getStringExtra("CategoryName");
        activity = getIntent().getStringExtra("activityname");
        position = getIntent().getIntExtra("position", 0);

        // Cleared first, so the list holds only this screen's catalog whatever an earlier screen
        // left in the static list.
        catelogArray.clear();
        if (activity.equalsIgnoreCase("search")) {
            catelogArray.add(SearchCatlogActivity.catelogArray.get(position));
        } else {
            catelogArray.add(HomeFragment.catelogArray.get(position));
        }

        ViewGroup vg = (ViewGroup) findViewById(R.id.mainlayout);
        setMyFont(vg);

        // findViews must run first, because ClickEvent and the response handlers use the bound
        // fields.
        findViews();
        // ClickEvent only wires listeners. The product data arrives later from WebServiceCall, so
        // the handlers read productArray at click time.
        ClickEvent();
        WebServiceCall();

    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        layoutvariant = (LinearLayout) findViewById(R.id.layoutvariant);
        layoutCart = (LinearLayout) findViewById(R.id.layoutCart);
        layoutContinue = (LinearLayout) findViewById(R.id.layoutContinue);
        layCodAvailbale = (LinearLayout) findViewById(R.id.layCodAvailbale);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgviewMain = (ImageView) findViewById(R.id.imgviewMain);
        recyclerViewProductImage = (RecyclerView) findViewById(R.id.recyclerViewProductImage);
        layoutMoreProcurt = (LinearLayout) findViewById(R.id.layoutMoreProcurt);
        layoutProduct = (LinearLayout) findViewById(R.id.layoutProduct);
        imgMoreProduct = (ImageView) findViewById(R.id.imgMoreProduct);
        txtMoreProductCount = (TextView) findViewById(R.id.txtMoreProductCount);
        btnShareCatalog = (TextView) findViewById(R.id.btnShareCatalog);
        txtCheckPinavailibilty = (TextView) findViewById(R.id.txtCheckPinavailibilty);
        btnCheckout = (TextView) findViewById(R.id.btnCheckout);
        btnContinue = (TextView) findViewById(R.id.btnContinue);
        productratingBar = (RatingBar) findViewById(R.id.productratingBar);
        txtViewReview = (TextView) findViewById(R.id.txtViewReview);
        txtRating = (TextView) findViewById(R.id.txtRating);
        recyclerViewProduct = (RecyclerView) findViewById(R.id.recyclerViewProduct);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtMainPrice = (TextView) findViewById(R.id.txtMainPrice);
        txtProductDescribtion = (TextView) findViewById(R.id.txtProductDescribtion);
        txtMRP = (TextView) findViewById(R.id.txtMRP);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        txtCodCharge = (TextView) findViewById(R.id.txtCodCharge);
        txtPinCode = (EditText) findViewById(R.id.txtPinCode);
        txtPinCodeSubmitBtn = (TextView) findViewById(R.id.txtPinCodeSubmitBtn);
        recyclerVeriant = (RecyclerView) findViewById(R.id.recyclerVeriant);
        txtStoreName = (TextView) findViewById(R.id.txtStoreName);
        txtAvelibleVariant = (TextView) findViewById(R.id.txtAvelibleVariant);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        txtProduct = (TextView) findViewById(R.id.txtProduct);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtShipping = (TextView) findViewById(R.id.txtShipping);
        txtAvelible = (TextView) findViewById(R.id.txtAvelible);
        txtDispatched = (TextView) findViewById(R.id.txtDispatched);
        txtRetunAccepted = (TextView) findViewById(R.id.txtRetunAccepted);
        btnAdtoCart = (TextView) findViewById(R.id.btnAdtoCart);
        btnShare = (TextView) findViewById(R.id.btnShare);

        // The image and variant lists are horizontal strips with nested scrolling turned off.
        recyclerViewProductImage.setHasFixedSize(true);
        recyclerViewProductImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewProductImage.setNestedScrollingEnabled(false);

        recyclerVeriant.setHasFixedSize(true);
        recyclerVeriant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVeriant.setNestedScrollingEnabled(false);


        txtDetail.setTypeface(setBoldFont());
        txtProduct.setTypeface(setBoldFont());
        txtStoreName.setTypeface(setBoldFont());
        txtAvelibleVariant.setTypeface(setBoldFont());
        txtMoreProductCount.setTypeface(setBoldFont());
        txtProductName.setTypeface(setBoldFont());
        txtRating.setTypeface(setBoldFont());
        txtViewReview.setTypeface(setBoldFont());
        txtCheckPinavailibilty.setTypeface(setBoldFont());


        // The back arrow behaves like the system back key.
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Attaches the handlers for the product strip toggle, continue, checkout, pin code, both share
     * buttons and add to cart. Each acts on the state setProduct left behind: productPosition and
     * variant.
     */
    public void ClickEvent() {

        layoutMoreProcurt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap shows or hides the other-products strip.
                if (layoutProduct.getVisibility() == View.VISIBLE) {
                    layoutProduct.setVisibility(View.GONE);
                } else {
                    layoutProduct.setVisibility(View.VISIBLE);
                }
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue only closes this screen; the item is already saved in the cart.
                finish();
            }
        });
        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checkout sends a broadcast with action "finish" for any receiver registered for
                // it, then closes this screen.
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("finish");
                sendBroadcast(broadcastIntent);

                finish();
            }
        });

        txtPinCodeSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so blanks alone count as empty and no request is sent.
                if (txtPinCode.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter pincode", Toast.LENGTH_SHORT).show();
                } else {
                    GetPinCodeAveblity(txtPinCode.getText().toString().trim());
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the product on screen; DilogProduct derives its price from the role-based
                // rate.
                DilogProduct(productPosition);
            }
        });

        btnShareCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catalog list holds one entry, so index 0 is this screen's catalog.
                Dilog(0);
            }
        });

        btnAdtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding requires a chosen variant. Otherwise the variant row flashes red and a
                // toast asks for one.
                if (!variant.equalsIgnoreCase("")) {
                    // The in-memory list is replaced by the persisted cart, so the checks below
                    // see the saved cart rather than an older in-memory copy.
                    addToCartarray.clear();
                    SaveArraySatGet savedCart = savearray.getPersistAppUser(getApplicationContext(), "AddtoCartArray");
                    if (savedCart != null) {
                        if (savedCart.getAddtocart() != null) {
                            addToCartarray.addAll(savedCart.getAddtocart());
                            // An empty saved cart needs no vendor or duplicate check.
                            if (addToCartarray.size() == 0) {
                                AddProductInAddtoCart();
                            } else {
                                // The cart holds one vendor at a time, so comparing against the
                                // first line's vendor id decides the branch.
                                if (addToCartarray.get(0).getVender_id().equals(productArray.get(productPosition).getVender_id())) {
                                    checkProductCart = false;
                                    for (int i = 0; i < addToCartarray.size(); i++) {
                                        // A duplicate needs both the same product id and the same
                                        // variant name. The same product in another size is added
                                        // as a new line.
                                        if (addToCartarray.get(i).getProductid().equals(productArray.get(productPosition).getProductid())) {
                                            if (addToCartarray.get(i).getSize().equals(variant)) {
                                                checkProductCart = true;
                                                break;
                                            }
                                        }
                                    }

                                    // The flag is reset before each check, so an alert closed by
                                    // back or an outside tap leaves no stale duplicate.
                                    if (checkProductCart) {
                                        // Both buttons only reset the flag, so a duplicate is
                                        // never added a second time.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(FullDetailProductActivity.this);
                                        builder.setMessage("This Product already added from add to cart");
                                        builder.setCancelable(true);

                                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                checkProductCart = false;
                                            }
                                        });
                                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                checkProductCart = false;
                                            }
                                        });
                                        AlertDialog alert11 = builder.create();
                                        alert11.show();

                                    } else {
                                        AddProductInAddtoCart();
                                    }


                                } else {
                                    // Different vendor: Yes empties the cart and adds this
                                    // product, so the saved cart is overwritten with a single
                                    // line. No leaves the cart as it was.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FullDetailProductActivity.this);
                                    builder.setMessage("You can't add two different vendor's product into cart " + addToCartarray.get(0).getVender_name() + " and " + productArray.get(productPosition).getVender_name() + ". If you add this vender's product then other vender product will be remove into cart");
                                    builder.setCancelable(true);

                                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            addToCartarray.clear();
                                            AddProductInAddtoCart();

                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                                    AlertDialog alert11 = builder.create();
                                    alert11.show();
                                }
                            }
                        }

                    } else {
                        // With no saved record, the product is added to an empty list, which
                        // starts a new cart.
                        AddProductInAddtoCart();
                    }

                } else {
                    tintBackground();
                    Toast.makeText(FullDetailProductActivity.this, "Select any Variants", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Opens the price dialog for sharing the whole catalog, where position indexes catelogArray.
     * The user adds either a flat amount or a percentage to the catalog rate; typing in one field
     * disables the other, and the total shown goes into the shared text.
     */
    public void Dilog(int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);

        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context, mainlayout);

        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flat amount: total = amount + catalog rate, so 50 on a rate of 500 shows 550.
                // Clearing the field re-enables the percentage field and shows the plain rate.
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int c = Integer.parseInt(s.toString());
                    int d = c + Integer.parseInt(catelogArray.get(position).getRate());
                    txtTotleprice.setText("" + d);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int c = Integer.parseInt(s.toString());
                    // Integer math truncates the margin: 10 on a rate of 499 gives 4990 / 100 =
                    // 49, so the total shown is 548.
                    int d = Integer.parseInt(catelogArray.get(position).getRate());
                    // c is a percentage margin on the catalog rate
                    int e = d + (c * d) / 100;
                    txtTotleprice.setText("" + e);
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both labels start at the plain catalog rate until a margin is typed.
        txtCatlogPrice.setText("Price : " + catelogArray.get(position).getRate());
        txtTotleprice.setText(catelogArray.get(position).getRate());


        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.shareText = "";
                final List<String> img = new ArrayList<String>();
                // Offline, nothing is downloaded or shared; the margin dialog stays open and a
                // toast is shown.
                if (cd.isConnected(context)) {
                    // Each image path is prefixed with the image base URL to form the address
                    // EncodingTask fetches.
                    for (int j = 0; j < catelogArray.get(position).getImages().size(); j++) {
                        img.add(DinamicApi.apiImage + catelogArray.get(position).getImages().get(j).getImagepath());
                    }
                    final EncodingTask task = new EncodingTask(img);

                    // The progress dialog goes into the shared dialog field, because EncodingTask
                    // sets its maximum, advances it and dismisses it.
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    dialog.setCancelable(true);

                    // Cancelling the download clears SharOrNot and cancels the task. Neither the
                    // image share in onPostExecute nor the text share in onResume then happens.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot = false;
                            task.cancel(true);
                        }
                    });

                    dialog.show();

                    // The task starts before SharOrNot is set. onPostExecute runs on the main
                    // thread only after this click handler returns, so it sees the flag as true.
                    task.execute();
                    String d = CreateDescribtionCatalog();
                    String price = txtTotleprice.getText().toString();
                    // The description is stored in MainActivity.shareText so that onResume can
                    // send it as the text part once the image share returns.
                    Describtion = d + "Price : \u20B9" + price + " /-*";
                    Describtion = Describtion + "\n*Shipping Is Extra*";

                    MainActivity.shareText = Describtion;
                    MainActivity.SharOrNot = true;

                    // Only the margin dialog closes here; the progress dialog stays until the
                    // download ends or is cancelled.
                    dailog.cancel();
                } else {

                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dailog.show();
    }

    /**
     * The same price dialog as Dilog, but for the product at position. The base price is the rate
     * for role "4" and the seller rate otherwise, and it is re-read from productArray on every
     * keystroke.
     */
    public void DilogProduct(int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context, mainlayout);

        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    // Flat amount on the role-based price: 100 on a seller rate of 850 shows 950.
                    int c = Integer.parseInt(s.toString());
                    int m;
                    if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
                        m = Integer.parseInt(productArray.get(position).getRate());
                    } else {
                        m = Integer.parseInt(productArray.get(position).getSeller_rate());
                    }
                    int d = c + m;
                    txtTotleprice.setText("" + d);
                } else {
                    txtmarginPrice.setEnabled(true);
                    int m;
                    if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
                        m = Integer.parseInt(productArray.get(position).getRate());
                    } else {
                        m = Integer.parseInt(productArray.get(position).getSeller_rate());
                    }
                    txtTotleprice.setText("" + m);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    // Percentage with truncating integer math: 15 on 850 gives 12750 / 100 = 127,
                    // so the total shown is 977.
                    int c = Integer.parseInt(s.toString());
                    int d;
                    if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
                        d = Integer.parseInt(productArray.get(position).getRate());
                    } else {
                        d = Integer.parseInt(productArray.get(position).getSeller_rate());
                    }
                    int e = d + (c * d) / 100;
                    txtTotleprice.setText("" + e);
                } else {
                    txtPlusePrice.setEnabled(true);
                    int m;
                    if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
                        m = Integer.parseInt(productArray.get(position).getRate());
                    } else {
                        m = Integer.parseInt(productArray.get(position).getSeller_rate());
                    }
                    txtTotleprice.setText("" + m);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The starting price follows the same role rule as the two watchers.
        int i;
        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            i = Integer.parseInt(productArray.get(position).getRate());
        } else {
            i = Integer.parseInt(productArray.get(position).getSeller_rate());
        }

        txtCatlogPrice.setText("Price : " + i);
        txtTotleprice.setText("" + i);

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.shareText = "";
                final List<String> img = new ArrayList<String>();
                if (cd.isConnected(context)) {
                    // Images come from productPosition, the same index btnShare passes in as
                    // position.
                    for (int j = 0; j < productArray.get(productPosition).getImages().size(); j++) {
                        img.add(DinamicApi.apiImage + productArray.get(productPosition).getImages().get(j).getImagepath());
                    }
                    final EncodingTask task = new EncodingTask(img);

                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                    dialog.setCancelable(true);

                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot = false;
                            task.cancel(true);
                        }
                    });

                    dialog.show();

                    task.execute();
                    String d = CreateDescribtion();
                    String price = txtTotleprice.getText().toString();
                    // Unlike the catalog text, this price line ends in " /-" with no trailing
                    // asterisk.
                    Describtion = d + "Price : \u20B9" + price + " /-";
                    Describtion = Describtion + "\n*Shipping Is Extra*";
                    MainActivity.shareText = Describtion;

                    MainActivity.SharOrNot = true;
                    dailog.cancel();
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dailog.show();
    }


    /**
     * Builds a cart line from the product on screen, the chosen variant and the picked courier id,
     * appends it to the loaded cart, and persists the whole list under "AddtoCartArray". The
     * stored rate follows the role rule: rate for role "4", seller rate otherwise. Each new line
     * starts at quantity 1.
     */
    public void AddProductInAddtoCart() {
        AddtoCart addtoCart = new AddtoCart();
        addtoCart.setCatelogid(productArray.get(productPosition).getCatalogueid());
        addtoCart.setProductid(productArray.get(productPosition).getProductid());
        addtoCart.setCatelogname(productArray.get(productPosition).getCataloguename());
        addtoCart.setProductnname(productArray.get(productPosition).getProductname());
        addtoCart.setVender_id(productArray.get(productPosition).getVender_id());
        addtoCart.setVender_name(productArray.get(productPosition).getVender_name());
        addtoCart.setShippingcharges(productArray.get(productPosition).getShippingcharges());

        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            addtoCart.setRate(productArray.get(productPosition).getRate());
        } else {
            addtoCart.setRate(productArray.get(productPosition).getSeller_rate());
        }

        addtoCart.setTypes(productArray.get(productPosition).getTypes());
        addtoCart.setCourier_name(couriarId);
        addtoCart.setIscod(productArray.get(productPosition).getPayment_type());
        addtoCart.setCodCharge(productArray.get(productPosition).getCodcharge());
        addtoCart.setQuintity(1);
        addtoCart.setImages(productArray.get(productPosition).getImages());
        addtoCart.setSize(variant);
        addToCartarray.add(addtoCart);

        // The full list is saved, so it must already hold the earlier lines; the click handler
        // loads them first.
        SaveArraySatGet saveArray = new SaveArraySatGet();
        saveArray.setAddtocart(addToCartarray);
        savearray.persistAppUser(saveArray, getApplicationContext(), "AddtoCartArray");

        Toast.makeText(context, "Successfully add to cart ", Toast.LENGTH_SHORT).show();
        // setProduct resets the variant and shows the cart buttons, so the two layouts are
        // switched after it to show continue and checkout instead.
        setProduct(productPosition);
        layoutCart.setVisibility(View.GONE);
        layoutContinue.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the share text for the product on screen from its name, brand and description,
     * skipping any that are empty. For example, name "Shirt", an empty brand and description
     * "Cotton" give "Product Name : Shirt\nDescription : Cotton\n". The result is also left in
     * Describtion.
     */
    public String CreateDescribtion() {
        Describtion = "";
        CName = productArray.get(productPosition).getProductname();
        CBrand = productArray.get(productPosition).getBrand_name();
        Cdescribtion = productArray.get(productPosition).getDescription();

        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }
        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }

        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + "Description : " + Cdescribtion + "\n";
        }
        return Describtion;
    }

    /**
     * The catalog version reads the single catalog entry. It adds a short description line between
     * brand and description, each line only when its value is non-empty.
     */
    public String CreateDescribtionCatalog() {
        Describtion = "";
        CName = catelogArray.get(0).getCataloguename();
        CBrand = catelogArray.get(0).getBrand_name();
        Cdescribtion = catelogArray.get(0).getDescription();
        Cshortdescribtion = catelogArray.get(0).getShort_description();

        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }
        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }

        if (!Cshortdescribtion.equals("")) {
            Describtion = Describtion + "Short Description : " + Cshortdescribtion + "\n";
        }

        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + "Description : " + Cdescribtion + "\n";
        }

        return Describtion;
    }

    /**
     * Loads image number position of the product on screen into the main view; position indexes
     * that product's image list, not productArray. The progress bar stays visible until Picasso
     * reports success or error, so a failed load does not leave it showing.
     */
    public void ProductImageClick(int position) {
        progressBar.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(DinamicApi.apiImage + productArray.get(productPosition).getImages().get(position).getImagepath())
                .into(imgviewMain, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Switching product goes through setProduct, which also clears the chosen variant.
     */
    public void ProductClick(int position) {
        setProduct(position);
    }

    /**
     * Records the chosen variant's name for the cart and its index in commankey.selectedVariant,
     * then redraws the variant list.
     */
    public void ProductVariyant(String name, int selectedPosition) {
        variant = name;
        commankey.selectedVariant = selectedPosition;
        productVariantAdepter.notifyDataSetChanged();

    }

    /**
     * Fetches the products of catalogId, sending the role and user id. A "true" status fills
     * productArray, updates the catalog share button and shows product 0. Any other status, or a
     * true status with no products, shows a blocking alert whose button closes the screen.
     */
    public void WebServiceCall() {
        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("catalogue", catalogId);
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {

            // Allows up to 50 seconds to connect.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "Product/GetProduct", params, new BaseJsonHttpResponseHandler<Product>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Product response) {
                    // The list is cleared before the status check, so a rejected reply leaves no
                    // products from an earlier call.
                    productArray.clear();
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                    try {
                        // A null parse result makes this call throw; the catch below takes it,
                        // which leaves the list empty and shows no alert.
                        if (response.getStatus().equals("true")) {
                            productArray.addAll(response.getData());
                            CheckVariantAllProdcut();

                            if (productArray.size() == 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FullDetailProductActivity.this);
                                builder.setMessage("Product not available");
                                // The alert cannot be cancelled, so the only way out is its
                                // button, which closes the screen.
                                builder.setCancelable(false);

                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alert11 = builder.create();
                                alert11.show();
                            } else {

                                // The screen title comes from the first product's catalog name.
                                txtTitle.setText(productArray.get(0).getCataloguename());
                                setProduct(0);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FullDetailProductActivity.this);
                            builder.setMessage("Product not available");
                            builder.setCancelable(false);

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                    dialog.cancel();
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Product errorResponse) {
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");

                }

                @Override
                protected Product parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    if (!isFailure) {

                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Product.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                    // The loader is hidden in onFinish, which runs after both success and failure.
                    stopLoading();
                    super.onFinish();
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Counts variants with stock across all products, where stock is any quantity string other
     * than "0". With none in stock, or no variants at all, the catalog share button turns red and
     * is disabled; otherwise it is enabled with the share icon.
     */
    public void CheckVariantAllProdcut() {
        int inStock = 0;
        for (int i = 0; i < productArray.size(); i++) {
            // Each pass overwrites the shared type list.
            type = productArray.get(i).getTypes();
            for (int j = 0; j < type.size(); j++) {
                String stock = type.get(j).getQuantity();
                if (!stock.equals("0")) {
                    inStock++;
                }
            }
        }

        if (inStock == 0) {
            btnShareCatalog.setBackground(getResources().getDrawable(R.drawable.rounded_buttan_share_red));
            btnShareCatalog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_white, 0, 0, 0);
            btnShareCatalog.setEnabled(false);
        } else {
            btnShareCatalog.setBackground(getResources().getDrawable(R.drawable.rounded_buttan_share));
            btnShareCatalog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.whatsapp_small_ic, 0, 0, 0);
            btnShareCatalog.setEnabled(true);
        }
    }


    /**
     * Shows the product at position. It resets the cart buttons and variant choice, rebuilds the
     * image and variant strips, and fills prices, COD, reviews and shipping text. The product
     * strip adapter is made once and only refreshed after that, since it shows the same
     * productArray.
     */
    public void setProduct(int position) {

        layoutCart.setVisibility(View.VISIBLE);
        layoutContinue.setVisibility(View.GONE);
        // -1 means no variant is highlighted, and none is chosen.
        commankey.selectedVariant = -1;
        variant = "";
        final ProductArray data = productArray.get(position);
        productPosition = position;

        // A new image adapter is built on each call, because each product has its own image list.
        productImageAdepter = new ProductImageAdepter(this, productArray.get(position).getImages());
        recyclerViewProductImage.setHasFixedSize(true);
        recyclerViewProductImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewProductImage.setAdapter(productImageAdepter);
        recyclerViewProductImage.setNestedScrollingEnabled(false);

        if (productAdepter != null) {
            productAdepter.notifyDataSetChanged();
        } else {
            productAdepter = new ProductAdepter(this, productArray);
            recyclerViewProduct.setHasFixedSize(true);
            recyclerViewProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerViewProduct.setAdapter(productAdepter);
            recyclerViewProduct.setNestedScrollingEnabled(false);
        }

        productVariantAdepter = new ProductVariantAdepter(this, data.getTypes());
        recyclerVeriant.setHasFixedSize(true);
        recyclerVeriant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerVeriant.setAdapter(productVariantAdepter);
        recyclerVeriant.setNestedScrollingEnabled(false);

        // Loads the product's first image into the main view.
        ProductImageClick(0);
        txtMoreProductCount.setText(productArray.size() + " Products");

        // Role "4" sees the rate and MRP; other roles see the seller rate and seller MRP.
        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            txtMainPrice.setText("\u20B9 " + data.getRate());
            txtMRP.setText(" \u20B9 " + data.getMrp() + " ");
            // The discount percent is (MRP - rate) / MRP, truncated: MRP 999 and rate 700 give 299
            // / 999 = 0.299, shown as 29% off.
            int m = Integer.parseInt(data.getMrp()) - Integer.parseInt(data.getRate());
            int d = Integer.parseInt(data.getMrp());
            txtDiscount.setText((int) (((double) m / d) * 100) + "% off");
            txtPrice.setText("Price :  \u20B9 " + data.getRate() + " /-");
        } else {
            txtMainPrice.setText("\u20B9 " + data.getSeller_rate());
            txtMRP.setText("\u20B9 " + data.getSeller_mrp());
            int m = Integer.parseInt(data.getSeller_mrp()) - Integer.parseInt(data.getSeller_rate());
            int d = Integer.parseInt(data.getSeller_mrp());
            txtDiscount.setText((int) (((double) m / d) * 100) + "% off");
            txtPrice.setText("Price :  \u20B9 " + data.getSeller_rate() + " /-");
        }

        // A payment type of "0" hides the COD row; any other value shows it with the COD charge.
        if (data.getPayment_type().equals("0")) {
            layCodAvailbale.setVisibility(View.GONE);
        } else {
            layCodAvailbale.setVisibility(View.VISIBLE);
            txtCodCharge.setText("COD Charge: \u20B9 " + data.getCodcharge());
        }
        txtMRP.setPaintFlags(txtMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        txtRating.setText("Reviews(" + data.getReview().getReview_data().size() + ")");

        // The average rating arrives as a string and is parsed to a float for the bar.
        float rating = Float.parseFloat(data.getReview().getAvg_review_data().getAvg_rating());
        productratingBar.setRating(rating);

        txtProductName.setText(data.getProductname());
        txtProductDescribtion.setText(data.getDescription());
        txtStoreName.setText("Supply by : " + data.getVender_name());
        txtShipping.setText("Shipping : \u20B9 " + data.getShippingcharges() + " /-");
        txtDispatched.setText("Dispatch Time : " + data.getDispatchtime());
        // Only the exact string "true" counts as returns allowed.
        if (data.getReturn_allow().equals("true")) {
            txtAvelible.setText("Return Accepted");
        } else {
            txtAvelible.setText("Return Not Accepted");
        }

        // the rating bar is display-only
        productratingBar.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        txtViewReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRating(data);
            }
        });

        // The full-screen viewer receives the product index, not an image index.
        imgviewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // A product whose variants all have quantity "0", or that has no variants, gets a red,
        // disabled share button. With three variants and two at "0", the counts differ (3 against
        // 2), so sharing stays enabled.
        type = productArray.get(position).getTypes();

        int outOfStock = 0;
        for (int j = 0; j < type.size(); j++) {
            String stock = type.get(j).getQuantity();
            if (stock.equals("0")) {
                outOfStock++;
            }
        }

        if (type.size() == outOfStock) {
            btnShare.setBackground(getResources().getDrawable(R.color.red));
            btnShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_white, 0, 0, 0);
            btnShare.setEnabled(false);
        } else {
            btnShare.setBackground(getResources().getDrawable(R.color.share_btn));
            btnShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_white_whatsapp, 0, 0, 0);
            btnShare.setEnabled(true);
        }
    }

    /**
     * Lists the product's reviews in a dialog, using the review list the product response already
     * carried; no request is made.
     */
    public void showRating(ProductArray data) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialog);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(setBoldFont());

        ListView ratingListview = (ListView) dialog.findViewById(R.id.ratingListview);
        RatingAdapter adapter = new RatingAdapter(getApplicationContext(), data.getReview().getReview_data());
        ratingListview.setAdapter(adapter);

        dialog.show();
    }


    /**
     * Flashes the variant row from light red to white over one second to point at the missing
     * choice. setBackground exists only from API 16, so older versions use setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    public void tintBackground() {
        try {
            View view = findViewById(R.id.layoutvariant);
            final ColorDrawable[] color = {new ColorDrawable(getResources().getColor(R.color.red_lite)), new ColorDrawable(Color.WHITE)};
            final TransitionDrawable trans = new TransitionDrawable(color);
            if (Build.VERSION.SDK_INT < 16) {
                view.setBackgroundDrawable(trans);
            } else {
                view.setBackground(trans);
            }
            trans.startTransition(1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Downloads the given images to external storage and shares them when done
    public class EncodingTask extends AsyncTask<Void, String, Void> {

        /**
         * File URIs of the images that downloaded with status 200; onPostExecute sends this list.
         */
        ArrayList<Uri> tempArray = new ArrayList<>();
        List<String> img;

        /**
         * img is kept as passed, so the caller's list fixes which images are fetched and in what
         * order.
         */
        public EncodingTask(List<String> img) {
            this.img = img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Images go to a MyImage folder under external storage, which is created on first use.
            File dir = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The maximum is the URL count, matching the 1-based progress values.
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {
                try {
                    // Files are named by index (0.jpeg, 1.jpeg, ...), so every share reuses the
                    // same names; an existing file is deleted before it is fetched again.
                    File file = new File(dir + "/" + i + ".jpeg");
                    if (file.exists()) {
                        file.delete();
                    }
                    // Progress is 1-based and posted before the download, so with three images the
                    // bar reads 1, 2 and 3 of 3 as each one starts.
                    publishProgress(String.valueOf((i + 1)));

                    HttpGet httpRequest = new HttpGet(img.get(i));
                    HttpResponse response = new DefaultHttpClient().execute(httpRequest);

                    // Only a 200 reply is saved and added. Other statuses and the caught
                    // exceptions skip that image, so fewer images than URLs may be shared.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        InputStream is = response.getEntity().getContent();
                        file.createNewFile();
                        // Copies the body in 1024-byte chunks until read returns -1.
                        FileOutputStream fop = new FileOutputStream(file);
                        byte[] buff = new byte[1024];
                        int read;
                        while ((read = is.read(buff)) != -1) {
                            fop.write(buff, 0, read);
                        }
                        fop.close();
                        is.close();

                        tempArray.add(Uri.fromFile(file));

                        Log.e("BaseActivity", "onProgressUpdate: " + i);

                    }

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // The values are the strings published by doInBackground.
            dialog.setProgress(Integer.parseInt(values[0]));
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // Sends the images only if sharing was not cancelled. Once they go, SharOrNot stays
            // true, so onResume sends the text afterwards.
            if (MainActivity.SharOrNot) {
                Intent waIntent = new Intent();
                // Sends all saved images in one intent typed image/jpeg, because the later setType
                // call replaces text/plain. The target app's package comes from the
                // "SharingPackegName" preference.
                waIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                waIntent.setType("text/plain");
                waIntent.setType("image/jpeg");
                waIntent.setPackage(pref.getString("SharingPackegName"));
                waIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                try {
                    // If no activity in that package handles the intent, the catch below runs
                    // instead.
                    context.startActivity(waIntent);
                } catch (ActivityNotFoundException ex) {
                    // No images went, so no text follows them either.
                    MainActivity.SharOrNot = false;
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks the server which couriers ship to pinCode, sending the role and user id. A "true"
     * status fills pincodeArray and opens the courier picker. If the list is still empty
     * afterwards, a toast says shipping is not available there.
     */
    public void GetPinCodeAveblity(String pinCode) {
        startLoading();
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("pin_code", pinCode);
        params.put("roleid", pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {

            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "AdmPincode/AdmPincode", params, new BaseJsonHttpResponseHandler<Courier>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Courier response) {
                    // Cleared first, so the emptiness check below reflects only this reply; a
                    // false status or a null response also ends in the toast.
                    pincodeArray.clear();
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");

                    try {
                        if (response.getStatus().equals("true")) {
                            pincodeArray.addAll(response.getData());
                            // A true status with an empty list both opens an empty picker and
                            // shows the toast.
                            pincodeListDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (pincodeArray.size() == 0) {
                        Toast.makeText(FullDetailProductActivity.this, "This pin code no shipping available", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Courier errorResponse) {
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                }

                @Override
                protected Courier parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    if (!isFailure) {

                        try {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, Courier.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                    stopLoading();
                    super.onFinish();
                }
            });

        } catch (Exception ex) {

        }
    }


    /**
     * Courier picker. The pick sets the courier (its id) that AddProductInAddtoCart stores with
     * the next cart line.
     */
    protected void pincodeListDialog() {

        dialogpincode = new Dialog(this);
        dialogpincode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogpincode.setCancelable(true);
        dialogpincode.setContentView(R.layout.dialog_couriar_list);
        dialogpincode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is the screen width less 100 px wide, for example 980 px on a 1080 px screen;
        // its height wraps the list.
        int width = getResources().getDisplayMetrics().widthPixels - 100;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogpincode.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogpincode.getWindow().setAttributes(layoutParams);
        RecyclerView rvBrandList = (RecyclerView) dialogpincode.findViewById(R.id.rvBrandList);
        mLayoutManager = new LinearLayoutManager(this);
        rvBrandList.setLayoutManager(mLayoutManager);

        pinCodeListAdepter = new PinCodeListAdepter(getApplicationContext());
        rvBrandList.setAdapter(pinCodeListAdepter);
        // The adapter receives the courier list after it has been set on the list view.
        pinCodeListAdepter.addAll(pincodeArray);

        pinCodeListAdepter.setEventListener(new PinCodeListAdepter.EventListener() {
            @Override
            public void onClick(String shippingCharge, String courierId, String pinCode, String courierName) {

                // Only the shipping charge and the courier id are kept. The pin code and courier
                // name are not used.
                couriarPrice = shippingCharge;
                couriarId = courierId;

                // A pick closes the dialog; a later pick or lookup replaces the stored id and
                // charge.
                dialogpincode.cancel();
            }
        });


        dialogpincode.show();
    }


    /**
     * When the share app returns, sends the stored description as a second, text-only share to the
     * same package, one second after resuming. SharOrNot is cleared before sending, so returning
     * from the text share does not send it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.SharOrNot) {
                    Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    // A text/plain ACTION_SEND carries only EXTRA_TEXT, here the description built
                    // by the OK handler.
                    whatsappIntent.setType("text/plain");

                    whatsappIntent.setPackage(pref.getString("SharingPackegName"));

                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.shareText);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                    // The text is cleared after each attempt, whether or not the share app opened.
                    MainActivity.shareText = "";
                }
            }

        }, 1000);
    }
}
