/*
 * Shows one order from GetAllOrderActivity's shared order list, at the index passed in the
 * "position" extra, and lets the user move its status forward and contact the buyer and sender.
 * findViews fills the status labels and then builds a list header. The header's fields, its copy,
 * call and WhatsApp buttons and its status spinner all read that same shared entry. Picking a
 * later status goes straight to WebServiceCallStatusChnage, or for Shipped and Cancelled through
 * RemarkDailog first, and only a "true" server answer changes curruntSelection and the shared
 * entry. A separate path picks and crops a screenshot, saves the shop number as a contact once,
 * and shares the image to the messaging package stored in preferences.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.AllOrderFullDetailAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.GetAllOrder;
import com.example.com.lyka.utils.DinamicApi;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AllOrderFullDetail extends BaseActivity
{
    private ImageView backButtan;
    private TextView txtTitle,txtReason,txtTrekingId,txtOrderPlaceId,txtStreet,txtPinCode,
            txtCity,txtState,txtPaymentType,txtproductCharger,txtShippingCharger,
            txtTotleAmount,txtCutName,txtCusMobile,txtCusAdd,txtSenderName,txtSenderMonileNo;
    private ImageView imgShareShippingDetail;
    private LinearLayout MainlayoutHeader,Mainlayout;
    private ListView lstConfom;
    private Button btnWhatsAppCustumer,btnWhatsAppSender,btnCallSender,btnCallCustumer;
    /**
     * Status labels in spinner order, filled by addDataStatus. The same list feeds the spinner and
     * supplies the label written back to the shared entry after a confirmed change.
     */
    ArrayList<String> orderStatus=new ArrayList<>();
    private TextView btnBankDetail,lableShipping;
    CardView cartShippingDetail;
    View header;
    private TextView btnUploadScrenShort;
    /**
     * Index into GetAllOrderActivity.getAllOrderArrry of the order shown. Every field read and the
     * status write-back use it.
     */
    int position;
    AllOrderFullDetailAdepter allOrderFullDetailAdepter;
    Spinner spinnerOrderstatus;
    CardView layoutscreenShort;
    /**
     * Index of the status the server last confirmed. It stays 0 until selectStatus matches a name,
     * the spinner may only move above it, and refusals or cancels put the spinner back here.
     */
    int curruntSelection;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_order_fulldetail);
        // Defaults to 0 when the extra is missing, so the first order in the shared list is shown.
        position=getIntent().getIntExtra("position",0);
        findViews();
        // Must come after findViews, because Mainlayout is only looked up there.
        setFont(Mainlayout,false);
    }
    private void findViews()
    {
        // Runs first because findViewsHeader builds the spinner adapter on orderStatus.
        addDataStatus();
        Mainlayout=(LinearLayout)findViewById(R.id.Mainlayout);
        backButtan=(ImageView)findViewById(R.id.backButtan);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        lstConfom=(ListView)findViewById(R.id.lstConfom);
        // All order details live in this header, so they scroll with the list. It is added before
        // setAdapter because older ListView versions accept header views only before an adapter is
        // set.
        header=getLayoutInflater().inflate(R.layout.all_order_fulldetail_header,null);
        findViewsHeader(header);
        lstConfom.addHeaderView(header);
        // The adapter gets the same shared list and index, so the rows under the header belong to
        // the same order.
        allOrderFullDetailAdepter=new AllOrderFullDetailAdepter(AllOrderFullDetail.this,GetAllOrderActivity.getAllOrderArrry,position);
        lstConfom.setAdapter(allOrderFullDetailAdepter);
        backButtan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    private void findViewsHeader(View header)
    {
        MainlayoutHeader=(LinearLayout)header.findViewById(R.id.MainlayoutHeader);

        cartShippingDetail=(CardView)header.findViewById(R.id.cartShippingDetail);

        btnUploadScrenShort=(TextView)header.findViewById(R.id.btnUploadScrenShort);
        btnBankDetail=(TextView)header.findViewById(R.id.btnBankDetail);

        txtReason=(TextView) header.findViewById(R.id.txtReason);
        txtTrekingId=(TextView) header.findViewById(R.id.txtTrekingId);
        txtOrderPlaceId=(TextView) header.findViewById(R.id.txtOrderPlaceId);

        txtStreet=(TextView) header.findViewById(R.id.txtStreet);
        txtPinCode=(TextView) header.findViewById(R.id.txtPinCode);
        txtCity=(TextView) header.findViewById(R.id.txtCity);
        txtState=(TextView) header.findViewById(R.id.txtState);
        spinnerOrderstatus=(Spinner)header.findViewById(R.id.spinnerOrderstatus);
        imgShareShippingDetail=(ImageView)header.findViewById(R.id.imgShareShippingDetail);
        txtPaymentType=(TextView) header.findViewById(R.id.txtPaymentType);
        txtproductCharger=(TextView) header.findViewById(R.id.txtproductCharger);
        lableShipping=(TextView) header.findViewById(R.id.lableShipping);
        txtShippingCharger=(TextView) header.findViewById(R.id.txtShippingCharger);
        txtTotleAmount=(TextView) header.findViewById(R.id.txtTotleAmount);
        txtCutName=(TextView) header.findViewById(R.id.txtCutName);
        txtCusAdd=(TextView)header.findViewById(R.id.txtCusAdd);
        txtCusMobile=(TextView) header.findViewById(R.id.txtCusMobile);
        txtSenderName=(TextView) header.findViewById(R.id.txtSenderName);
        txtSenderMonileNo=(TextView) header.findViewById(R.id.txtSenderMonileNo);
        btnWhatsAppSender=(Button)header.findViewById(R.id.btnWhatsAppSender);
        btnCallSender=(Button)header.findViewById(R.id.btnCallSender);
        btnWhatsAppCustumer=(Button)header.findViewById(R.id.btnWhatsAppCustumer);
        btnCallCustumer=(Button)header.findViewById(R.id.btnCallCustumer);

        // The regular font is applied to the whole header first, then the order number alone is
        // switched to the bold variant.
        DinamicApi.overrideFonts(getApplicationContext(),MainlayoutHeader);
        DinamicApi.overrideFontsBolt(getApplicationContext(),txtOrderPlaceId);


        // Each value is read fresh from the shared entry. The "" + prefix turns a null getter
        // result into the text "null" instead of passing null to setText.
        txtOrderPlaceId.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getOrderno());
        txtShippingCharger.setText("+"+GetAllOrderActivity.getAllOrderArrry.get(position).getShippingcharge());
        txtTotleAmount.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getTotalamount());
        txtCutName.setText(""+GetAllOrderActivity.getAllOrderArrry.get(position).getBuyername());
        txtCusMobile.setText(""+GetAllOrderActivity.getAllOrderArrry.get(position).getContactno());
        txtSenderName.setText(""+GetAllOrderActivity.getAllOrderArrry.get(position).getSendername());
        txtSenderMonileNo.setText(""+GetAllOrderActivity.getAllOrderArrry.get(position).getSenderno());
        // Read through Java's string concatenation, a null tracking id here would show as "Docket
        // no : null".
        txtTrekingId.setText("Docket no : "+GetAllOrderActivity.getAllOrderArrry.get(position).getTrackingid());

        txtReason.setVisibility(View.GONE);

        // Product price is derived, not stored. For example, total "500", shipping "50" and COD
        // charge "30" give 420. Any of the three strings that is not a plain integer (such as
        // "500.00" or "") makes parseInt throw NumberFormatException here.
        int productCharge=Integer.parseInt(GetAllOrderActivity.getAllOrderArrry.get(position).getTotalamount())
                -Integer.parseInt(GetAllOrderActivity.getAllOrderArrry.get(position).getShippingcharge())
                -Integer.parseInt(GetAllOrderActivity.getAllOrderArrry.get(position).getCodcharge());
        txtproductCharger.setText(""+productCharge);
        btnUploadScrenShort.setVisibility(View.VISIBLE);
        // Shipping details are only shown once the order has a tracking id. An empty id hides the
        // whole card.
        if(GetAllOrderActivity.getAllOrderArrry.get(position).getTrackingid().equals("")){
            cartShippingDetail.setVisibility(View.GONE);
        }else {
            cartShippingDetail.setVisibility(View.VISIBLE);
        }
        // Records curruntSelection from the stored status name before the spinner has its adapter.
        // The selection listener set below then holds the spinner at or above that index.
        selectStatus(GetAllOrderActivity.getAllOrderArrry.get(position).getStatusname());

        txtCusAdd.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getFlatno());
        txtStreet.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getStreet());
        txtCity.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getCity());
        txtState.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getState());
        txtPinCode.setText(GetAllOrderActivity.getAllOrderArrry.get(position).getPincode());
        // Starts the cropper library's image chooser. The chosen image comes back through
        // onActivityResult with PICK_IMAGE_CHOOSER_REQUEST_CODE.
        btnUploadScrenShort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CropImage.startPickImageActivity(AllOrderFullDetail.this);
            }
        });
        btnBankDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(getApplicationContext(), MyBankDetailActivity.class);
                startActivity(intent);
            }
        });
        // Tapping the order number or the docket line copies the raw value, without the "Docket no
        // : " prefix, to the clipboard.
        txtOrderPlaceId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CopyText(GetAllOrderActivity.getAllOrderArrry.get(position).getOrderno());
            }
        });
        txtTrekingId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CopyText(GetAllOrderActivity.getAllOrderArrry.get(position).getTrackingid());
            }
        });
        btnCallCustumer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
        // The stored numbers carry no country code, so "+91" is prepended before building the chat
        // id.
        btnWhatsAppCustumer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SendInqieryWhatsApp1("+91"+GetAllOrderActivity.getAllOrderArrry.get(position).getContactno());
            }
        });
        btnWhatsAppSender.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SendInqieryWhatsApp1("+91"+GetAllOrderActivity.getAllOrderArrry.get(position).getSenderno());
            }
        });
        // Both call buttons only open the dialer with the number filled in. The user still has to
        // place the call.
        btnCallSender.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                call(GetAllOrderActivity.getAllOrderArrry.get(position).getSenderno());
            }
        });
        btnCallCustumer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                call(GetAllOrderActivity.getAllOrderArrry.get(position).getContactno());
            }
        });


        // getView and getDropDownView both show the orderStatus entry for the row, so the closed
        // spinner and its dropdown use the same labels.
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(AllOrderFullDetail.this, R.layout.category_spinner_textview, orderStatus)
        {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent)
            {

                View v =super.getView(position, convertView, parent);
                ((TextView) v).setText(orderStatus.get(position));
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
            {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setText(orderStatus.get(position));
                return v;
            }
        };

        arr_adapter.setDropDownViewResource(R.layout.category_spinner_textview);
        spinnerOrderstatus.setAdapter(arr_adapter);
        // Worked case: with curruntSelection 2 ("Ready to Shippment"), picking 4 posts status 5
        // directly, picking 3 opens the remark dialog, and picking 1 or 2 snaps back to 2. At 5
        // ("Cancelled") no higher index exists, so the status can no longer change.
        spinnerOrderstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only forward status changes are allowed; "Shipped" and "Cancelled" ask for a remark first
                if(i>curruntSelection){
                    // curruntSelection moves forward only once the server has taken the change.
                    if (i==3||i==5) {
                        RemarkDailog(i);
                    }else {
                        // Statuses without a remark send an empty tracking id and remark. For
                        // example, index 1 posts status 2.
                        WebServiceCallStatusChnage("","",i);
                    }
                }else {
                    // An index equal to curruntSelection also lands here, so re-selecting the
                    // current status sends nothing.
                    spinnerOrderstatus.setSelection(curruntSelection);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Matches the server's status name without regard to case and sets both the spinner and
     * curruntSelection to the same index. "Placed" or any unknown name leaves both unchanged.
     */
    public void selectStatus(String statusName) {
        if (statusName.equalsIgnoreCase("Confirm")){
            spinnerOrderstatus.setSelection(1);
            curruntSelection=1;
        }else if (statusName.equalsIgnoreCase("Ready to Shippment")){
            spinnerOrderstatus.setSelection(2);
            curruntSelection=2;
        }else if (statusName.equalsIgnoreCase("Shipped")){
            spinnerOrderstatus.setSelection(3);
            curruntSelection=3;
        }else if (statusName.equalsIgnoreCase("Delivered")){
            spinnerOrderstatus.setSelection(4);
            curruntSelection=4;
        }else if (statusName.equalsIgnoreCase("Cancelled")){
            spinnerOrderstatus.setSelection(5);
            curruntSelection=5;
        }

    }

    /**
     * Puts the text on the system clipboard as plain text, replacing whatever was there, and
     * confirms it with a short toast.
     */
    public void CopyText(String text)
    {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy To ClipBoard" ,text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(),"Copy To ClipBoard",Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // handle result of pick image chooser
        super.onActivityResult(requestCode, resultCode, data);
        // First step: a successful pick from the chooser is handed straight to the crop screen,
        // with guidelines shown and a rectangular crop. Its result arrives with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.activity(CropImage.getPickImageResultUri(this, data))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .start(this);
        }
        // Second step: the two request codes differ, so each call to onActivityResult matches at
        // most one of these branches. A cancelled crop does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                Uri resultUri = result.getUri();

                try {
                    // insertImage copies the cropped file into MediaStore and returns a content
                    // URI string for sharing. An unreadable path raises FileNotFoundException,
                    // which is caught below, and a failed insert returns null: nothing is shared.
                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), resultUri.getPath(), null, null);
                    if (inserted == null) return;
                    final Uri imageUri = Uri.parse(inserted);
                    ArrayList<Uri> uris = new ArrayList<>();
                    uris.add(imageUri);

                    // Stores the shop number as a contact before opening the share. After the
                    // first successful flag write it does nothing.
                    SaveNumber();
                    if(whatsappInstalledOrNot(pref.getString("SharingPackegName"))){
                        String toNumber = MainActivity.SHOP_NUMBER;
                        // WhatsApp jid needs the number with country code, without + sign or spaces
                        toNumber = toNumber.replace("+", "").replace(" ", "");
                        // The MAIN action is replaced on the next line. The share really goes out
                        // as ACTION_SEND_MULTIPLE, which carries the list of streams, to the
                        // stored package.
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // The chat id is the stripped shop number followed by "@s.whatsapp.net".
                        sendIntent.putExtra("jid", toNumber + "@s.whatsapp.net");
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // The order number travels as text next to the image, so the receiver can
                        // match the screenshot to the order.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Order id : "+GetAllOrderActivity.getAllOrderArrry.get(position).getOrderno());//Optional
                        sendIntent.setPackage(pref.getString("SharingPackegName"));
                        sendIntent.setType("image/jpeg");
                        startActivity(sendIntent);
                    }else {
                        // If the stored package is not installed, the user gets a toast and the
                        // store page for WhatsApp instead of a share.
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        startActivity(goToMarket);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }

    }
    /**
     * Opens a chat with the given number in the package stored under "SharingPackegName". Without
     * the contacts permission it only asks for it and returns, so the user has to tap again after
     * granting it.
     */
    public void SendInqieryWhatsApp1(String number)
    {
        if(!marshMallowPermission.checkPermissionForContect())
        {
            marshMallowPermission.requestPermissionForContect();
        }
        else
        {
            if(whatsappInstalledOrNot(pref.getString("SharingPackegName"))){
                Intent i = new Intent("android.intent.action.MAIN");
                i.setType("text/plain");
                // Targets the conversation activity inside the stored package directly, with the
                // chat id in the "jid" extra. stripSeparators removes separators such as spaces
                // and dashes from the number first.
                i.setComponent(new ComponentName(pref.getString("SharingPackegName"),"com.whatsapp.Conversation"));
                i.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
                startActivity(i);
            }else {
                Uri uri = Uri.parse("market://details?id=com.whatsapp");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                startActivity(goToMarket);
            }

        }
    }
    /**
     * ACTION_DIAL needs no call permission, because it only hands a tel: URI to the dialer.
     */
    public void call(String num)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+num));
        startActivity(intent);
    }
    /**
     * Decides installation only by whether getPackageInfo finds the package. The returned info is
     * discarded, and NameNotFoundException means not installed.
     */
    private boolean whatsappInstalledOrNot(String packageName)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Adds one device contact holding MainActivity.SHOP_NUMBER, guarded by the "NumberSave3"
     * preference flag so it runs at most once per install.
     */
    public void SaveNumber()
    {
        if(!pref.getBoolean("NumberSave3",false))
        {
            // The flag is set before the batch runs, so a batch that throws is not retried on
            // later shares.
            pref.putBoolean("NumberSave3",true);
            ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();
            // The first operation creates a raw contact with no account type or name, so the
            // contact is stored on the device rather than under a synced account.
            list.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            // withValueBackReference(..., 0) fills the raw contact id from the result of operation
            // 0, tying the name and phone rows to the contact created in the same batch.
            list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Example Shop Order")
                    .build());
            list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, MainActivity.SHOP_NUMBER)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            try {
                // applyBatch runs the three inserts in one call. Any exception, such as a missing
                // contacts write permission, is logged and the share still goes ahead.
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The order of these entries fixes both the spinner index and the status number sent to the
     * server (index + 1). selectStatus and the 3/5 remark check rely on this exact order.
     */
    public void addDataStatus()
    {
        orderStatus.add("Placed");
        orderStatus.add("Confirm");
        orderStatus.add("Ready to Shippment");
        orderStatus.add("Shipped");
        orderStatus.add("Delivered");
        orderStatus.add("Cancelled");
    }
    /**
     * Posts the new status for the shown order and applies it locally only on a "true" answer. The
     * spinner index is converted to the server's 1-based number, and the result arrives through
     * the handler callbacks on completion.
     */
    public void WebServiceCallStatusChnage(final String trackingId, final String Remark, int index) {

        startLoading();
        // For example, index 3 ("Shipped") is sent as status 4.
        final int finalStatus = index + 1;
        params = new RequestParams();
        params.put("X-API-KEY", "YOUR_API_KEY");
        params.put("orderid", GetAllOrderActivity.getAllOrderArrry.get(position).getOrderid());
        params.put("status", finalStatus);
        params.put("trackid", trackingId);
        params.put("Remark", Remark);
        params.put("orderno", GetAllOrderActivity.getAllOrderArrry.get(position).getOrderno());
        params.put("userid", GetAllOrderActivity.getAllOrderArrry.get(position).getUserid());
        try {
            // The timeout argument is 5 * 100000, which is 500000 milliseconds.
            client.setConnectTimeout(5 * 100000);
            // The change goes to the ChangeStatus endpoint under the base URL in DinamicApi.api,
            // with order id, order number and user id taken from the shared entry.
            client.post(DinamicApi.api + "Order/ChangeStatus", params, new BaseJsonHttpResponseHandler<GetAllOrder>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, GetAllOrder response) {
                    // The shared list entry and the list screen's adapter are updated only when
                    // the server answers "true". Otherwise the spinner goes back to the status
                    // the server holds.
                    if (response != null && response.getStatus().equals("true")) {
                        // curruntSelection is moved only here, after the server has accepted the
                        // change. This raises the floor the selection listener enforces.
                        curruntSelection=finalStatus-1;
                        spinnerOrderstatus.setSelection(curruntSelection);
                        // Writes the new label back into the shared entry and refreshes the list
                        // screen's adapter, so the order list shows the new status without
                        // reloading.
                        GetAllOrderActivity.getAllOrderArrry.get(position).setStatusname(orderStatus.get(finalStatus-1));
                        GetAllOrderActivity.getAllOrderAdepter.notifyDataSetChanged();
                        Toast.makeText(AllOrderFullDetail.this, ""+response.getMassage().toString(), Toast.LENGTH_SHORT).show();
                    }else {
                        spinnerOrderstatus.setSelection(curruntSelection);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, GetAllOrder errorResponse) {
                    // Logs every part of the failed response for debugging, then stops the loader
                    // and restores the confirmed status.
                    Log.e("BaseActivity", "onFailure() called with: statusCode = [" + statusCode + "], headers = [" + headers + "], throwable = [" + throwable + "], rawJsonData = [" + rawJsonData + "], errorResponse = [" + errorResponse + "]");
                    stopLoading();
                    spinnerOrderstatus.setSelection(curruntSelection);
                }

                @Override
                protected GetAllOrder parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    // Returns null for failed requests, empty bodies and JSON that cannot be
                    // parsed. onSuccess then takes it as a refusal.
                    stopLoading();
                    Log.e("BaseActivity", "parseResponse() called with: rawJsonData = [" + rawJsonData + "], isFailure = [" + isFailure + "]");
                    if (!isFailure) {
                        try {
                            // An empty success body skips parsing and falls through to null.
                            if (!rawJsonData.isEmpty()) {
                                return gsonUtils.getGson().fromJson(rawJsonData, GetAllOrder.class);
                            }
                        } catch (Exception ee) {
                            Log.e("BaseActivity", "ee  " + ee);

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
        } catch (Exception e) {

        }
    }
    /**
     * Asks for a tracking id and a remark before sending status i, which is 3 or 5 from the
     * selection listener. Both fields are required.
     */
    public void RemarkDailog(final int i)
    {
        // Full-screen, title-less theme with a transparent window background, so the layout's own
        // card decides what is visible.
        final Dialog dailog=new Dialog(this,android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.status_change_dailog);
        LinearLayout mainlayout=(LinearLayout)dailog.findViewById(R.id.mainlayout);
        TextView labletrackingId=(TextView)dailog.findViewById(R.id.labletrackingId);
        final EditText editTrackingId=(EditText) dailog.findViewById(R.id.editTrackingId);
        TextView lableRemark=(TextView) dailog.findViewById(R.id.lableRemark);
        final EditText editRemark=(EditText) dailog.findViewById(R.id.editRemark);
        TextView txtCancle=(TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk=(TextView) dailog.findViewById(R.id.txtOk);
        // However the dialog closes, the spinner goes back to the status the server holds until
        // a sent change is taken.
        dailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                spinnerOrderstatus.setSelection(curruntSelection);
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the fields are checked, which also fires the
                // cancel listener and resets the spinner. A rejected entry therefore closes the
                // dialog, and the status has to be picked again.
                dailog.cancel();
                String trackingId=editTrackingId.getText().toString().trim();
                String Remark=editRemark.getText().toString().trim();
                // Empty checks run on trimmed text, so input made only of spaces counts as
                // missing.
                if(trackingId.equals("")){
                    Toast.makeText(getApplicationContext(),"Enter TrackingId ",Toast.LENGTH_SHORT).show();
                }else if(Remark.equals("")){
                    Toast.makeText(getApplicationContext(),"Enter Remark",Toast.LENGTH_SHORT).show();
                }else {
                    WebServiceCallStatusChnage(trackingId,Remark,i);
                }

            }
        });
        // Cancel just closes the dialog, and the cancel listener above returns the spinner to
        // curruntSelection.
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        dailog.show();
    }

}
