/*
 * Shows the orders placed in a chosen date range and lets the user narrow them by status. A range
 * button or the first load calls clearArray and then WebServiceCall, which sends one GET for that
 * range. parseResponse turns the JSON into a GetAllOrder with Gson, and onSuccess appends its
 * orders to the master list getAllOrderArrryMain. filterByStatus then rebuilds getAllOrderArrry
 * from the master list using the spinner's status. The adapter draws from getAllOrderArrry. The
 * status spinner only refilters orders already loaded and never sends a request.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.com.lyka.Adepter.GetAllOrderAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.GetAllOrder;
import com.example.com.lyka.SetGet.GetAllOrderDetail;
import com.example.com.lyka.paging.PagingListView;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GetAllOrderActivity extends BaseActivity {
    /**
     * The adapter is built on this very list object, so clearing it and re-adding to it, followed
     * by notifyDataSetChanged, is how the screen refreshes. Being static, it is shared by every
     * instance of the activity.
     */
    public static ArrayList<GetAllOrderDetail> getAllOrderArrry = new ArrayList<>();
    /**
     * Holds every order returned for the current range. filterByStatus never changes this list; it
     * only copies from it.
     */
    public static ArrayList<GetAllOrderDetail> getAllOrderArrryMain = new ArrayList<>();
    public static GetAllOrderAdepter getAllOrderAdepter;
    /**
     * Set when a successful response carries no orders. The load-more listener reads it.
     */
    boolean isDataEmaty = false;
    /**
     * Counts successful non-empty responses. While it is still 0, onSuccess clears the displayed
     * list before refilling it.
     */
    int pagination = 0;
    /**
     * Filled by addDataStatus. Each index equals a spinner position, so orderStatus.get(position)
     * is the label the user picked.
     */
    ArrayList<String> orderStatus = new ArrayList<>();
    private LinearLayout mainlayout;
    private RelativeLayout layoutToolbar;
    private ImageView imgLogo;
    private TextView txtTitle;
    private Spinner spinner;
    private LinearLayout layoutFIlter;
    private TextView txtToday;
    private TextView txtYeasterday;
    private TextView txtLastWeek;
    private LinearLayout layoutFilter2;
    private TextView txtThismonth;
    private TextView txtLastmonth;
    private TextView txtAllOrder;
    private PagingListView lstProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_all_order_activity);
        findViews();
        if (Connectivity.isConnected(getApplicationContext())) {
            // The lists are static and may still hold orders from an earlier instance, so they are
            // emptied before the first request.
            clearArray();
            WebServiceCall("2018-02-01", GetCurruntDate());
        }
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        layoutToolbar = (RelativeLayout) findViewById(R.id.layoutToolbar);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        spinner = (Spinner) findViewById(R.id.spinner);
        layoutFIlter = (LinearLayout) findViewById(R.id.layoutFIlter);
        txtToday = (TextView) findViewById(R.id.txtToday);
        txtYeasterday = (TextView) findViewById(R.id.txtYeasterday);
        txtLastWeek = (TextView) findViewById(R.id.txtLastWeek);
        layoutFilter2 = (LinearLayout) findViewById(R.id.layoutFilter2);
        txtThismonth = (TextView) findViewById(R.id.txtThismonth);
        txtLastmonth = (TextView) findViewById(R.id.txtLastmonth);
        txtAllOrder = (TextView) findViewById(R.id.txtAllOrder);
        lstProduct = (PagingListView) findViewById(R.id.lstProduct);
        getAllOrderAdepter = new GetAllOrderAdepter(this, getAllOrderArrry);
        lstProduct.setAdapter(getAllOrderAdepter);
        // Load-more sends no request; it only tells the list that loading ended with the current
        // data. One request already asks for up to 5000 orders.
        lstProduct.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                if (isDataEmaty) {
                    isDataEmaty = true;
                    lstProduct.onFinishLoading(false, getAllOrderArrry);
                } else {
                    lstProduct.onFinishLoading(false, getAllOrderArrry);
                }

            }
        });

        // Must run before the adapter below is built, because that adapter reads orderStatus by
        // position.
        addDataStatus();
        // Both overrides set the text straight from orderStatus, so each row shows the label at
        // its position.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.category_spinner_textview, orderStatus) {
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setText(orderStatus.get(position));
                return view;
            }

            public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setText(orderStatus.get(position));
                return view;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.category_spinner_textview);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterByStatus(orderStatus.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        txtToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearArray();
                // Start and end are the same day, so the server is asked for today only.
                WebServiceCall(GetCurruntDate(), GetCurruntDate());

            }
        });
        txtYeasterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearArray();

                // Today's string is parsed back to a Date and moved back one day by Calendar, so
                // month and year boundaries roll over. For example, the 1st of a month becomes the
                // last day of the month before.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                    d = sdf.parse(GetCurruntDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.DATE, -1);
                String yesterday = sdf.format(c.getTime());
                WebServiceCall(yesterday, yesterday);
            }
        });

        txtLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearArray();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                // The week starts on Monday whatever the phone's locale, so Sunday ends it.
                cal.setFirstDayOfWeek(Calendar.MONDAY);
                // With Monday as the first day, this moves back to this week's Monday: on a
                // Thursday it goes back three days, and on a Monday it stays put.
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String startDate = df.format(cal.getTime());

                // end date
                String endDate = GetCurruntDate();
                WebServiceCall(startDate, endDate);
            }
        });
        txtThismonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearArray();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                // The range runs from day 1 of the current month through today.
                cal.set(Calendar.DAY_OF_MONTH, 1);
                String startDate = df.format(cal.getTime());
                // end date
                String endDate = GetCurruntDate();
                WebServiceCall(startDate, endDate);
            }
        });
        txtLastmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                clearArray();
                Calendar cal = Calendar.getInstance();
                // Steps back one month and then to day 1 for the start; the end then takes that
                // month's actual last day. Run in March, the start is the 1st of February and the
                // end is its 28th or 29th.
                cal.add(Calendar.MONTH, -1);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                String startDate = df.format(cal.getTime());
