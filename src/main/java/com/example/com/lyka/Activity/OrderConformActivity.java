/*
 * Shows the confirmation screen for an order that has just been placed, taking every figure from
 * the first entry of CustumerDetailActivity.orderDetail, which must be non-empty because index 0
 * is read without a check. onCreate loads the layout and calls findViews, which builds the list
 * header and calls Initionlation to fill the payment summary, persist the cart array, send three
 * broadcasts and open a success dialog; only then is the header attached and the adapter bound.
 * The upload button starts a two-step pick-then-crop flow whose results meet in onActivityResult.
 * That method inserts the cropped image into MediaStore, adds the shop contact once through
 * SaveNumber, and sends the image with the order number to the package whose name is stored under
 * SharingPackegName.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.OrderConformAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.utils.DateUtils;
import com.example.com.lyka.utils.DinamicApi;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class OrderConformActivity extends BaseActivity implements View.OnClickListener
{
    private TextView btnShare;
    private LinearLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ListView lstConfom;
    private TextView txtPaymentType;
    private TextView txtproductCharger;
    private TextView lableShipping;
    private TextView txtShippingCharger;
    private TextView txtTotleAmount;
    private TextView txtOrderPlaceId;
    private TextView txtCodCharger;
    private TextView txtCollectedAmount;

    OrderConformAdepter orderConformAdepter;
    Bitmap bitmap;
    File file;
    /**
     * Static, so it outlives this activity and any class can fill it; Initionlation saves whatever
     * it holds under the key "AddtoCartArray" each time the screen is built.
     */
    public static ArrayList<AddtoCart> AddtoCartArray = new ArrayList<AddtoCart>();
    private LinearLayout MainlayoutHeader;
    private TextView btnUploadScrenShort;
    private LinearLayout layoutCodLayout;
    private LinearLayout layoutCollecteble;
    private LinearLayout layoutMargin;
    private TextView txtYourMargin;

    /**
     * Inflated with a null parent, so the ListView supplies its layout params when addHeaderView
     * attaches it; its child views are looked up before it is attached.
     */
    View header;
    private Button btnPlaceOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_place_conform_activity);
        // Builds the header, fills it and shows the success dialog, so the dialog is already
        // requested before setFont and the notification below run.
        findViews();
        setFont(Mainlayout,false);

        // Passes the same first-entry order number that the header and dialog display.
        DateUtils.sendNotification(OrderConformActivity.this,CustumerDetailActivity.orderDetail.get(0).getOrderno());
    }

    private void findViews() {

        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstConfom = (ListView) findViewById(R.id.lstConfom);
        // Inflating the header by itself lets findViewsHeader and Initionlation set all its text
        // before the list ever holds it.
        header = getLayoutInflater().inflate(R.layout.order_place_conform_header,null);
        findViewsHeader(header);

        // Must follow findViewsHeader, because it writes into the header fields that call assigns;
        // run earlier, those fields would still be null.
        Initionlation();

        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        lstConfom.addHeaderView(header);
        // The rows and the header both read the one orderDetail list, so they show the same order.
        orderConformAdepter = new OrderConformAdepter(OrderConformActivity.this,CustumerDetailActivity.orderDetail);
        lstConfom.setAdapter(orderConformAdepter);
        orderConformAdepter.notifyDataSetChanged();

    }

    private void findViewsHeader(View view) {

        MainlayoutHeader = (LinearLayout) view.findViewById(R.id.MainlayoutHeader);
        layoutCollecteble = (LinearLayout) view.findViewById(R.id.layoutCollecteble);
        layoutMargin = (LinearLayout) view.findViewById(R.id.layoutMargin);
        layoutCodLayout = (LinearLayout) view.findViewById(R.id.layoutCodLayout);
        txtOrderPlaceId = (TextView) view.findViewById(R.id.txtOrderPlaceId);
        txtYourMargin = (TextView) view.findViewById(R.id.txtYourMargin);
        txtCodCharger = (TextView) view.findViewById(R.id.txtCodCharger);
        txtCollectedAmount = (TextView) view.findViewById(R.id.txtCollectedAmount);
        btnUploadScrenShort = (TextView) view.findViewById(R.id.btnUploadScrenShort);
        btnShare = (TextView) view.findViewById(R.id.btnShare);
        txtPaymentType = (TextView) view.findViewById(R.id.txtPaymentType);
        txtproductCharger = (TextView) view.findViewById(R.id.txtproductCharger);
        lableShipping = (TextView) view.findViewById(R.id.lableShipping);
        txtShippingCharger = (TextView) view.findViewById(R.id.txtShippingCharger);
        txtTotleAmount = (TextView) view.findViewById(R.id.txtTotleAmount);
        // The face is applied to the whole header first and then to txtOrderPlaceId alone, so the
        // order id gets the later, bold call.
        DinamicApi.overrideFonts(getApplicationContext(),MainlayoutHeader);
        DinamicApi.overrideFontsBolt(getApplicationContext(),txtOrderPlaceId);

        // Both header buttons share this activity as their listener, and onClick tells them apart
        // by view id.
        btnUploadScrenShort.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    public void Initionlation()
    {
        backButtan.setVisibility(View.GONE);
        txtOrderPlaceId.setText("#"+CustumerDetailActivity.orderDetail.get(0).getOrderno());

        // Payment type "2" takes the COD branch, which shows the COD, collectable and margin rows;
        // any other value, including an empty string, is labelled Prepaid and hides them.
        if(CustumerDetailActivity.orderDetail.get(0).getPaymenttype().equals("2"))
        {
            txtPaymentType.setText("COD");
            layoutCodLayout.setVisibility(View.VISIBLE);
            layoutCollecteble.setVisibility(View.VISIBLE);
            layoutMargin.setVisibility(View.VISIBLE);

            // The margin is the amount collected from the customer less the order total, e.g.
            // codamount "600" and totalamount "500" give 100; a non-numeric string makes parseInt
            // throw NumberFormatException, which ends onCreate.
            int totleAmount=Integer.parseInt(CustumerDetailActivity.orderDetail.get(0).getTotalamount());
            int CodAmount=Integer.parseInt(CustumerDetailActivity.orderDetail.get(0).getCodamount());
            int margiinAmount=CodAmount-totleAmount;
            txtYourMargin.setText(""+margiinAmount);

        }
        else
        {
            txtPaymentType.setText("Prepaid");
            layoutCodLayout.setVisibility(View.GONE);
            layoutCollecteble.setVisibility(View.GONE);
            layoutMargin.setVisibility(View.GONE);
        }
        // Product charge is the total less shipping and the COD charge, e.g. 500 - 40 - 20 = 440,
        // shown as "+440"; all three strings must parse as ints.
        int productCharger=Integer.parseInt(CustumerDetailActivity.orderDetail.get(0).getTotalamount())-
                Integer.parseInt(CustumerDetailActivity.orderDetail.get(0).getShippingcharge())
         -Integer.parseInt(CustumerDetailActivity.orderDetail.get(0).getCodcharge());
        txtproductCharger.setText("+"+productCharger);
        txtShippingCharger.setText("+"+CustumerDetailActivity.orderDetail.get(0).getShippingcharge());
        txtTotleAmount.setText(""+CustumerDetailActivity.orderDetail.get(0).getTotalamount());
        // These two fields are filled in both branches, although prepaid orders keep their rows
        // hidden.
        txtCollectedAmount.setText(CustumerDetailActivity.orderDetail.get(0).getCodamount());
        txtCodCharger.setText(CustumerDetailActivity.orderDetail.get(0).getCodcharge());

        // Wraps the static cart list and stores it through savearray, so the stored copy matches
        // the list as it stands when this screen opens.
        SaveArraySatGet saveArraySatGet=new  SaveArraySatGet();
        saveArraySatGet.setAddtocart(AddtoCartArray);
        savearray.persistAppUser(saveArraySatGet, context, "AddtoCartArray");


        // Each action string goes to whatever receivers are registered for it; no package is set,
        // so delivery is not limited to one component.
        Intent intent = new Intent();
        intent.setAction("finish");
        sendBroadcast(intent);


        Intent fragmentcartPrice = new Intent();
        fragmentcartPrice.setAction("priceCalculat");
        sendBroadcast(fragmentcartPrice);

        Intent tabchange = new Intent();
        tabchange.setAction("tabchange");
        sendBroadcast(tabchange);

        // Shown while onCreate is still running, so the dialog sits over the screen from the
        // moment it appears.
        sucsessDialog();
    }

    private void sucsessDialog()
    {
        Button btnOk;
        // Not cancelable, so back presses and outside taps leave it open; only btnContinue
        // dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sucsses_dialog);
        btnOk = (Button) dialog.findViewById(R.id.btnContinue);
        TextView txtOrderid = (TextView) dialog.findViewById(R.id.txtOrderid);
        TextView txtTrajectionid = (TextView) dialog.findViewById(R.id.txtTrajectionid);
        TextView txtMsg= (TextView)dialog.findViewById(R.id.txtMsg);
        ViewGroup viewGroup= (ViewGroup) dialog.findViewById(R.id.mainlayout);
        setMyFont(viewGroup);


        txtOrderid.setText("Order id-: "+CustumerDetailActivity.orderDetail.get(0).getOrderno());
        // Both branches set the same transaction text; the only difference is that COD orders hide
        // that line and all other types show it.
        if(CustumerDetailActivity.orderDetail.get(0).getPaymenttype().equalsIgnoreCase("2"))
        {
            txtTrajectionid.setText("Transaction id-: "+CustumerDetailActivity.tzId);
            txtTrajectionid.setVisibility(View.GONE);

        }
        else
        {
            txtTrajectionid.setText("Transaction id-: "+CustumerDetailActivity.tzId);
            txtTrajectionid.setVisibility(View.VISIBLE);
        }
        // Called with true here, while the activity layout and rating dialog use false.
        setFont(txtMsg,true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnUploadScrenShort:
                // Opens the image chooser, whose result returns to onActivityResult with
                // PICK_IMAGE_CHOOSER_REQUEST_CODE.
                CropImage.startPickImageActivity(this);
                break;

            case R.id.btnShare:
                // Despite the button's id, it opens MyBankDetailActivity and shares nothing
                // itself.
                startActivity(new Intent(getApplicationContext(),MyBankDetailActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First stage: a picked image is passed straight to the crop screen, whose result returns
        // with CROP_IMAGE_ACTIVITY_REQUEST_CODE and is handled by the block below.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

                CropImage.activity(imageUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .start(this);
            }


        // Second stage: only a RESULT_OK crop goes on to sharing, so a cancelled crop does
        // nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {

                    // Copies the cropped file into MediaStore, which yields a content URI that
                    // another app can open, unlike a private file path.
                    // A failed insert returns null, and nothing is shared.
                    String inserted=MediaStore.Images.Media.insertImage(getContentResolver(),resultUri.getPath(),null,null);
                    if (inserted==null) return;
                    Uri imageuri=Uri.parse(inserted);
                    // An ArrayList is needed because putParcelableArrayListExtra accepts only that
                    // type.
                    ArrayList imageList = new ArrayList();
                    imageList.add(imageuri);


                    // Called on every successful crop, but SaveNumber returns without work after
                    // its first run because of its preference flag.
                    SaveNumber();


                    // The package name comes from preferences, so it decides both the install
                    // check and the target of setPackage below.
                    if(whatsappInstalledOrNot(pref.getString("SharingPackegName")))
                    {
                        String contact = MainActivity.SHOP_NUMBER;
                        // Strips "+" and spaces so the value fits the jid format, e.g. "+12 345"
                        // becomes "12345".
                        contact = contact.replace("+", "").replace(" ", "");

                        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                        // Replaces ACTION_MAIN from the constructor, so ACTION_SEND_MULTIPLE, which
                        // carries the list of streams, is the action actually sent.
                        sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        sendIntent.putExtra("jid", contact + "@s.whatsapp.net"); //phone number without "+" prefix
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imageList);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Order id : "+CustumerDetailActivity.orderDetail.get(0).getOrderno());
                        // Limits the intent to that one package, so no chooser appears and only
                        // that app can receive it.
                        sendIntent.setPackage(pref.getString("SharingPackegName"));
                        sendIntent.setType("image/jpeg");
                        startActivity(sendIntent);
                    } else {
                        // Sends the user to the store listing after the toast, since the sharing
                        // package was not found.
                        Uri uri = Uri.parse("market://details?id=com.whatsapp");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                        startActivity(goToMarket);

                    }
                } catch (FileNotFoundException e)
                {

                    // insertImage throws this when the cropped file at the given path cannot be
                    // opened; nothing is shared in that case.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds a cancelable rating dialog with a transparent window, so only the card layout is
     * visible; submitting opens this app's store page.
     */
    public void Dilog()
    {
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rating_dilog);
        dialog.setCancelable(true);

        CardView card_view=(CardView)dialog.findViewById(R.id.card_view);

        TextView txtPlanname=(TextView)dialog.findViewById(R.id.txtPlanname);
        RatingBar ratingBar1=(RatingBar)dialog.findViewById(R.id.ratingBar1);
        Button btnSubmitBtn=(Button)dialog.findViewById(R.id.btnSubmitBtn);
        RelativeLayout mainlayout=(RelativeLayout)dialog.findViewById(R.id.mainlayout);

        txtPlanname.setText("Please leave some feedback for ShopCo");
        setFont(mainlayout,false);

        // Starts the bar at zero stars each time the dialog is built.
        ratingBar1.setRating(0);
        btnSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the market scheme first; if no activity handles it,
                    // ActivityNotFoundException sends the same package id to the web store page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        dialog.show();

    }
    /**
     * Returns true only when getPackageInfo finds the package; NameNotFoundException is the signal
     * for false.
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
        return app_installed ;
    }

    public void SaveNumber()
    {
        // The flag is set before the batch runs, so a batch that fails is not retried on later
        // shares.
        if(!pref.getBoolean("NumberSave3",false))
        {
            pref.putBoolean("NumberSave3",true);

            final ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // Operation 0 creates a raw contact with a null account type and name, so it is not
            // tied to any sync account.
            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            ops.add(ContentProviderOperation.newInsert(
                    ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "ShopCo Order")
                    .build());

            ops.add(ContentProviderOperation.
                    newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, MainActivity.SHOP_NUMBER)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());

            try
            {
                // applyBatch runs the three inserts in list order, so the back references resolve;
                // any exception, including a missing contacts permission, is only printed.
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }


    }


}
