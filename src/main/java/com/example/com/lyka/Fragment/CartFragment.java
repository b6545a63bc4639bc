/*
 * Runs the shopping cart screen: it reloads the saved cart into a list with a price-summary
 * header, computes product, shipping, COD and total amounts, checks courier service for a pin code
 * over HTTP, lets the user pick a courier, then hands the order to the next screen. Initiolation
 * loads the cart and calls IniShippingCharge, and the payment radio group, the courier picker and
 * a "priceCalculat" broadcast all recompute the same amounts. Views and both lists are static, so
 * every instance shares them, and the first cart item carries the computed totals. The cart is
 * saved on pause and stop under the key that Initiolation reads.
 */
package com.example.com.lyka.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.Adepter.AddToCartAdepter;
import com.example.com.lyka.Adepter.PinCodeListAdepter;
import com.example.com.lyka.Base.BaseFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.Courier;
import com.example.com.lyka.SetGet.CourierDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends BaseFragment {
    private static final String TAG = "CartFragment";
    public static RelativeLayout mainlayout;
    public static LinearLayout mainlayoutHeader;
    public static ListView lstcart;
    public static TextView txtNoFound;
    public static TextView txtReturnCharge;
    public static ImageView imgLogo;
    /**
     * Cart rows shared with the list adapter, which is handed this same list object, so
     * Initiolation refills it in place with clear and addAll. Element 0 also stores the product
     * price and the grand total. NextStep and the Done check read that total back.
     */
    public static ArrayList<AddtoCart> AddtoCartArray = new ArrayList<AddtoCart>();
    /**
     * Couriers returned by the last successful pin code check. The picker dialog fills its adapter
     * from this list.
     */
    public static ArrayList<CourierDetail> pincodeArray = new ArrayList<CourierDetail>();
    public static TextView txtTitle;
    public static TextView txtlableShipping;
    public static TextView txtProductPrice;
    public static TextView txtShippingCharge;
    public static TextView txtTotle;
    public static TextView txtPinCodeSubmitBtn;
    public static RadioGroup rgpaymentMethod;
    public static LinearLayout layoutCollecteble;
    public static TextView txtCODCharge;
    public static boolean firsttime;
    public static LinearLayout layoutCODCharge;
    public static LinearLayout layoutReturnCharge;
    public  static TextView txtmsg;
    /**
     * Running sums rebuilt from zero on every recompute. Example: a rate of "200" with quantity 2
     * plus a rate of "100" with quantity 1 gives 500 and a quantity of 3.
     */
    AddToCartAdepter addToCartAdepter;
    int totleProductPrice = 0;
    int totalquntity = 0;
    View header;
    RadioButton rbCOD, rbPreped;
    EditText txtPinCode;
    Dialog dialogpincode;
    Button imgDone;
    private RecyclerView.LayoutManager mLayoutManager;
    PinCodeListAdepter pinCodeListAdepter;
    EditText txtCollectedAmount;
    /**
     * Receives the "priceCalculat" broadcast registered in findViews. It recomputes the amounts
     * only when the cart has items, because IniShippingCharge reads element 0. An empty cart
     * switches to the "no items" state instead.
     */
    public BroadcastReceiver shippingCharge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (AddtoCartArray.size() != 0) {
                IniShippingCharge();
            } else {
                txtNoFound.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
                lstcart.setVisibility(View.GONE);
                imgDone.setVisibility(View.GONE);
            }
        }
    };
    private boolean isViewShown = false;
    /**
     * True while cash on delivery is chosen. NextStep uses it to pick payment type "2" over "1",
     * and the Done check uses it to require a collectible amount.
     */
    private boolean selectPaymentMethod;
    String couriarId = "";
    String couriarName = "";
    /**
     * Set from the courier the user picks in pincodeListDialog. Until a pick is made, the price is
     * 0 and the shipping charge holds only the per-item charges.
     */
    int couriarPrice = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.cart_fragment, container, false);

        findViews(view);
        return view;
    }

    @Override
    public void onDestroy() {

        // The null check plus nulling the field stop a second call from unregistering the same
        // receiver again, which Android rejects with an IllegalArgumentException.
        if (shippingCharge != null) {
            getActivity().unregisterReceiver(shippingCharge);
            shippingCharge = null;
        }

        super.onDestroy();
    }

    private void findViews(View view) {
        context.registerReceiver(shippingCharge, new IntentFilter("priceCalculat"));
        mainlayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        imgDone = (Button) view.findViewById(R.id.imgDone);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtNoFound = (TextView) view.findViewById(R.id.txtNoFound);
        lstcart = (ListView) view.findViewById(R.id.lstcart);
        // The header holds the price summary, pin code and payment views, and findViewsHeader
        // binds them to the static fields. It is added before setAdapter, which older ListView
        // versions require. The footer is added as a non-selectable row.
        header = getActivity().getLayoutInflater().inflate(R.layout.cart_fargment_header, null);
        View footer = getActivity().getLayoutInflater().inflate(R.layout.bottam_view, null);
        lstcart.addFooterView(footer, null, false);

        findViewsHeader(header);
        lstcart.addHeaderView(header);
        addToCartAdepter = new AddToCartAdepter(getActivity(),AddtoCartArray);
        lstcart.setAdapter(addToCartAdepter);

        // Loads the saved cart as soon as the views exist. onResume runs the same load again.
        Initiolation();

        // Clears the stored pin code each time the views are built, so a fresh availability check
        // is needed before Done is accepted.
        pref.putString("pinCode", "");

        // Done proceeds only when the boolean stored under "false" is true, a pin code is stored,
        // and the COD rules pass; otherwise it shows a toast or the login dialog. For COD the
        // courier name must be "Delhivery" and the collectible amount must be strictly greater
        // than the stored total. With a total of 660, an amount of 660 is rejected and 661 is
        // accepted.
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pref.putString("shippingcharge", txtShippingCharge.getText().toString());
                if (pref.getBoolean("false", false)) {
                if (!pref.getString("pinCode").equalsIgnoreCase("")) {

                    if (selectPaymentMethod) {
                        if (couriarName.equalsIgnoreCase("Delhivery")) {
                            if (!txtCollectedAmount.getText().toString().trim().isEmpty() && Integer.parseInt(txtCollectedAmount.getText().toString().trim()) > AddtoCartArray.get(0).getTotleAmount()) {
                                pref.putString("codColletableAmount", txtCollectedAmount.getText().toString().trim());
                                NextStep();
                            } else {
                                Toast.makeText(getActivity(), "Collectible Amount must be greater than  Total amount", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), couriarName + " Courier not provide Cash on delivery", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        NextStep();
                    }

                } else {
                    Toast.makeText(getActivity(), "Check shipping availability in area", Toast.LENGTH_SHORT).show();
                }

                }else{
                    AlartDailog();
                }

            }
        });

        // Sends the trimmed pin code to the availability check. A blank field only shows a toast.
        txtPinCodeSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (txtPinCode.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Enter pincode", Toast.LENGTH_SHORT).show();
                } else {
                    GetPinCodeAveblity(txtPinCode.getText().toString().trim());
                }

            }
        });

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LykaProfileActivity.class);
                startActivity(intent);
            }
        });

        // Rebuilds the amounts from the cart on every switch, like IniShippingCharge, but it adds
        // the shipping as the integer charges rather than re-reading the text. The COD branch
        // falls back to a charge of 60 when the first item's COD charge is null or blank.
        rgpaymentMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                int itemShippingCharges = 0;
                for (int i = 0; i < AddtoCartArray.size(); i++) {
                    // Each item's shipping charge and rate are stored as text and must parse as
                    // whole numbers for this sum.
                    itemShippingCharges = itemShippingCharges + Integer.parseInt(AddtoCartArray.get(i).getShippingcharges());

                }
                int charges = couriarPrice + itemShippingCharges;
                totleProductPrice = 0;
                totalquntity = 0;
                for (int i = 0; i < AddtoCartArray.size(); i++) {
                    totleProductPrice = totleProductPrice + Integer.parseInt(AddtoCartArray.get(i).getRate()) * AddtoCartArray.get(i).getQuintity();
                    totalquntity += AddtoCartArray.get(i).getQuintity();
                }

                txtProductPrice.setText("" + totleProductPrice);
                AddtoCartArray.get(0).setTotleProductPrice(totleProductPrice);

                try {
                    txtShippingCharge.setText("" + charges);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pref.putString("shippingcharge", txtShippingCharge.getText().toString());

                if (checkedId == R.id.rbCOD) {


                    layoutCollecteble.setVisibility(View.VISIBLE);

                    int codCharge = 60;

                    if (AddtoCartArray.get(0).getCodCharge() != null && !AddtoCartArray.get(0).getCodCharge().equals("")) {

                        codCharge = Integer.parseInt(AddtoCartArray.get(0).getCodCharge());
                    }

                    // The return-charge text is parsed as a number. Example: product 500, base
                    // 100, COD 60 and return 0 give 660.0, as IniShippingCharge gives.
                    double totle = totleProductPrice + charges + codCharge + Double.parseDouble(txtReturnCharge.getText().toString());
                    txtTotle.setText("" + totle);
                    AddtoCartArray.get(0).setTotleAmount((int) totle);
                    selectPaymentMethod = true;
                    layoutCODCharge.setVisibility(View.VISIBLE);
                    layoutReturnCharge.setVisibility(View.GONE);


                } else {

                    layoutCollecteble.setVisibility(View.GONE);
                    // The prepaid total has no COD or return charge. With the figures above it is
                    // 500 + 100 = 600.0.
                    double totle = totleProductPrice + charges;
                    txtTotle.setText("" + totle);
                    AddtoCartArray.get(0).setTotleAmount((int) totle);
                    selectPaymentMethod = false;
                    layoutCODCharge.setVisibility(View.GONE);
                    layoutReturnCharge.setVisibility(View.GONE);
                }
            }
        });

        setFont(mainlayout, false);
    }

    /**
     * Shows the couriers from pincodeArray in a dialog that back presses and outside touches can't
     * close. Only the pick listener cancels it. Its width is the screen width minus 100 pixels, so
     * a 1080-pixel screen gives 980.
     */
    protected void pincodeListDialog() {


        dialogpincode = new Dialog(getActivity());
        dialogpincode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogpincode.setCancelable(false);
        dialogpincode.setContentView(R.layout.dialog_couriar_list);
        dialogpincode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int width = getResources().getDisplayMetrics().widthPixels;
        int dialogWindowWidth = width - 100;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogpincode.getWindow().getAttributes());
        layoutParams.width = dialogWindowWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogpincode.getWindow().setAttributes(layoutParams);

        RecyclerView rvBrandList = (RecyclerView) dialogpincode.findViewById(R.id.rvBrandList);
        TextView txtLable = (TextView) dialogpincode.findViewById(R.id.txtLable);

        mLayoutManager = new LinearLayoutManager(getActivity());

        if (AddtoCartArray.get(0).getIscod().equals("0")) {
            txtLable.setVisibility(View.GONE);
        } else {
            txtLable.setVisibility(View.GONE);
        }


        rvBrandList.setLayoutManager(mLayoutManager);
        pinCodeListAdepter = new PinCodeListAdepter(getActivity());
        rvBrandList.setAdapter(pinCodeListAdepter);
        pinCodeListAdepter.addAll(pincodeArray);

        // A pick parses the courier's shipping charge into couriarPrice, so "50" becomes 50. It
        // then stores the courier id, name and pin code, closes the dialog and recomputes the
        // totals with the new price.
        pinCodeListAdepter.setEventListener(new PinCodeListAdepter.EventListener() {
            @Override
            public void onClick(String shippingCharges, String courierId, String pinCode, String courierName) {

                couriarPrice = Integer.parseInt(shippingCharges);
                couriarId = courierId;
                couriarName = courierName;
                pref.putString("pinCode", pinCode);
                dialogpincode.cancel();
                IniShippingCharge();
            }
        });


        dialogpincode.show();

    }


    /**
     * Asks the server which couriers serve the pin code, sending the stored role id and user id.
     * Loading starts here, and onFinish stops it after both success and failure.
     */
    public void GetPinCodeAveblity(String pin_code) {

        startLoading();

        params = new RequestParams();
        params.put("X-API-KEY","YOUR_API_KEY");
        params.put("pin_code", pin_code);
        params.put("roleid",pref.getString(commankey.roleid));
        params.put("userid", pref.getString("user_id"));

        try {
            // The connect timeout is in milliseconds, so 50000 is 50 seconds.
            client.setConnectTimeout(50000);
            client.get(DinamicApi.api + "AdmPincode/AdmPincode", params, new BaseJsonHttpResponseHandler<Courier>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Courier response) {

                    // Stale couriers are dropped first, so a failed or false reply leaves the list
                    // empty and shows the out-of-service message.
                    pincodeArray.clear();

                    Log.e(TAG, "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");


                    // parseResponse may return null. Reading the status of a null response throws,
                    // and the catch absorbs it, so only the message below is shown.
                    try {

                        if (response.getStatus().equals("true")) {


                            pincodeArray.addAll(response.getData());
                            txtmsg.setVisibility(View.VISIBLE);
                            pincodeListDialog();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    txtmsg.setVisibility(View.VISIBLE);

                    // The first courier's pin code is stored once any results arrive. That
                    // satisfies Done's pin code check even before a courier is picked in the
                    // dialog.
                    if (pincodeArray.size() > 0) {
                        txtmsg.setText("Available service in this area.");
                        pref.putString("pinCode", pincodeArray.get(0).getPin_code());
                    } else {
                        txtmsg.setText("Currently out of Service in this area.");
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Courier errorResponse) {


                    Log.e(TAG, "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");


                }

                // Converts the body into a Courier with Gson. It returns null when the request
                // failed, when the body is empty, or when parsing throws.
                @Override
                protected Courier parseResponse(String rawJsonData, boolean isFailure) throws Throwable {


                    Log.e(TAG, "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");


                    try {
                        if (!isFailure && !rawJsonData.isEmpty()) {
                            return gsonUtils.getGson().fromJson(rawJsonData, Courier.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFinish() {
                    stopLoading();
                    super.onFinish();
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Asks the user to log in. "YES" opens LoginActivity and "NO" only closes the dialog.
     */
    public void AlartDailog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Please Login");
        builder.setMessage("To place order you must be logging in, Please login.");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);

            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Builds one JSON object per cart row with productid, amount (the rate), qty, sizeid (from
     * getSize) and size (from getType). It writes the order array, payment type, COD charge, total
     * and courier id to pref for the next screen.
     */
    public void NextStep() {

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < AddtoCartArray.size(); i++) {

            JSONObject jo = new JSONObject();

            try {
                jo.put("productid", AddtoCartArray.get(i).getProductid());
                jo.put("amount", AddtoCartArray.get(i).getRate());
                jo.put("qty", AddtoCartArray.get(i).getQuintity());
                jo.put("sizeid", AddtoCartArray.get(i).getSize());
                jo.put("size", AddtoCartArray.get(i).getType());

                jsonArray.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Prepaid orders store type "1" and a COD charge of "0". COD orders store type "2" and the
        // first item's COD charge, or 60 when that charge is null or blank.
        if (!selectPaymentMethod) {
            pref.putString("paymenttype", "1");
            pref.putString("codCharge", "0");

        } else {
            pref.putString("paymenttype", "2");

            int codCharge = 60;

            if (AddtoCartArray.get(0).getCodCharge() != null && !AddtoCartArray.get(0).getCodCharge().equals("")) {

                codCharge = Integer.parseInt(AddtoCartArray.get(0).getCodCharge());

            }

            pref.putString("codCharge", codCharge + "");

        }
        pref.putString("OrderArrayJson", jsonArray.toString());
        pref.putString("totalamount", String.valueOf(AddtoCartArray.get(0).getTotleAmount()));
        pref.putString("curiarid", couriarId);


        // Role id "4" continues to the customer detail screen, and any other role continues to the
        // sender address screen.
        if (pref.getString(commankey.roleid).equalsIgnoreCase("4")) {
            Intent intent = new Intent(getActivity(), CustumerDetailActivity.class);
            getActivity().startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), SenderAddressActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Reloads the cart only once the layout is bound. While mainlayout is still null it calls
     * setUserVisibleHint(true) instead.
     */
    public void Initiolation() {
        if (mainlayout == null) {
            setUserVisibleHint(true);
        } else {

            // The cart saved under "AddtoCartArray".
            SaveArraySatGet savedCart = savearray.getPersistAppUser(getActivity(), "AddtoCartArray");
            if (savedCart != null) {

                if (savedCart.getAddtocart() != null) {
                    AddtoCartArray.clear();

                    AddtoCartArray.addAll(savedCart.getAddtocart());

                    addToCartAdepter.notifyDataSetChanged();

                    if (AddtoCartArray.size() == 0) {
                        header.setVisibility(View.GONE);
                        lstcart.setVisibility(View.GONE);
                        imgDone.setVisibility(View.GONE);
                        txtNoFound.setVisibility(View.VISIBLE);
                    } else {

                        // Any exception from the visibility updates or the recompute is printed
                        // and swallowed, so a bad stored amount leaves the old totals on screen.
                        try {
                            header.setVisibility(View.VISIBLE);
                            lstcart.setVisibility(View.VISIBLE);
                            imgDone.setVisibility(View.VISIBLE);
                            txtNoFound.setVisibility(View.GONE);

                            // An Iscod value of "0" on the first item hides cash on delivery and
                            // checks the prepaid button. Any other value checks COD. Checking a
                            // button can also fire the radio group listener, and IniShippingCharge
                            // below then recomputes in either case.
                            if (AddtoCartArray.get(0).getIscod().equals("0")) {

                                rbCOD.setVisibility(View.GONE);
                                layoutReturnCharge.setVisibility(View.GONE);
                                layoutCODCharge.setVisibility(View.GONE);

                                rbPreped.setChecked(true);
                                layoutCollecteble.setVisibility(View.GONE);
                                txtCODCharge.setVisibility(View.GONE);
                                txtCODCharge.setVisibility(View.GONE);

                                selectPaymentMethod = false;

                            } else {

                                rbCOD.setVisibility(View.VISIBLE);
                                rbCOD.setChecked(true);
                                selectPaymentMethod = true;
                                layoutCollecteble.setVisibility(View.VISIBLE);

                                // Shows the first item's COD charge text as stored, including null
                                // or blank.
                                if (AddtoCartArray.get(0).getCodCharge() != null) {
                                    if (AddtoCartArray.get(0).getCodCharge().equals("")) {
                                        txtCODCharge.setText(AddtoCartArray.get(0).getCodCharge());
                                    } else {
                                        txtCODCharge.setText("" + AddtoCartArray.get(0).getCodCharge());
                                    }
                                } else {
                                    txtCODCharge.setText(AddtoCartArray.get(0).getCodCharge());
                                }

                                layoutCODCharge.setVisibility(View.VISIBLE);
                                layoutReturnCharge.setVisibility(View.GONE);

                                txtCODCharge.setVisibility(View.VISIBLE);

                            }

                            IniShippingCharge();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }

                }


            } else {

                header.setVisibility(View.GONE);
                lstcart.setVisibility(View.GONE);
                imgDone.setVisibility(View.GONE);
                txtNoFound.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Recomputes product price, shipping and total, as the radio listener does. Example:
     * product 500, courier 50 and item charges 50 give shipping 100, and with return 0 a prepaid
     * total of 600.0.
     */
    public void IniShippingCharge() {

        // Needs a non-empty cart, because it writes to and reads element 0. The broadcast receiver
        // and Initiolation both check the size before calling it.
        int itemShippingCharges = 0;
        for (int i = 0; i < AddtoCartArray.size(); i++) {
            itemShippingCharges = itemShippingCharges + Integer.parseInt(AddtoCartArray.get(i).getShippingcharges());

        }

        totleProductPrice = 0;
        totalquntity=0;
        for (int i = 0; i < AddtoCartArray.size(); i++) {
            totleProductPrice = totleProductPrice + Integer.parseInt(AddtoCartArray.get(i).getRate()) * AddtoCartArray.get(i).getQuintity();
            totalquntity+=AddtoCartArray.get(i).getQuintity();
        }

        txtProductPrice.setText("" + totleProductPrice);
        // Element 0 carries the product sum, so the figure stays with the cart list that onPause
        // and onStop save.
        AddtoCartArray.get(0).setTotleProductPrice(totleProductPrice);

        int qty = (int) Math.ceil(totalquntity);

        if (qty <= 1) {

            int charges = couriarPrice + itemShippingCharges;

            txtShippingCharge.setText("" + charges);

        } else {

            int charges = couriarPrice + itemShippingCharges;
            txtShippingCharge.setText("" + charges);

        }

        pref.putString("shippingcharge", txtShippingCharge.getText().toString());
        pref.putString("shippingcharge",txtReturnCharge.getText().toString());

        if (AddtoCartArray.get(0).getIscod().equals("0")) {

            // The return charge is parsed from its label text, so the label must hold a number.
            // The total is truncated when it is stored as an int, so 612.5 is kept as 612.
            double totle = totleProductPrice + Double.parseDouble(txtShippingCharge.getText().toString()) +  Double.parseDouble(txtReturnCharge.getText().toString());
            txtTotle.setText("" + totle);
            AddtoCartArray.get(0).setTotleAmount((int) totle);

        } else {

            // Cart items that allow COD add the COD charge only while COD is selected, and that
            // charge defaults to 60. Prepaid selections use the same sum without it.
            if (selectPaymentMethod) {

                int codCharge = 60;

                if (AddtoCartArray.get(0).getCodCharge() != null && !AddtoCartArray.get(0).getCodCharge().equals("")) {

                    codCharge = Integer.parseInt(AddtoCartArray.get(0).getCodCharge());
                }

                double totle = totleProductPrice + Double.parseDouble(txtShippingCharge.getText().toString()) + codCharge + Double.parseDouble(txtReturnCharge.getText().toString());
                txtTotle.setText("" + totle);
                AddtoCartArray.get(0).setTotleAmount((int) totle);

            } else {

                double totle = totleProductPrice + Double.parseDouble(txtShippingCharge.getText().toString()) + Double.parseDouble(txtReturnCharge.getText().toString());
                txtTotle.setText("" + totle);
                AddtoCartArray.get(0).setTotleAmount((int) totle);

            }

        }

    }


    @Override
    public void onResume() {

        // Reloads the cart each time the screen returns, so changes saved elsewhere under
        // "AddtoCartArray" appear here. Errors are only printed.
        try {
            Initiolation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Binds the header views to the static fields that the listeners and price methods use. It
     * must run before any of them.
     */
    private void findViewsHeader(View view) {

        mainlayoutHeader = (LinearLayout) view.findViewById(R.id.mainlayout);
        txtProductPrice = (TextView) view.findViewById(R.id.txtProductPrice);
        txtlableShipping = (TextView) view.findViewById(R.id.txtlableShipping);
        txtShippingCharge = (TextView) view.findViewById(R.id.txtShippingCharge);
        txtPinCodeSubmitBtn = (TextView) view.findViewById(R.id.txtPinCodeSubmitBtn);
        txtReturnCharge=(TextView)view.findViewById(R.id.txtReturnCharge);
        txtmsg= (TextView) view.findViewById(R.id.txtmsg);
        txtTotle = (TextView) view.findViewById(R.id.txtTotle);
        rgpaymentMethod = (RadioGroup) view.findViewById(R.id.rgpaymentMethod);
        layoutCollecteble = (LinearLayout) view.findViewById(R.id.layoutCollecteble);
        rbCOD = (RadioButton) view.findViewById(R.id.rbCOD);
        rbPreped = (RadioButton) view.findViewById(R.id.rbPreped);
        txtCollectedAmount = (EditText) view.findViewById(R.id.txtCollectedAmount);
        txtPinCode = (EditText) view.findViewById(R.id.txtPinCode);
        layoutCODCharge = (LinearLayout) view.findViewById(R.id.layoutCODCharge);
        layoutReturnCharge = (LinearLayout) view.findViewById(R.id.layoutReturnCharge);
        txtCODCharge = (TextView) view.findViewById(R.id.txtCODCharge);
        setFont(mainlayoutHeader, false);

        setFont(txtTotle, true);
    }

    @Override
    public void onStop() {


        // Saves the current cart under "AddtoCartArray", the key that Initiolation reads back.
        // onPause saves the same data, so the cart is stored whichever callback runs.
        SaveArraySatGet setGet = new SaveArraySatGet();
        setGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(setGet, context, "AddtoCartArray");

        super.onStop();
    }

    @Override
    public void onPause() {

        SaveArraySatGet setGet = new SaveArraySatGet();
        setGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(setGet, context, "AddtoCartArray");
        super.onPause();
    }
}