// end date
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                String endDate = df.format(cal.getTime());
                WebServiceCall(startDate, endDate);
            }
        });
        txtAllOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearArray();

                // Uses the same fixed start date as onCreate, through today.
                WebServiceCall("2018-02-01", GetCurruntDate());
            }
        });
    }

    /**
     * Empties both lists so the previous range leaves nothing behind. The adapter is not notified
     * here; the screen refreshes when the next response is handled.
     */
    public void clearArray() {
        getAllOrderArrry.clear();
        getAllOrderArrryMain.clear();
    }

    /**
     * Rebuilds the displayed list from the master list, keeping its order. "All order" copies
     * every entry. Any other label keeps only orders whose status name matches it, ignoring case:
     * "shipped" matches "Shipped" but not "Ready to Shippment".
     */
    public void filterByStatus(String s) {
        getAllOrderArrry.clear();
        if (s.equalsIgnoreCase("All order")) {
            getAllOrderArrry.addAll(getAllOrderArrryMain);
        } else {
            for (int i = 0; i < getAllOrderArrryMain.size(); i++) {
                if (getAllOrderArrryMain.get(i).getStatusname().equalsIgnoreCase(s)) {
                    getAllOrderArrry.add(getAllOrderArrryMain.get(i));
                }
            }
        }

        getAllOrderAdepter.notifyDataSetChanged();

    }

    /**
     * Page 0 with page size 5000 asks for the whole range in one response. params and client are
     * inherited fields, not declared here. stopLoading is reached through parseResponse or
     * onFailure.
     */
    public void WebServiceCall(String startDate, String EndDate) {
        startLoading();
        params = new RequestParams();
        // Passed among the query parameters rather than as an HTTP header.
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("pageno", "0");
        params.put("startdate", startDate);
        params.put("enddate", EndDate);
        params.put("pagesize", "5000");
        try {
            // The value is in milliseconds, so 500000 allows 500 seconds to connect.
            client.setConnectTimeout(500000);
            client.get(DinamicApi.api + "Order/GetOrder", params, new BaseJsonHttpResponseHandler<GetAllOrder>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, GetAllOrder response) {
                    lstProduct.onFinishLoading(true, getAllOrderArrry);
                    Log.e("BaseActivity", "onSuccess() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], rawJsonResponse = [" + rawJsonResponse + "], response = [" + response + "]");
                    try {
                        if (pagination == 0) {
                            getAllOrderArrry.clear();
                        }

                        // The status is compared as the string "true". If parseResponse returned
                        // null, this line throws, and the catch below leaves the lists as they
                        // were.
                        if (response.getStatus().equals("true")) {
                            if (response.getData().size() == 0) {
                                isDataEmaty = true;
                                // An empty result tells the paging list there is nothing more to
                                // load.
                                lstProduct.setHasMoreItems(false);
                            } else {
                                pagination++;
                                // New orders go into the master list first; refiltering then
                                // copies the matching ones into the displayed list.
                                getAllOrderArrryMain.addAll(response.getData());
                                // Shows what the status spinner selects.
                                filterByStatus(orderStatus.get(spinner.getSelectedItemPosition()));
                            }
                            lstProduct.onFinishLoading(true, getAllOrderArrry);

                            getAllOrderAdepter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, GetAllOrder errorResponse) {
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    stopLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                protected GetAllOrder parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    stopLoading();
                    Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    try {


                        if (!isFailure) {
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, GetAllOrder.class);
                            }
                        }


                    } catch (Exception e) {
                        Log.e("BaseActivity", "ee  " + e);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The order of these labels fixes the spinner positions. The first label, "All order", is the
     * one filterByStatus treats as no filter.
     */
    public void addDataStatus() {
        orderStatus.add("All order");
        orderStatus.add("Confirm");
        orderStatus.add("Ready to Shippment");
        orderStatus.add("Shipped");
        orderStatus.add("Delivered");
        orderStatus.add("Cancelled");
    }

    /**
     * Formats the current day as yyyy-MM-dd using the device's default time zone. It serves as the
     * end date of most ranges.
     */
    public String GetCurruntDate() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
}
