/*
 * Binds a list of saved senders to rows that each show a name, a number, a check image and an edit
 * link, and sends edits to the server. getView fills each row from the shared static list and sets
 * up two clicks: a row tap changes which entry is checked and redraws, and an edit tap opens
 * Dilog. Dilog checks the name and a ten-character number, builds form parameters and passes them
 * to CallSenderEdit. CallSenderEdit posts them behind a blocking progress dialog and, when the
 * status is "true", swaps the edited entry for the entries the server returns before refreshing
 * the list.
 */
package com.example.com.lyka.Adepter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Sender;
import com.example.com.lyka.SetGet.SenderDetail;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SenderAddressAdepter extends BaseAdapter {
    Context context;

    private LayoutInflater mInflater;

    /**
     * Static, so all instances of this adapter share one list. Each constructor call replaces it
     * with the list passed in, and every read in this class goes through it.
     */
    public static ArrayList<SenderDetail> senderDetailsArray = new ArrayList<>();

    public RequestParams params;
    public Preferences pref;
    public AsyncHttpClient client;
    public GsonUtils gsonUtils;
    /**
     * Created once per adapter and reused for every edit request. It is shown before each post and
     * dismissed in both response callbacks.
     */
    ProgressDialog progress;
    /**
     * The context must be a SenderAddressActivity. It is kept as a plain Context and is also used
     * to build the progress dialog and the preferences reader that later supplies the user id.
     */
    public SenderAddressAdepter(SenderAddressActivity context, ArrayList<SenderDetail> senderDetailsArray) {
        this.context = context;
        this.senderDetailsArray = senderDetailsArray;
        gsonUtils=GsonUtils.getInstance();
        progress=new ProgressDialog(this.context);

        params=new RequestParams();
        client=new AsyncHttpClient();
        pref=new Preferences(this.context);
    }

    @Override
    public int getCount() {
        // Row count follows the current size of the shared list, so entries added or removed by
        // CallSenderEdit appear after notifyDataSetChanged.
        return senderDetailsArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; rows read their data from the list by index instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder vh;
        // A recycled row already carries its ViewHolder as its tag, so inflating and view lookups
        // happen only for new rows.
        if(view==null){
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; the list view attaches the row itself.
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.sender_detail_activity_row, viewGroup, false);
            vh = ViewHolder.create(layout);
            layout.setTag(vh);
        }else{
            vh=(ViewHolder)view.getTag();
        }

        // txtAdd is hidden on every bind, whether the row is new or recycled.
        vh.txtAdd.setVisibility(View.GONE);

        // The check image is set from the entry's flag on each bind because a recycled row still
        // shows the image of the entry it held before.
        if(senderDetailsArray.get(position).isCheck()){
            vh.rbSelected.setImageResource(R.drawable.selected_checkbox);
        }else{
            vh.rbSelected.setImageResource(R.drawable.unselected_check_box);
        }

        DinamicApi.overrideFontsBolt(context,vh.txtName);

        vh.txtName.setText(senderDetailsArray.get(position).getSendername());
        vh.txtMobile.setText(senderDetailsArray.get(position).getSenderno());

        // Listeners are set again on every bind so that the captured position and holder match the
        // entry this row now shows.
        vh.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the flag on every entry of the activity's static list, then flips the
                // flag at this position in the adapter's list. notifyDataSetChanged then redraws
                // all rows so each image matches its flag.
                for(int i=0;i<SenderAddressActivity.senderDetailsArray.size();i++){
                    SenderAddressActivity.senderDetailsArray.get(i).setCheck(false);
                    vh.rbSelected.setImageResource(R.drawable.unselected_check_box);
                }
                if(senderDetailsArray.get(position).isCheck()){
                    senderDetailsArray.get(position).setCheck(false);
                }else{
                    senderDetailsArray.get(position).setCheck(true);
                    vh.rbSelected.setImageResource(R.drawable.selected_checkbox);

                }
                notifyDataSetChanged();
            }
        });

        vh.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog(position);
            }
        });

        return vh.Mainlayout;
    }

    /**
     * Builds an untitled dialog with a transparent window background, prefilled with the sender at
     * position. Concatenating with an empty string turns a null name or number into the text
     * "null" rather than throwing.
     */
    public void Dilog(final int position) {
        final Dialog dilog = new Dialog(context);
        dilog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dilog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dilog.setContentView(R.layout.sender_address_activity_dilog);

        LinearLayout layout = (LinearLayout) dilog.findViewById(R.id.mainlayout);
        final EditText edtName = (EditText) dilog.findViewById(R.id.edtName);
        final EditText edtNumber = (EditText) dilog.findViewById(R.id.edtNumber);
        Button button = (Button) dilog.findViewById(R.id.btnSubmit);

        edtName.setText(""+senderDetailsArray.get(position).getSendername());
        edtNumber.setText(""+ senderDetailsArray.get(position).getSenderno());

        DinamicApi.overrideFonts(context, layout);

        button.setText("Update");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so an empty name hides any problem with the number.
                // Each failed check shows a toast and leaves the dialog open.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter Sender Name", Toast.LENGTH_SHORT).show();
                } else if (edtNumber.getText().toString().trim().isEmpty() || edtNumber.getText().toString().trim().length() != 10) {
                    Toast.makeText(context, "Enter Sender Number", Toast.LENGTH_SHORT).show();
                } else {

                    // A fresh RequestParams replaces the field on each submit, so no values from
                    // an earlier submit carry over. The key, the user id from preferences, the
                    // edited name and number, and the entry's sender id all go as form fields.
                    params = new RequestParams();
                    params.put("X-API-KEY", "YOUR_API_KEY");
                    params.put("userid",pref.getString("user_id"));
                    params.put("sendername",edtName.getText().toString().trim());
                    params.put("senderno",edtNumber.getText().toString().trim());
                    params.put("senderid", senderDetailsArray.get(position).getSenderid());

                    // The position is passed along so the success callback knows which entry to
                    // replace.
                    CallSenderEdit(client, params, DinamicApi.api + "sender/editsender",position);
                   // The edit dialog closes as soon as the request starts; the progress dialog
                   // covers the wait.
                   dilog.dismiss();

                }
            }
        });

        dilog.show();
    }


    /**
     * Shows a progress dialog that the user cannot cancel, then posts the parameters
     * asynchronously. The handler's callbacks dismiss the dialog whether the call succeeds or
     * fails.
     */
    private void CallSenderEdit(AsyncHttpClient client, RequestParams params, String path, final int position) {
        progress.setMessage("Loading...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();

        client.post(path, params,new BaseJsonHttpResponseHandler<Sender>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Sender sender) {
                progress.dismiss();

                // Only a status string of "true" changes the list. Any other status just dismisses
                // the progress dialog, with no message.
                if (sender.getStatus().equals("true")) {

                    // replace the edited entry with the server's version
                    senderDetailsArray.remove(position);
                    // Every entry in the returned data is inserted at position. With five senders
                    // and one returned entry, the count stays five; two returned entries make six,
                    // and none leaves four.
                    senderDetailsArray.addAll(position,sender.getData());

                    notifyDataSetChanged();
                    Toast.makeText(context, "successfully updated",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Sender sender) {
                progress.dismiss();
                Toast.makeText(context, " Server error ", Toast.LENGTH_SHORT).show();

            }

            // Used for both success and failure bodies: the raw JSON is read into a Sender with
            // the shared Gson instance, and the callbacks receive that object.
            @Override
            protected Sender parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return gsonUtils.getGson().fromJson(rawJsonData,Sender.class);

            }
        });
    }

    /**
     * Holds the child views that are looked up once when a row is inflated. Mainlayout is the
     * row's root, which getView returns and which carries this holder as its tag.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final TextView txtName;
        public final TextView txtMobile;
        public final TextView txtAdd;
        public final TextView txtEdit;
        public final ImageView rbSelected;


        private ViewHolder(LinearLayout Mainlayout, TextView txtName, TextView txtMobile, TextView txtAdd, ImageView rbSelected,TextView txtEdit) {
            this.Mainlayout = Mainlayout;
            this.txtName = txtName;
            this.txtMobile = txtMobile;
            this.txtAdd = txtAdd;
            this.rbSelected = rbSelected;
            this.txtEdit = txtEdit;
        }

        public static ViewHolder create(LinearLayout rootView) {
            TextView txtName = (TextView) rootView.findViewById(R.id.txtName);
            TextView txtMobile = (TextView) rootView.findViewById(R.id.txtMobile);
            TextView txtAdd = (TextView) rootView.findViewById(R.id.txtAdd);
            ImageView rbSelected = (ImageView) rootView.findViewById(R.id.rbSelected);
            TextView txtEdit = (TextView) rootView.findViewById(R.id.txtEdit);


            return new ViewHolder(rootView, txtName, txtMobile, txtAdd, rbSelected,txtEdit);
        }
    }

}
