/*
 * Shows the full detail of one order, taken from the static Orderarray at the index passed in the
 * launching intent. onCreate reads the index, findViews inflates a header, and findViewsHeader
 * fills every header view and wires its buttons before the header is attached to the item list.
 * From the header the user can copy the order or docket number, share shipping text, open a
 * tracking dialog, open the bank-detail screen, or pick a screenshot. onActivityResult chains the
 * picker into the cropper and then sends the cropped image with the order number to the app whose
 * package is stored in preferences. Before that send, SaveNumber adds a fixed contact, guarded by
 * a preference flag so it runs only once.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.PlaceOrderFullDetailAdepter;
import com.example.com.lyka.Adepter.PlaceOrderFullTrackingDetailAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.OrderDetail;
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Orderarray must already hold an order at the requested index before this activity starts,
 * because the header is filled during onCreate and each get(position) throws
 * IndexOutOfBoundsException otherwise.
 */
public class PlaceOrderFullDetail extends BaseActivity {

    private LinearLayout Mainlayout;
    private ImageView backButtan;
   /**
    * Index into Orderarray, read once in onCreate and reused by every listener, so all actions on
    * this screen act on the same order.
    */
   int position;
   private TextView txtTitle,txtPlaceOnDate,txtOrderNo,txtProductPrice,txtitemDiscound,txtCODCharge
           , txtShippingCharge,txtTotalPrice,txtAddress,paymentMethod,txtProduct,txtlableCODcolletable
            ;

    private Button btnTrackProduct;
    private TextView txtTotal;
    private TextView txtByerName;
    private ListView lstConfom;
    private ListView lstConfom2;
    View header;
    PlaceOrderFullDetailAdepter placeOrderFullDetailAdepter;
    PlaceOrderFullTrackingDetailAdepter placeOrderFullTrackingDetailAdepter;


    private LinearLayout MainlayoutHeader;
    private LinearLayout layoutCODColletableAmount;
    private TextView btnUploadScrenShort;
    private TextView txtReason;
    private TextView txtProfitMargin;
    private TextView txtTrekingId;
    private TextView txtCouricaname;
    private TextView txtlableMargin;
    private TextView txtOrderPlaceId;
    private TextView txtOrderstatus;
    private ImageView imgShareShippingDetail;
    private TextView  lableShipping;
    private TextView txtShippingCharger;
    private TextView txtTotleAmount;
    private TextView txtCutName;
    private TextView txtCusAdd;
    private TextView txtCusMobile;
    private TextView txtSenderName;
    private TextView txtSenderMonileNo;
    CardView layoutscreenShort;
    private TextView btnBankDetail;
    private TextView txtCODColletableAmount;
    private TextView txtPaymentType;
    CardView cartShippingDetail;
    private TextView txtproductCharger;
    /**
     * Header view with the id view; it is shown and hidden together with the COD amount and margin
     * views.
     */
    private View view;
    /** The list whose row opened this screen (the Orders tab's or My Orders'), set by its adapter. */
    public static ArrayList<OrderDetail> Orderarray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header views are filled from Orderarray at this position. A missing "position"
        // extra falls back to entry 0.
        setContentView(R.layout.place_order_fulldetail);
        position=getIntent().getIntExtra("position",0);

