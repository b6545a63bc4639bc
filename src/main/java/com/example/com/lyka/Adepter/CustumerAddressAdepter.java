/*
 * Lists saved customer addresses, where tapping a row selects it and the edit link opens a dialog
 * to change it. Selection is kept as a check flag on each entry; a tap clears the flags, sets the
 * tapped one and redraws the list. The edit dialog checks its fields, posts them to the buyer
 * endpoint and closes. When the server reports success, the entry at that position is replaced
 * with the returned records. The list lives in a static field, so every adapter instance reads and
 * writes the same entries.
 */
package com.example.com.lyka.Adepter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Custumer;
import com.example.com.lyka.SetGet.CustumerDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CustumerAddressAdepter extends BaseAdapter {

    /**
     * Static, so all instances of this adapter share one list, and creating a new adapter replaces
     * it for every instance.
     */
    public static ArrayList<CustumerDetail> custumerDetailsArray = new ArrayList<>();
    Context context;
    private LayoutInflater mInflater;
    public GsonUtils gsonUtils;
    /**
     * One progress dialog is created per adapter and reused for every update request.
     */
    ProgressDialog progress;
    public RequestParams params;
    public AsyncHttpClient client;
    public Preferences pref;

    //-------------------------------------------- custum constractot ----------------------------------------------------------//

    public CustumerAddressAdepter(CustumerDetailActivity context, ArrayList<CustumerDetail> custumerDetailsArray) {
        this.context = context;
        CustumerAddressAdepter.custumerDetailsArray = custumerDetailsArray;
        gsonUtils = GsonUtils.getInstance();
        // The network client and preferences are built once here and reused by every edit
        // submission.
        progress = new ProgressDialog(context);
        params = new RequestParams();
        client = new AsyncHttpClient();
        pref = new Preferences(context);
    }

    //-------------------------------------------- get count items ----------------------------------------------------------//
    @Override
    public int getCount() {
        return custumerDetailsArray.size();
    }

//-------------------------------------------- content items ----------------------------------------------------------//
    @Override
    public Object getItem(int i) {
        return null;
    }

    //-------------------------------------------- get item id ----------------------------------------------------------//
    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.sender_detail_activity_row, parent, false);

            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The selection image follows the entry's check flag, so redrawing the list after a tap
        // updates every row.
        if (custumerDetailsArray.get(position).isCheck() == true) {
            holder.rbSelected.setImageResource(R.drawable.selected_checkbox);
        } else {
            holder.rbSelected.setImageResource(R.drawable.unselected_check_box);
        }

        DinamicApi.overrideFontsBolt(context, holder.txtName);
        holder.txtName.setText(custumerDetailsArray.get(position).getBuyername());

        // The address is joined with ", ", for example "4, Hill Road, Springfield, State, 12345".
        // A null field appears as the text "null".
        String Address = custumerDetailsArray.get(position).getFlatno() + ", " + custumerDetailsArray.get(position).getStreet()
                + ", " + custumerDetailsArray.get(position).getCity() + ", " + custumerDetailsArray.get(position).getState()
                + ", " + custumerDetailsArray.get(position).getPincode();
        holder.txtMobile.setText(custumerDetailsArray.get(position).getContactno());
        holder.txtAdd.setText(Address);
        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // only one address can be selected at a time
                for (int i = 0; i < CustumerDetailActivity.custumerDetailsArray.size(); i++) {

                    // Clears the flag on every entry in the activity's list, but the image is
                    // reset only on this row's holder. The other rows pick up the change when the
                    // list is redrawn.
                    CustumerDetailActivity.custumerDetailsArray.get(i).setCheck(false);
                    holder.rbSelected.setImageResource(R.drawable.unselected_check_box);
                }

                // If both lists hold the same entries, the flag was just cleared in the loop
                // above, so this takes the else branch and the tapped row ends up selected.
                if (custumerDetailsArray.get(position).isCheck()) {

                    custumerDetailsArray.get(position).setCheck(false);

                } else {
                    custumerDetailsArray.get(position).setCheck(true);
                    holder.rbSelected.setImageResource(R.drawable.selected_checkbox);
                }

                // Redrawing every row makes each selection image match its flag again.
                notifyDataSetChanged();
            }
        });

        holder.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the edit dialog for the address at this row.
                Dilog(position);
            }
        });

        return holder.Mainlayout;
    }

    //--------------------------------------------------------------------------------------------------------------------//
    public void Dilog(final int position) {

        final Dialog dilog = new Dialog(context);
        // Removing the title and making the window background transparent lets the layout's own
        // background show as the dialog's visible shape.
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dilog.setContentView(R.layout.custumer_detail_activity_dilog);
        LinearLayout layout = (LinearLayout) dilog.findViewById(R.id.Mainlayout);
        final EditText edtName = (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtphonenumber = (EditText) dilog.findViewById(R.id.edtphonenumber);
        final EditText edtFletNumber = (EditText) dilog.findViewById(R.id.edtFletNumber);
        final EditText edtSteet = (EditText) dilog.findViewById(R.id.edtSteet);
        final EditText edtCity = (EditText) dilog.findViewById(R.id.edtCity);
        final EditText edtState = (EditText) dilog.findViewById(R.id.edtState);
        final EditText edtPincode = (EditText) dilog.findViewById(R.id.edtPincode);
        final Button button = (Button) dilog.findViewById(R.id.btnSubmit);

        DinamicApi.overrideFonts(context, layout);

        // Each field starts with the current value of the entry, so an unchanged field is sent
        // back as it was.
        edtName.setText(custumerDetailsArray.get(position).getBuyername());
        edtphonenumber.setText(custumerDetailsArray.get(position).getContactno());
        edtFletNumber.setText(custumerDetailsArray.get(position).getFlatno());
        edtSteet.setText(custumerDetailsArray.get(position).getStreet());
        edtCity.setText(custumerDetailsArray.get(position).getCity());
        edtState.setText(custumerDetailsArray.get(position).getState());
        edtPincode.setText(custumerDetailsArray.get(position).getPincode());
        button.setText("Update");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in order: name, phone, flat, street, city, pincode, then
                // state. Only the first empty field gets a toast, and the dialog stays open. The
                // phone must be exactly 10 characters after trimming, so "98765 43210" is rejected
                // because it is 11 characters long.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter customer Name", Toast.LENGTH_SHORT).show();
                } else if (edtphonenumber.getText().toString().trim().isEmpty() || edtphonenumber.getText().toString().trim().length() != 10) {
                    Toast.makeText(context, "Enter Mobile Number ", Toast.LENGTH_SHORT).show();
                } else if (edtFletNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Flat number", Toast.LENGTH_SHORT).show();
                } else if (edtSteet.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Steet ", Toast.LENGTH_SHORT).show();
                } else if (edtCity.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter City", Toast.LENGTH_SHORT).show();
                } else if (edtPincode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter PinCode", Toast.LENGTH_SHORT).show();
                } else if (edtState.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter state", Toast.LENGTH_SHORT).show();

                } else {


                    // A fresh RequestParams is built for each submission, so fields from an
                    // earlier request are not carried over. The key travels as a form parameter,
                    // country and landmark go as empty strings, and buyerid names the record to
                    // update.
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid", pref.getString("user_id"));
                    params.put("buyername", edtName.getText().toString().trim());
                    params.put("contactno", edtphonenumber.getText().toString().trim());
                    params.put("flatno", edtFletNumber.getText().toString().trim());
                    params.put("street", edtSteet.getText().toString().trim());
                    params.put("city", edtCity.getText().toString().trim());
                    params.put("state", edtState.getText().toString().trim());
                    params.put("country", "");
                    params.put("landmark", "");
                    params.put("pincode", edtPincode.getText().toString().trim());
                    params.put("buyerid", custumerDetailsArray.get(position).getBuyerid());

                    // The request is posted to the base API URL followed by "Buyer/Buyer".
                    CallCustEdit(client, params, DinamicApi.api + "Buyer/Buyer",position);

                    // The dialog closes as soon as the request starts and does not wait for the
                    // reply. The result is shown later as a toast.
                    dilog.dismiss();
                }
            }
        });

        dilog.show();
    }
    //----------------------------------------------------------------------------------------------------------------------//

    private void CallCustEdit(AsyncHttpClient client, RequestParams params, String api,final int position) {

        // The progress dialog cannot be cancelled, so it stays up until one of the callbacks below
        // dismisses it.
        progress.setMessage("Loading...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        client.post(api, params, new BaseJsonHttpResponseHandler<Custumer>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Custumer custumer) {


                progress.dismiss();

                // Status is compared as the string "true". Any other value dismisses the progress
                // dialog without a message and leaves the list unchanged. The old entry is removed
                // and the returned records are inserted at the same index, so a single returned
                // record takes the same slot, while extra records push later rows down.
                if (custumer.getStatus().equals("true")){
                    custumerDetailsArray.remove(position);
                    custumerDetailsArray.addAll(position,custumer.getData());
                    notifyDataSetChanged();
                    Toast.makeText(context, "successfully updated", Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, Custumer custumer) {
                progress.dismiss();
                // Any transport or HTTP failure shows a generic toast, and the list is left
                // unchanged.
                Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Custumer parseResponse(String rawJsonData, boolean isFailure) throws Throwable {


                // The raw body is turned into a Custumer object by Gson, both for successful and
                // for failed responses.
                return gsonUtils.getGson().fromJson(rawJsonData, Custumer.class);
            }
        });

    }

    //---------------------------------------------------------------------------------------------------------//
    //-------------------------------------------view holder---------------------------------------------------//

    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final TextView txtName;
        public final TextView txtMobile;
        public final TextView txtAdd;
        public final ImageView rbSelected;
        public final TextView txtEdit;

        private ViewHolder(LinearLayout mainlayout, TextView txtName, TextView txtMobile, TextView txtAdd, ImageView rbSelected, TextView txtEdit) {
            Mainlayout = mainlayout;
            this.txtName = txtName;
            this.txtMobile = txtMobile;
            this.txtAdd = txtAdd;
            this.rbSelected = rbSelected;
            this.txtEdit = txtEdit;
        }

        /**
         * Looks up each child view once per inflated row. The root must be a LinearLayout that
         * contains these ids.
         */
        public static ViewHolder create(LinearLayout rootView) {

            TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
            TextView txtMobile = (TextView) rootView.findViewById(R.id.txtMobile);
            TextView txtAdd = (TextView) rootView.findViewById(R.id.txtAdd);
            ImageView rbSelected = (ImageView) rootView.findViewById(R.id.rbSelected);
            TextView txtEdit = (TextView) rootView.findViewById(R.id.txtEdit);

            return new ViewHolder(rootView, txtName, txtMobile, txtAdd, rbSelected, txtEdit);
        }
    }
//---------------------------------------------------------------------------------------------------------//

}//-------------------------------------------------- MAIN CLASS ENDS ----------------------------//
