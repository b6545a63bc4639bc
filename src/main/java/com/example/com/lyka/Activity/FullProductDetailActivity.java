/*
 * Shows one product picked from the product list, with an image slider, price, shipping, dispatch
 * and return details, and lets the user add a chosen size or colour to a saved cart or share the
 * product with a marked-up price. onCreate copies the product into the static fpDetailarray, and
 * every later method reads it at index 0. findViews fills the screen, wires the buttons and builds
 * the in-stock type list that both dialogs depend on. AddToCartDilog reloads the persisted cart,
 * checks for a duplicate of the same product and size, and calls AddProductInAddtoCart to append
 * and save. Dilog stores the share text and a flag in MainActivity, which onResume picks up one
 * second after the screen comes back, to launch a text share.
 */
package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.AddtoCartDetail;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.MarshMallowPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of the state below is static, so it is shared by every instance of this screen and outlives
 * it; onCreate and findViews overwrite it each time the screen is created.
 */
public class FullProductDetailActivity extends BaseActivity {
    /**
     * Holds the one product shown, at index 0. onCreate clears it before adding, so it never
     * carries a product from an earlier opening.
     */
    public static ArrayList<ProductArray> fpDetailarray = new ArrayList<>();
    /**
     * Working copy of the persisted cart. The add dialog's OK clears it and reloads it from
     * storage, and AddProductInAddtoCart appends to it and saves the whole list back.
     */
    public static ArrayList<AddtoCart> addToCartarray = new ArrayList<>();
    /**
     * In-stock sizes or colours of the shown product, set near the end of findViews. Both button
     * handlers treat an empty list as out of stock, and the add dialog's spinner lists its
     * entries.
     */
    public static ArrayList<Type> type = new ArrayList<>();
    private SliderLayout slider;
    private TextView txtProductName,txtProductFabric,txtProductsize;
    private TextView txtProductWork,btnViewProduct,txtPrice,txtShipping,txtAvelible,txtDispatched;
    private TextView txtRetunAccepted,txtCheckAveblity;
    private ImageView backButtan,copyToClipBoard,fab;
    private TextView txtTitle,txthelp,txtSleeves;
    private SliderLayout mDemoSlider;
    private TextView btnAdtoCart,btnShare;
    private RelativeLayout Mainlayout;
    private TextView txtLength,txtType,txtStoreName;
    private static final String TAG = "FullProductDetailActivi";
    /**
     * Text built by CreateDescribtion; the share dialog appends the price line to it.
     */
    String Describtion="";
    String activity;
    int position;
    String CName,CBrand,Cfabric, Cprice,CWork,CSize,Cdescribtion,Clenth,Coccation,Cwachcare,Cavelible,Ctype;
    String selectedSize;
    Connectivity cd;
    /**
     * Id of the variant picked in the add dialog's spinner. It is used for the duplicate check and
     * stored as the cart item's size.
     */
    String SelecteSizeSpinner;
    List<String> sizeArray;
    /**
     * Last quantity the plus and minus buttons computed, reset to 1 after each add. The cart item
     * itself takes the number shown in the dialog.
     */
    int Quntity=1;
    private LinearLayout mainlayoutDilog;
    private TextView txtQuntity;
    private ImageView imgAdd, imgRemove;
    private TextView txtCancle, txtOk;
    private Spinner spinner;
    ProgressDialog dialog;
    private ImageView imgCheckout;
    /**
     * Set during the add dialog's duplicate scan when the cart already holds this product in the
     * selected variant.
     */
    boolean checkProductCart=false;
    public static ArrayList<AddtoCartDetail> addtoCartDetails;
    AddtoCartDetail addtoCartDetail;
    /**
     * Chooses the add button's label; the "productlist" path sets it to false.
     */
    boolean prCatlog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_product_detail_activity);
        // Names the screen that opened this one; only "productlist" loads a product.
        activity=getIntent().getStringExtra("activity");
        // Index into ProductListActivity.productArray; it defaults to 0 when the extra is missing.
        position=getIntent().getIntExtra("position",0);

        // A missing "activity" extra makes equals throw a NullPointerException; the catch only
        // logs it, so fpDetailarray stays empty.
        try{
        fpDetailarray.clear();
        if(activity.equals("productlist")){
            fpDetailarray.add(ProductListActivity.productArray.get(position));
            prCatlog=false;
        }}catch (Exception e){
            Log.d(TAG, "onCreate: "+e);
        }

        // findViews reads fpDetailarray.get(0), so it must run after the product has been copied
        // in.
        findViews();

        // The returned text is not kept here; the call only fills Describtion and the C* fields
        // from the product.
        CreateDescribtion(position);
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
        // These four views get the bold variant after the whole layout has received the regular
        // font.
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtStoreName);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtRetunAccepted);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtCheckAveblity);
        DinamicApi.overrideFontsBolt(getApplicationContext(), txtProductName);

        // The static addtoCartDetails list is replaced on each creation and holds a single empty
        // AddtoCartDetail at index 0.
        addtoCartDetail=new AddtoCartDetail();
        addtoCartDetails=new ArrayList<>();
        addtoCartDetails.add(0,addtoCartDetail);

        if(prCatlog){
            btnAdtoCart.setText("Catalog inquiry");
        }else {
            btnAdtoCart.setText("Add to Cart");
        }

    }

    /**
     * Besides binding views, this fills them from fpDetailarray.get(0), wires every click handler
     * and builds the in-stock type list, so a product must already be in place.
     */
    private void findViews() {
        txtLength=(TextView)findViewById(R.id.txtLength);
        txtType=(TextView)findViewById(R.id.txtType);
        txtSleeves=(TextView)findViewById(R.id.txtSleeves);
        txtStoreName=(TextView)findViewById(R.id.txtStoreName);
        Mainlayout=(RelativeLayout)findViewById(R.id.Mainlayout);
        backButtan=(ImageView)findViewById(R.id.backButtan);
        copyToClipBoard=(ImageView)findViewById(R.id.copytoClipboard);
        imgCheckout=(ImageView)findViewById(R.id.imgCheckout);
        txtTitle=(TextView)findViewById(R.id.txtTitle);
        slider=(SliderLayout)findViewById(R.id.slider);
        txtProductName=(TextView)findViewById(R.id.txtProductName);
        txtProductFabric=(TextView)findViewById(R.id.txtProductFabric);
        txtProductsize=(TextView)findViewById(R.id.txtProductsize);
        txtProductWork=(TextView)findViewById(R.id.txtProductWork);
        btnViewProduct=(TextView)findViewById(R.id.btnViewProduct);
        txtPrice=(TextView)findViewById(R.id.txtPrice);
        txtShipping=(TextView)findViewById(R.id.txtShipping);
        txtAvelible=(TextView)findViewById(R.id.txtAvelible);
        txtDispatched=(TextView)findViewById(R.id.txtDispatched);
        txtRetunAccepted=(TextView)findViewById(R.id.txtRetunAccepted);
        txtCheckAveblity=(TextView)findViewById(R.id.txtCheckAveblity);
        mDemoSlider=(SliderLayout)findViewById(R.id.slider);
        btnShare=(TextView)findViewById(R.id.btnShare);
        btnAdtoCart=(TextView)findViewById(R.id.btnAdtoCart);

        fab=(ImageView)findViewById(R.id.fab);
        txthelp=(TextView)findViewById(R.id.txthelp);
        txtStoreName=(TextView)findViewById(R.id.txtStoreName);
        // The sleeves row is hidden on this screen.
        txtSleeves.setVisibility(View.GONE);

        txtTitle.setText(fpDetailarray.get(0).getProductname());

        txtProductName.setText(fpDetailarray.get(0).getProductname());
        txtShipping.setText("Shipping : \u20B9 "+fpDetailarray.get(0).getShippingcharges()+" /-");
        txtPrice.setText("Price :  \u20B9 "+fpDetailarray.get(0).getRate()+" /-");
        txtProductsize.setText("Description : "+fpDetailarray.get(0).getDescription()+" /-");
        txtDispatched.setText("Dispatch Time : "+fpDetailarray.get(0).getDispatchtime());

        // Only the exact string "true" counts as returns allowed. Any other value, including
        // "True", shows the not-accepted text.
        if(fpDetailarray.get(0).getReturn_allow().equals("true")){
            txtAvelible.setText("Return Accepted");
        }else {
            txtAvelible.setText("Return Not Accepted");
        }

        txtRetunAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return and availability links open other screens. PolicyActivity gets no
                // extras, and CheckQuntityActivity gets only the "screen" marker.
                Intent in=new Intent(getApplicationContext(),PolicyActivity.class);
                startActivity(in);
            }
        });

        txtCheckAveblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getApplicationContext(),CheckQuntityActivity.class);
                in.putExtra("screen","fullproduct");
                startActivity(in);
            }
        });

        // One slider page is added per product image; with no images the slider stays empty.
        for (int i = 0; i < fpDetailarray.get(0).getImages().size(); i++) {
            DefaultSliderView defaultSliderView = new DefaultSliderView(getApplicationContext());
            // Image paths are relative, so each is prefixed with DinamicApi.apiImage to form the
            // full URL.
            defaultSliderView.image(DinamicApi.apiImage+fpDetailarray.get(0).getImages().get(i).getImagepath()).setScaleType(BaseSliderView.ScaleType.CenterInside);
            defaultSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // The clicked page is found from the slider's current position rather than the
                    // loop index. Only the relative path is passed on as "url", without the
                    // apiImage prefix.
                    String image = fpDetailarray.get(0).getImages().get(mDemoSlider.getCurrentPosition()).getImagepath();
                    Intent in = new Intent(getApplicationContext(), ImageViewActivity.class);
                    in.putExtra("url", image);
                    startActivity(in);
                }
            });
            mDemoSlider.addSlider(defaultSliderView);
            // Auto-cycling is turned off, so the pages move only when the user swipes.
            mDemoSlider.stopAutoCycle();
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        }

        mDemoSlider.setDuration(400000);
        // The indicator preset chosen in the loop is hidden here.
        mDemoSlider.getPagerIndicator().setVisibility(View.GONE);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        copyToClipBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The copied text holds the name, brand and description from CreateDescribtion,
                // without the price line that the share dialog adds.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion(position));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(FullProductDetailActivity.this,"Copy To ClipBoard",Toast.LENGTH_SHORT).show();
            }
        });


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request runs asynchronously, so the broadcast below goes out
                // right away whether or not the user grants contacts.
                askForContacts();
                Intent i=new Intent();
                i.setAction("whatsappShare");
                sendBroadcast(i);
            }
        });

        txthelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the floating button: it requests contacts if missing, then sends the
                // same broadcast.
                askForContacts();
                Intent i=new Intent();
                i.setAction("whatsappShare");
                sendBroadcast(i);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // type is assigned at the end of findViews, before any click can run, so this
                // checks the in-stock list of the current product.
                if(type.size()==0){
                    Toast.makeText(context,"Product out of stock",Toast.LENGTH_SHORT).show();
                }else {
                    Dilog();
                }
            }
        });


        btnAdtoCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.size()==0){
                    Toast.makeText(context,"Product out of stock",Toast.LENGTH_SHORT).show();
                }else {
                    AddToCartDilog();
                }
            }
        });

        // Shows the checkout icon only when a non-empty cart has been saved.
        AddTocartIcon();

        imgCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "finish" broadcast goes out before this screen closes itself; what it does
                // depends on the receivers registered elsewhere.
                Intent i=new Intent();
                i.setAction("finish");
                sendBroadcast(i);
                finish();
            }
        });

        // From here type refers to the list getTypes returns, and the loop below removes entries
        // from that list in place.
        type=fpDetailarray.get(0).getTypes();

        // drop sizes/colours that are out of stock
        for(int i=0;i<type.size();i++){
            // Removing at i shifts the next entry into slot i, so i is stepped back to recheck it.
            // For quantities "0","0","5", i=0 removes the first, drops to -1, returns to 0 and
            // removes the second, leaving only "5". Quantities are compared as text, so only the
            // exact string "0" counts as out of stock.
            if(type.get(i).getQuantity().equals("0")){
                type.remove(i);
                i--;
            }
        }

        if(type.size()==0){
            // With nothing in stock the share button turns red with a cancel icon. The share and
            // add handlers then show the out-of-stock toast instead of a dialog.
            btnShare.setBackground(getResources().getDrawable(R.drawable.rounded_buttan_share_red));
            btnShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_white, 0, 0, 0);
        }

    }

    /**
     * Asks the package manager for the package and reports true when it is found, or false on
     * NameNotFoundException.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    public void SaveNumber(){
        // The "NumberSave3" flag is set before the insert, so the contact is written at most once,
        // even if the batch fails.
        if(!pref.getBoolean("NumberSave3",false)){
            pref.putBoolean("NumberSave3",true);
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // The list is still empty, so this is 0, the index of the raw-contact insert. The next
            // two inserts back-reference that index to get the new contact's id.
            int rawContactID = operations.size();
            /*Raw Contact*/
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            /*Display name*/
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactID)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Sample Store Order")
                    .build());
            /*ph number*/
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactID)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "+15555550100")
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
            // All three inserts go in one batch, so the name and phone rows can point at the raw
            // contact created in the same call. Any failure is printed and ignored.
            try {
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void AddTocartIcon(){
        // "AddtoCartArray" is the key AddProductInAddtoCart saves under, so the icon follows the
        // persisted cart.
        SaveArraySatGet persistAppUser = savearray.getPersistAppUser(getApplicationContext(), "AddtoCartArray");
        if(persistAppUser!=null && persistAppUser.getAddtocart().size()!=0){
            if(persistAppUser.getAddtocart()!=null){
                imgCheckout.setVisibility(View.VISIBLE);
            }else {
                imgCheckout.setVisibility(View.GONE);
            }
        }else {
            imgCheckout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the shared dialog fields (spinner, quantity
     * text, buttons) to its views. The handlers below read those fields, so they belong to the
     * latest dialog.
     */
    public void AddToCartDilog() {

        final Dialog dailog = new Dialog(FullProductDetailActivity.this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.add_add_to_cart_dilog);
        mainlayoutDilog = (LinearLayout) dailog.findViewById(R.id.mainlayout_dilog);
        spinner = (Spinner) dailog.findViewById(R.id.spinner);
        imgAdd = (ImageView) dailog.findViewById(R.id.imgAdd);
        txtQuntity = (TextView) dailog.findViewById(R.id.txtQuntity);
        imgRemove = (ImageView) dailog.findViewById(R.id.imgRemove);
        txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(getApplicationContext(), mainlayoutDilog);

        // Adapter over the static type list. getView and getDropDownView set each row to the
        // variant's name instead of the adapter's default text for a Type.
        ArrayAdapter<Type> dataAdapter = new ArrayAdapter<Type>(this, R.layout.spinner_textview_white_color,
                type) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setText(type.get(position).getSizecolor_name());
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setText(type.get(position).getSizecolor_name());
                return v;
            }
        };
        dataAdapter.setDropDownViewResource(R.layout.category_spinner_textview);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the picked variant's id. The spinner also reports its first selection
                // through this callback, so an untouched spinner selects the first in-stock
                // variant.
                SelecteSizeSpinner = type.get(position).getSizecolor_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the number shown rather than the Quntity field, so the count goes up from
                // what the dialog displays: showing 2, a press gives 3.
                int quntity = Integer.parseInt(txtQuntity.getText().toString());
                Quntity = quntity + 1;
                txtQuntity.setText("" + Quntity);
            }
        });

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });


        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quntity = Integer.parseInt(txtQuntity.getText().toString());
                // For example, showing 1, a press gives 0, which is put back to 1 with a toast.
                Quntity = quntity - 1;
                // The quantity never goes below 1.
                if (Quntity < 1) {
                    Quntity = 1;
                    txtQuntity.setText("1");
                    Toast.makeText(context, "Quntity not set 0", Toast.LENGTH_SHORT).show();
                } else {
                    txtQuntity.setText("" + Quntity);
                }
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The quantity is read again from the screen. The minus button keeps it at 1 or
                // more, so the branch below only guards.
                int quntity = Integer.parseInt(txtQuntity.getText().toString());
                if (quntity< 1) {
                    txtQuntity.setText("1");
                    Toast.makeText(context, "Quntity not set 0", Toast.LENGTH_SHORT).show();
                } else {

                    // The list is cleared and refilled from storage, because AddProductInAddtoCart
                    // saves this whole list. The new item must be appended to the current saved
                    // cart, not to an old copy.
                    addToCartarray.clear();
                    SaveArraySatGet persistAppUser = savearray.getPersistAppUser(getApplicationContext(), "AddtoCartArray");
                    if (persistAppUser != null) {
                        if (persistAppUser.getAddtocart() != null) {
                            addToCartarray.addAll(persistAppUser.getAddtocart());
                            if (addToCartarray.size() != 0) {
                                checkProductCart = false;
                                // A duplicate means the same product id and the same selected
                                // variant id. The same product in another size is added as a new
                                // line.
                                for (int i = 0; i < addToCartarray.size(); i++) {
                                    if (addToCartarray.get(i).getProductid().equals(fpDetailarray.get(0).getProductid()) && addToCartarray.get(i).getSize().equals(SelecteSizeSpinner)) {
                                        checkProductCart = true;
                                        break;
                                    }
                                }
                                if (checkProductCart) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FullProductDetailActivity.this);
                                    builder.setMessage("This Product already added from add to cart");
                                    builder.setCancelable(true);
                                    builder.setPositiveButton(
                                            "Yes",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    // "Yes" closes the quantity dialog without adding
                                                    // anything. "No" closes only this alert and leaves
                                                    // the quantity dialog open. Each OK resets the flag
                                                    // before it checks, however this alert was closed.
                                                    dailog.dismiss();
                                                    checkProductCart = false;
                                                }
                                            });

                                    builder.setNegativeButton(
                                            "No", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                    checkProductCart = false;
                                                }
                                            });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // No match was found, so the item is appended and saved, and
                                    // the quantity dialog closes.
                                    AddProductInAddtoCart();


                                    dailog.dismiss();
                                }
                            } else {
                                // A saved cart exists but it is empty.
                                AddProductInAddtoCart();

                                dailog.dismiss();
                            }
                        }
                    } else {
                        // Nothing is saved yet under "AddtoCartArray", so the new item starts the
                        // cart.
                        AddProductInAddtoCart();

                        dailog.dismiss();
                    }
                }

            }
        });
        dailog.show();
    }

    /**
     * Must run after the OK handler has reloaded addToCartarray from storage, since the whole list
     * is saved back and replaces what was stored.
     */
    public void AddProductInAddtoCart(){
        AddtoCart addtoCart = new AddtoCart();
        addtoCart.setCatelogid(fpDetailarray.get(0).getCatalogueid());
        addtoCart.setProductid(fpDetailarray.get(0).getProductid());
        addtoCart.setCatelogname(fpDetailarray.get(0).getCataloguename());
        addtoCart.setProductnname(fpDetailarray.get(0).getProductname());
        addtoCart.setRate(fpDetailarray.get(0).getRate());
        addtoCart.setShippingcharges(fpDetailarray.get(0).getShippingcharges());
        addtoCart.setVender_id(fpDetailarray.get(0).getVender_id());
        addtoCart.setVender_name(fpDetailarray.get(0).getVender_name());
        addtoCart.setIscod(fpDetailarray.get(0).getPayment_type());
        addtoCart.setCodCharge(fpDetailarray.get(0).getCodcharge());
        // Stores the whole in-stock variant list with the item; setSize below marks which one was
        // picked.
        addtoCart.setTypes(type);
        // The quantity the dialog shows, so a cancelled dialog's plus/minus presses do not count.
        addtoCart.setQuintity(Integer.parseInt(txtQuntity.getText().toString()));
        addtoCart.setImages(fpDetailarray.get(0).getImages());
        // The size holds the variant id from the spinner, not its display name.
        addtoCart.setSize(SelecteSizeSpinner);
        addToCartarray.add(addtoCart);
        SaveArraySatGet setterGetter = new SaveArraySatGet();
        setterGetter.setAddtocart(addToCartarray);
        savearray.persistAppUser(setterGetter, getApplicationContext(), "AddtoCartArray");
        Toast.makeText(context, "Successfully add to cart ", Toast.LENGTH_SHORT).show();
        AddTocartIcon();
        // Resets the counter for the next dialog.
        Quntity = 1;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs one second after every resume. It acts only when the share dialog's OK has set
        // MainActivity.SharOrNot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (MainActivity.SharOrNot) {
                    Toast.makeText(getApplicationContext(),"Share Product description in WhatsApp.",Toast.LENGTH_SHORT).show();
                    // The flag is cleared before launching, so later resumes do not share again.
                    MainActivity.SharOrNot = false;
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    // The target is the package saved under "SharingPackegName". If no activity
                    // handles the send, a toast is shown instead.
                    whatsappIntent.setPackage(pref.getString("SharingPackegName"));
                    whatsappIntent.putExtra(android.content.Intent.EXTRA_TEXT, MainActivity.shareText);
                    try {
                        startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(),"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
                    }
                    // The text is cleared whether or not the send started.
                    MainActivity.shareText="";
                }
            }
        }, 1000);
    }

    /**
     * Builds the text from fpDetailarray.get(0) and skips empty fields. Name "Kurti", brand "" and
     * description "Cotton" give "Product Name : Kurti\nCotton\n\n". Each call resets Describtion
     * first, so repeated calls do not pile up text.
     */
    public String CreateDescribtion(int position) {

        Describtion = "";
        CName = fpDetailarray.get(0).getProductname();
        CBrand = fpDetailarray.get(0).getBrandName();
        Cdescribtion = fpDetailarray.get(0).getDescription();
        Cprice=fpDetailarray.get(0).getRate();

        if(!CName.equals("")){
            Describtion = Describtion+ "Product Name : "+CName+"\n";
        }
        if(!CBrand.equals("")){
            Describtion = Describtion+ "Brand : "+ CBrand+"\n";
        }
        if(!Cdescribtion.equals("")){
            Describtion= Describtion+ Cdescribtion+"\n\n";
        }
        return Describtion;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Without the contacts permission, asks for it: once given, the shop's number is saved
     * (onRequestPermissionsResult).
     */
    private void askForContacts() {
        // When the permission is already held, nothing happens here.
        if(!marshMallowPermission.checkPermissionForContect()){
            marshMallowPermission.requestPermissionForContect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // When REQUEST_CONTACTS comes back granted, the contacts permission is asked for again
            // while it is still missing. The "numbersave" broadcast is sent only once it is held.
            case MarshMallowPermission.REQUEST_CONTACTS:
                // An empty grantResults array, which the platform passes when the request is
                // interrupted, is treated as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!marshMallowPermission.checkPermissionForContect()) {
                        marshMallowPermission.requestPermissionForContect();
                    } else {
                        Intent i=new Intent();
                        i.setAction("numbersave");
                        sendBroadcast(i);
                    }
                }
                break;
        }
    }

    /**
     * Margin dialog for sharing. The user adds either a fixed amount or a percentage to the rate,
     * and OK stores the text with the final price for onResume to send.
     */
    public void Dilog() {
        final Dialog dailog = new Dialog(FullProductDetailActivity.this);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout mainlayoutDilog = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        final TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);

        DinamicApi.overrideFonts(getApplicationContext(), mainlayoutDilog);

        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While it has text, a fixed amount turns the percentage field off: rate "1000"
                // plus "200" shows 1200. Clearing it turns that field back on and shows the plain
                // rate.
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int pluseprice = Integer.parseInt(s.toString());
                    int totleprice = Integer.parseInt(fpDetailarray.get(0).getRate());
                    totleprice = pluseprice + totleprice;
                    txtTotleprice.setText("" + totleprice);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(fpDetailarray.get(0).getRate());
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
                    // Integer arithmetic truncates the margin. Rate 999 at 10% gives 9990 / 100 =
                    // 99, for a total of 1098; rate 1000 at 15% gives 1150.
                    int margin = Integer.parseInt(s.toString());
                    int actulprice = Integer.parseInt(fpDetailarray.get(0).getRate());
                    int percentamout = (actulprice * margin) / 100;
                    txtTotleprice.setText("" + (percentamout + actulprice));
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(fpDetailarray.get(0).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        txtCatlogPrice.setText("Price : " + fpDetailarray.get(0).getRate());
        // The total shows the plain rate until one of the two fields has text.
        txtTotleprice.setText(fpDetailarray.get(0).getRate());

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text left from an earlier share is cleared first.
                MainActivity.shareText="";
                List<String> images=new ArrayList<>();
                // Without a connection nothing is stored, and the dialog stays open with a toast.
                if(Connectivity.isConnected(getApplicationContext())){
                    for(int i=0;i<fpDetailarray.get(0).getImages().size();i++){
                        // The full image URLs, built with the same apiImage prefix the slider
                        // uses, are handed to ShareImageTask.
                        images.add(DinamicApi.apiImage+fpDetailarray.get(0).getImages().get(i).getImagepath());
                    }
                    new ShareImageTask(images).execute();
                    Describtion = CreateDescribtion(0);
                    String price=txtTotleprice.getText().toString();
                    // The price line uses the total shown and is wrapped in asterisks, for example
                    // "*Price : ₹1150 /-*".
                    Describtion = Describtion+"*Price : "+"\u20B9"+price+" /-*";
                    MainActivity.shareText = Describtion;
                    // onResume reads these two static values one second after this screen resumes.
                    MainActivity.SharOrNot = true;
                    dailog.cancel();
                }else {
                    Toast.makeText(getApplicationContext(),"No internet connection. Please connect internet connection.",Toast.LENGTH_SHORT).show();
                }
            }
        });


        dailog.show();
    }
}