        // findViews looks up views in the layout, so it must run after setContentView.
        findViews();
        setFont(Mainlayout,false);



    }

    private void findViews() {

        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle=(TextView)findViewById(R.id.txtTitle);

        lstConfom=(ListView)findViewById(R.id.lstConfom);
        lstConfom2=(ListView)findViewById(R.id.lstConfom2);

        // Inflated with a null parent, so the header's layout params are not resolved against the
        // ListView.
        header = getLayoutInflater().inflate(R.layout.place_order_fulldetail_header, null);
        findViewsHeader(header);
        // The header is added before setAdapter because, before API 19, ListView rejects a header
        // added after an adapter is set.
        lstConfom.addHeaderView(header);
        // The adapter receives the whole list plus the index rather than the single order.
        placeOrderFullDetailAdepter = new PlaceOrderFullDetailAdepter(this, Orderarray,position);
        lstConfom.setAdapter(placeOrderFullDetailAdepter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void findViewsHeader(View view) {
        txtPlaceOnDate=(TextView)view.findViewById(R.id.txtPlaceOnDate);
        txtOrderNo=(TextView)view.findViewById(R.id.txtOrderNo);
        txtProductPrice=(TextView)view.findViewById(R.id.txtProductPrice);
        txtitemDiscound=(TextView)view.findViewById(R.id.txtitemDiscound);
        txtCODCharge=(TextView)view.findViewById(R.id.txtCODCharge);
        txtShippingCharge=(TextView)view.findViewById(R.id.txtShippingCharge);
        txtTotalPrice=(TextView)view.findViewById(R.id.txtTotalPrice);
        txtAddress=(TextView)view.findViewById(R.id.txtAddress);
        paymentMethod=(TextView)view.findViewById(R.id.paymentMethod);
        txtProduct=(TextView)view.findViewById(R.id.txtProduct);
        txtlableCODcolletable=(TextView)view.findViewById(R.id.txtlableCODcolletable);



        btnTrackProduct=(Button)view.findViewById(R.id.btnTrackProduct);
        txtByerName=(TextView)view.findViewById(R.id.txtByerName);
        txtTotal=(TextView)view.findViewById(R.id.txtTotal);

        txtPlaceOnDate.setText(DateUtils.convertDateToLocal(Orderarray.get(position).getOrderdate(),true));
        txtOrderNo.setText(Orderarray.get(position).getOrderno());
        txtCODCharge.setText("₹ "+Orderarray.get(position).getCodcharge());
        txtShippingCharge.setText("₹ "+Orderarray.get(position).getShippingcharge());
        txtTotalPrice.setText("₹ "+Orderarray.get(position).getTotalamount());

        // Payment type "2" means cash on delivery; any other value, including an empty string, is
        // shown as prepaid, and a null type throws.
        if (Orderarray.get(position).getPaymenttype().equalsIgnoreCase("2")){
            paymentMethod.setText("Cash On Delivery ");

        }else {
            paymentMethod.setText("Prepaid ");

        }

        // Sums MRP and rate over every item. Both must be integer strings or parseInt throws.
        // Example: items with MRP 500 and 300 and rates 400 and 250 give a product price of 650
        // and a discount of ₹ 150; with no items both stay 0.
        int mrp =0;
        int rate=0;
        for (int i=0; i<Orderarray.get(position).getOrderItemList().size(); i++){

          mrp= mrp+Integer.parseInt(Orderarray.get(position).getOrderItemList().get(i).getMrp());
          rate=rate+Integer.parseInt(Orderarray.get(position).getOrderItemList().get(i).getRate());
        }
        txtProductPrice.setText(rate+"");
        txtitemDiscound.setText("₹ "+(mrp-rate));

        // Parts are joined with commas, and a null part appears as the text null. The same string
        // is reused later for the customer address.
        String Address=Orderarray.get(position).getFlatno() +", "+Orderarray.get(position).getStreet()+", "+
                Orderarray.get(position).getCity()+", "+Orderarray.get(position).getState()+", "+Orderarray.get(position).getPincode() ;
        txtAddress.setText(Address);
        txtByerName.setText(Orderarray.get(position).getBuyername()+"");

        MainlayoutHeader=(LinearLayout)view.findViewById(R.id.MainlayoutHeader);
        layoutCODColletableAmount=(LinearLayout)view.findViewById(R.id.layoutCODColletableAmount);
        this.view = view.findViewById(R.id.view);

        cartShippingDetail = (CardView)view.findViewById(R.id.cartShippingDetail);
        btnUploadScrenShort = (TextView)view.findViewById(R.id.btnUploadScrenShort);
        txtCODColletableAmount = (TextView)view.findViewById(R.id.txtCODColletableAmount);
        btnBankDetail = (TextView)view.findViewById(R.id.btnBankDetail);
        txtReason=(TextView)view.findViewById(R.id.txtReason);
        txtProfitMargin=(TextView)view.findViewById(R.id.txtProfitMargin);
        txtTrekingId=(TextView)view.findViewById(R.id.txtTrekingId);
        txtCouricaname=(TextView)view.findViewById(R.id.txtCouricaname);
        txtlableMargin=(TextView)view.findViewById(R.id.txtlableMargin);
        txtOrderPlaceId=(TextView)view.findViewById(R.id.txtOrderPlaceId);
        txtOrderstatus=(TextView)view.findViewById(R.id.txtOrderstatus);
        imgShareShippingDetail=(ImageView)view.findViewById(R.id.imgShareShippingDetail);
         txtPaymentType=(TextView)view.findViewById(R.id.txtPaymentType);
         txtproductCharger=(TextView) view.findViewById(R.id.txtproductCharger);
        lableShipping=(TextView)view.findViewById(R.id.lableShipping);

        txtShippingCharger=(TextView)view.findViewById(R.id.txtShippingCharger);
         txtlableMargin=(TextView)view.findViewById(R.id.txtlableMargin);
         txtTotleAmount=(TextView)view.findViewById(R.id.txtTotleAmount);
         txtCutName=(TextView)view.findViewById(R.id.txtCutName);
         txtCusAdd=(TextView)view.findViewById(R.id.txtCusAdd);
         txtCusMobile=(TextView)view.findViewById(R.id.txtCusMobile);
        txtSenderName=(TextView)view.findViewById(R.id.txtSenderName);
        txtSenderMonileNo=(TextView)view.findViewById(R.id.txtSenderMonileNo);




        // The regular font is applied to the whole header first, then the bold font to the listed
        // values.
        DinamicApi.overrideFonts(getApplicationContext(), MainlayoutHeader);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtOrderPlaceId);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtOrderstatus);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtByerName);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtTotal);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtTotalPrice);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtOrderNo);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtlableCODcolletable);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtCODColletableAmount);

        txtOrderPlaceId.setText(Orderarray.get(position).getOrderno());
        txtShippingCharger.setText("+"+Orderarray.get(position).getShippingcharge());
        txtCODColletableAmount.setText(Orderarray.get(position).getCodamount()+"");
        txtTotleAmount.setText(Orderarray.get(position).getTotalamount());
        txtCutName.setText(Orderarray.get(position).getBuyername()+"");
        txtCusMobile.setText(Orderarray.get(position).getContactno()+"");
        txtSenderName.setText(Orderarray.get(position).getSendername()+"");
        txtSenderMonileNo.setText(Orderarray.get(position).getSenderno()+"");
        txtTrekingId.setText("Docket no : "+Orderarray.get(position).getTrackingid());
        txtReason.setText("Note : "+Orderarray.get(position).getRemark());
        // Product charge is the total minus the shipping and COD charges. For example, a total of
        // 1000 with shipping 60 and COD charge 40 gives 900. All three must parse as integers.
        int productCharge =(Integer.parseInt(Orderarray.get(position).getTotalamount())- Integer.parseInt(Orderarray.get(position).getShippingcharge())-Integer.parseInt(Orderarray.get(position).getCodcharge()) );
        txtproductCharger.setText(productCharge+"");

        // The screenshot button is shown for every order, whatever its tracking state or payment
        // type.
        btnUploadScrenShort.setVisibility(View.VISIBLE);
       // An empty tracking id hides the shipping-detail card; a null id would throw here.
       if (Orderarray.get(position).getTrackingid().equals("")){
            cartShippingDetail.setVisibility(View.GONE);
        }else {
            cartShippingDetail.setVisibility(View.VISIBLE);

        }

        // For COD orders the collectable amount, margin label, margin value and the view field are
        // shown. The margin is the COD amount minus the total: collecting 1200 on a total of 1000
        // shows 200, and a smaller COD amount gives a negative figure.
        if (Orderarray.get(position).getPaymenttype().equals("2")){
            layoutCODColletableAmount.setVisibility(View.VISIBLE);
        txtlableMargin.setVisibility(View.VISIBLE);
        txtProfitMargin.setVisibility(View.VISIBLE);
            this.view.setVisibility(View.VISIBLE);
            int Money=Integer.parseInt(Orderarray.get(position).getTotalamount());
            int Collatable=Integer.parseInt(Orderarray.get(position).getCodamount());
            // The subtraction runs before the join with the empty string, so the result is the
            // number and not two joined strings.
            txtProfitMargin.setText(Collatable-Money+"" );
        }else {
            layoutCODColletableAmount.setVisibility(View.GONE);
            this.view.setVisibility(View.GONE);
            txtProfitMargin.setVisibility(View.GONE);
            txtlableMargin.setVisibility(View.GONE);
        }
        txtOrderstatus.setText(Orderarray.get(position).getOrderstatus()+"");
        txtCouricaname.setText(Orderarray.get(position).getOrder_courier_name()+"");

        txtCusAdd.setText(Address);
        btnUploadScrenShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the library's image chooser; its result returns to onActivityResult with
                // PICK_IMAGE_CHOOSER_REQUEST_CODE.
                CropImage.startPickImageActivity(PlaceOrderFullDetail.this);
            }
        });
        btnBankDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MyBankDetailActivity.class);
                startActivity(intent);
            }
        });

        txtOrderPlaceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the plain order number, without the label shown elsewhere.
                CopyText(Orderarray.get(position).getOrderno());
            }
        });
        txtTrekingId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only the tracking id, without the "Docket no : " prefix shown in the
                // view.
                CopyText(Orderarray.get(position).getTrackingid());
            }
        });

        imgShareShippingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The remark goes on its own line with no label, unlike the header's "Note : "
                // prefix.
                String text = "*Shipping Detail*\n" +
                        "Docket no : "+Orderarray.get(position).getTrackingid()+ "\n"+Orderarray.get(position).getRemark()+"\n"+"*Thank you for Shopping*";
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Clears the chosen share target from this task when the task is reset from the
                // launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text );
                startActivity(Intent.createChooser(shareIntent, "Share App!"));
            }
        });

        btnTrackProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackDialog();
            }
        });

    }
    /**
     * Puts the text on the primary clip under a fixed label, replacing the previous clip, and
     * confirms with a toast.
     */
    public void CopyText(String TextMsg){
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy To ClipBoard", TextMsg);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Copy To ClipBoard", Toast.LENGTH_SHORT).show();
    }
    /**
     * Builds a new untitled dialog on each call, with a fresh tracking adapter over the same list
     * and index. The adapter is kept in a field, replacing the one from any earlier call.
     */
    public void showTrackDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tracking_dialog);
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(setBoldFont());

        ListView trackingListview=(ListView)dialog.findViewById(R.id.trackingListview);
        placeOrderFullTrackingDetailAdepter=new PlaceOrderFullTrackingDetailAdepter(this,Orderarray,position);
           trackingListview.setAdapter(placeOrderFullTrackingDetailAdepter);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First step: a successful pick starts the cropper with guidelines on and a rectangular
        // shape. The cropper's result comes back with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.activity(CropImage.getPickImageResultUri(this, data))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .start(this);
        }

        // Second step: a crop that does not return RESULT_OK does nothing further.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if(resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try
                {
                    // Copies the cropped file into the media store so that it has a content Uri
                    // another app can read. A FileNotFoundException is caught and only printed.
                    String inserted= MediaStore.Images.Media.insertImage(getContentResolver(), resultUri.getPath(),null,null);
                    // A failed insert returns null, and nothing is shared.
                    if (inserted == null) return;
                    Uri imagUri=Uri.parse(inserted);
                    ArrayList<Uri>   imageUris = new ArrayList<Uri>();
                    imageUris.add(imagUri);
                    // The contact insert runs synchronously, before the send intent starts.
                    SaveNumber();
                    // The package is read from the SharingPackegName preference. If it is not
                    // installed, the fallback opens the com.whatsapp store listing, whichever
                    // package was stored.
                    if (whatsappInstalledOrNot(pref.getString("SharingPackegName"))){
                        String toNumber = "+915550100000";
                        // Removes the plus sign and spaces before the number is used in the jid
                        // extra.
                        toNumber = toNumber.replace("+", "").replace(" ", "");
                        // Created with ACTION_MAIN but switched to ACTION_SEND_MULTIPLE on the
                        // next line. The stream extra holds the one image Uri and the text carries
                        // the order number.
                        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.putExtra("jid", toNumber + "@s.whatsapp.net"); //phone number without "+" prefix
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Order id : "+Orderarray.get(position).getOrderno());
                        sendIntent.setPackage(pref.getString("SharingPackegName"));

                        sendIntent.setType("image/jpeg");
                        startActivity(sendIntent);
                    }else {
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        startActivity(intent);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the package manager knows the package, because getPackageInfo throws
     * NameNotFoundException for an unknown name. Any package name can be passed, not only that of
     * a messaging app.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * Inserts a contact named Seller Order with one mobile number, only while the NumberSave3 flag
     * is false. The flag is set before the batch runs, so a failed insert is not attempted again.
     */
    public void SaveNumber(){

        if (pref.getBoolean("NumberSave3", false)==false){
            pref.putBoolean("NumberSave3",true);
            try {
                // Raw contact without an account
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(android.provider.ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());
                // Back reference 0 points at the raw contact created by the first operation of the
                // same batch, so its id is filled in when the batch is applied.
                ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(android.provider.ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(android.provider.ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Seller Order").build());
                //Adding insert operation to operations list to insert a phone number in the contact
                ops.add(ContentProviderOperation.newInsert(android.provider.ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(android.provider.ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0)
                        .withValue(android.provider.ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "+915550100000")
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());

                // Applies the three inserts as one batch. Any exception, such as a
                // SecurityException without contacts permission, is caught and only printed.
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
