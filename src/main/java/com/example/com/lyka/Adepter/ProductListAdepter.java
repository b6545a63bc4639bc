/*
 * Shows a list of products and shares a chosen product as text plus downloaded images. getView
 * fills each row with its image, price, discount and stock state. The row opens a detail screen,
 * and the share button opens a price dialog built by Dilog. Confirming the dialog starts an
 * EncodingTask that saves every image to external storage, then launches an ACTION_SEND_MULTIPLE
 * intent. The adapter shares state through static fields: productArray and type here, and
 * MainActivity.shareText and MainActivity.SharOrNot. The text stored in shareText is the product
 * description plus the price from the dialog.
 */
package com.example.com.lyka.Adepter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.FullProductDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.example.com.lyka.utils.commankey;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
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
import java.util.Random;

public class ProductListAdepter extends BaseAdapter {
    private static final String TAG = "ProductListAdepter";
    /**
     * The list is static, so each new adapter's constructor replaces it for every instance and for
     * any code reading ProductListAdepter.productArray, including code that resolves a row
     * position passed elsewhere.
     */
    public  static  ArrayList<ProductArray>productArray = new ArrayList<>();
    Activity context;
    private LayoutInflater mInflater;
    Connectivity cd;
    ProgressDialog dialog;
    public Preferences pref;
    /**
     * Scratch buffer shared by CreateDescribtion and the OK handler in Dilog; CreateDescribtion
     * resets it on each call.
     */
    String Describtion ="";
    public  ProductListAdepter(Activity context, ArrayList<ProductArray>productArray){
        this.context = context;
        this.productArray = productArray;
        pref = new Preferences(context);
    }
    @Override
    public int getCount() {
        return productArray.size();

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    String CName,CBrand,Cdescribtion,Cprice,Ctype,Coccation,CSize,Clenth,Cavelible,Cfabric,CWork;
    /**
     * Builds the share text from the product at position, adding a line only for non-empty fields:
     * name "Kurti", brand "" and description "Cotton" give "Product Name : Kurti\nBrand" skipped,
     * so "Product Name : Kurti\nCotton\n\n".
     */
    public String  CreateDescribtion(int position ){
        Describtion ="";

        CName = productArray.get(position).getProductname();
        CBrand =  productArray.get(position).getBrandName();
        Cdescribtion =  productArray.get(position).getDescription();
        Cprice =  productArray.get(position).getRate();

        if (!CName.equals("")){
            Describtion = Describtion +"Product Name : "+CName+"\n";
        }


        if (!CBrand.equals("")){
            Describtion = Describtion +"Brand : "+CBrand+"\n";
        }

        if (!Cdescribtion.equals("")){
            Describtion = Describtion +""+Cdescribtion+"\n"+"\n";
        }

        return Describtion;
    }
    /**
     * Caches the row's child views once per inflated row, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final ImageView imgCatlog;
        public final TextView txtProductName;
        public final TextView txtDesinCount;
        public final TextView txtProductPrice;
        public final TextView txtCompanyName;
        public final TextView btnViewProduct;
        public final TextView btnShare;
        public final TextView txtDiscount;

        private ViewHolder(LinearLayout rootView, ImageView imgCatlog,TextView txtProductName,
                           TextView txtDesinCount,TextView txtProductPrice,TextView txtCompanyName,
                           TextView btnViewProduct,TextView btnShare,TextView txtDiscount) {
            this.Mainlayout= rootView;
            this.imgCatlog= imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtProductPrice= txtProductPrice;
            this.txtCompanyName= txtCompanyName;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;
            this.txtDiscount = txtDiscount;
        }

        public static ViewHolder create(LinearLayout rootView) {
            ImageView imgCatlog = (ImageView) rootView.findViewById(R.id.imgCatlog);
            TextView txtProductName =(TextView) rootView.findViewById(R.id.txtProductName);
            TextView txtDesinCount =(TextView) rootView.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice =(TextView) rootView.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName =(TextView) rootView.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct =(TextView) rootView.findViewById(R.id.btnViewProduct);
            TextView btnShare =(TextView) rootView.findViewById(R.id.btnShare);
            TextView txtDiscount =(TextView) rootView.findViewById(R.id.txtDiscount);

            return new ViewHolder(rootView,imgCatlog,txtProductName,txtDesinCount,txtProductPrice,txtCompanyName,btnViewProduct,btnShare,txtDiscount);
        }

    }
    /**
     * Static and overwritten by every getView call and share click, so it only holds the types of
     * the product handled most recently.
     */
    public static ArrayList<Type> type = new ArrayList<>();
    /**
     * Reuses convertView when given. On first inflation it builds the holder, stores it as the tag
     * and applies fonts once, so recycled rows keep their fonts.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.productlist_row,
                    parent, false);
            holder = ViewHolder.create((LinearLayout)convertView);
            convertView.setTag(holder);
            DinamicApi.overrideFonts(context,holder.Mainlayout);
            DinamicApi.overrideFontsBolt(context,holder.txtProductName);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        getItem(position);

        // Products without images leave the ImageView untouched, so a recycled row can still show
        // the previous product's picture.
        if (!productArray.get(position).getImages().isEmpty()){
            // random placeholder colour per row
            int min = 1;
            int max = 4;
            Random r = new Random();
            // nextInt(4) + 1 yields 1 to 4, so a new colour is picked on every bind and a row's
            // placeholder can change as it scrolls back into view.
            int randomIndex = r.nextInt(max - min + 1) + min;
            if (randomIndex==1){
                Picasso.with(context)
                        .load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath())
                        .placeholder(R.color.color1)
                        .error(R.color.white)
                        .into(holder.imgCatlog);
            }
            else if (randomIndex==2){
                Picasso.with(context)
                        .load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath())
                        .placeholder(R.color.color2)
                        .error(R.color.white)
                        .into(holder.imgCatlog);
            }
            else if (randomIndex==3){
                Picasso.with(context)
                        .load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath())
                        .placeholder(R.color.color3)
                        .error(R.color.white)
                        .into(holder.imgCatlog);
            }
            else if (randomIndex==4){
                Picasso.with(context)
                        .load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath())
                        .placeholder(R.color.color4)
                        .error(R.color.white)
                        .into(holder.imgCatlog);
            }
            else if (randomIndex==5){
                Picasso.with(context)
                        .load(DinamicApi.apiImage+productArray.get(position).getImages().get(0).getImagepath())
                        .placeholder(R.color.color5)
                        .error(R.color.white)
                        .into(holder.imgCatlog);
            }
        }
        // Role "3" reads the seller MRP and rate and every other role reads the normal ones; all
        // of them must be integer strings because they go through Integer.parseInt.
        if (pref.getString(commankey.roleid).equalsIgnoreCase("3")){
            int diff = Integer.parseInt(productArray.get(position).getSeller_mrp()) -Integer.parseInt(productArray.get(position).getSeller_rate());
             // The division is done in double and then truncated: MRP 1000 and rate 667 give
             // 333/1000*100 = 33.3, shown as "33% off".
             int disc = (int) ((double) diff / Integer.parseInt(productArray.get(position).getSeller_mrp()) * 100.0);
            holder.txtDiscount.setText(disc+"% off");
            holder.txtProductPrice.setText("Price ₹"+productArray.get(position).getSeller_rate());
        }else{

            int diff = Integer.parseInt(productArray.get(position).getMrp()) -Integer.parseInt(productArray.get(position).getRate());
            int disc = (int) ((double) diff / Integer.parseInt(productArray.get(position).getMrp()) * 100.0);
            holder.txtDiscount.setText(disc+"% off");
            holder.txtProductPrice.setText("Price ₹"+productArray.get(position).getRate());

        }

        holder.txtCompanyName.setText("BossMakers");

        // drop out-of-stock variants
        type = productArray.get(position).getTypes();
        // Removes out-of-stock entries in place. The i-- re-checks the slot that the next element
        // shifted into: ["0","0","5"] becomes ["0","5"], then ["5"], then stays.
        for (int i=0;i<type.size();i++){
            if (type.get(i).getQuantity().equals("0")){
                type.remove(i);
                i--;
            }
        }
        // If no variant is left, the share button is shown red with a cancel icon; otherwise it
        // uses the share colour and small share icon. The share click handler repeats the same
        // check.
        if (type.size()<=0){
            try{
                holder.btnShare.setTextColor(context.getResources().getColor(R.color.red));
                holder.btnShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_red, 0, 0, 0);
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            try{
                holder.btnShare.setTextColor(context.getResources().getColor(R.color.sharebtnColor));
                holder.btnShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.whatsapp_small_ic, 0, 0, 0);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        holder.txtProductName.setText(productArray.get(position).getProductname());

        // Tapping the row clears any pending share text and opens the detail screen only when the
        // connectivity check passes.
        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(cd.isConnected(context)){
                    MainActivity.shareText="";
                    Intent intent = new Intent(context,FullProductDetailActivity.class);
                    intent.putExtra("activity","productlist");
                    // Only the index is passed, so the detail screen has to look the product up in
                    // the static list at that index.
                    intent.putExtra("position",position);
                    // NEW_TASK is set because the start goes through the context held by the
                    // adapter.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context,"No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filters the types again at click time, so a product whose last variant became
                // "0" shows a toast instead of the dialog.
                type = productArray.get(position).getTypes();
                for (int i=0;i<type.size();i++){
                    if (type.get(i).getQuantity().equals("0")){
                        type.remove(i);
                        i--;
                    }
                }
                if (type.size()<=0){

                    Toast.makeText(context,"Product out of stock",Toast.LENGTH_SHORT).show();
                }else{
                    Dilog(position);
                }

            }
        });
        return holder.Mainlayout;
    }
    /**
     * Shows the price dialog for the product at position. The base rate follows the same role rule
     * as the row, and the total starts equal to that rate. The user adds either a fixed amount or
     * a percentage margin, and OK starts the image download and stores the share text.
     */
    public void Dilog(final int position){
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        final LinearLayout mainLayout = (LinearLayout)dailog.findViewById(R.id.mainlayout);
        final TextView priceText = (TextView)dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText)dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText)dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView)dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView)dailog.findViewById(R.id.txtCancle);
        final TextView txtOK = (TextView)dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context,mainLayout);
        // Role "3" is priced from the seller rate, as its row shows.
        final String rate = pref.getString(commankey.roleid).equalsIgnoreCase("3") ? productArray.get(position).getSeller_rate() : productArray.get(position).getRate();

        // The fixed-amount field and the percentage field exclude each other. Typing in one
        // disables the other, and clearing it re-enables the other and resets the total to the
        // rate.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!charSequence.toString().equals("")){
                    txtmarginPrice.setEnabled(false);
                    // Adds a fixed amount to the rate: rate 500 plus input 120 gives 620. Both
                    // must parse as whole numbers.
                    int num = Integer.parseInt(charSequence.toString());

                    int p =Integer.parseInt(rate);
                    int TotlePrice = p+num;
                    txtTotleprice.setText( ""+TotlePrice);
                }else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(rate);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!charSequence.toString().equals("")){
                    // Disables the fixed-amount field while a percentage is entered, so only one
                    // adjustment applies to the total.
                    txtPlusePrice.setEnabled(false);
                    int num = Integer.parseInt(charSequence.toString());
                    int p =Integer.parseInt(rate);
                    // Integer arithmetic truncates the margin: rate 499 at 15 gives 7485/100 = 74,
                    // so the total is 573.
                    int margin = ((p*num)/100);
                    int TotlePrice = p+margin;
                    txtTotleprice.setText( ""+TotlePrice);
                }else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(rate);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Sets the initial labels after the watchers are attached; setText on a TextView does not
        // trigger the EditText watchers.
        priceText.setText("Price : "+rate);
        txtTotleprice.setText(rate);
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });









        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // shareText is cleared first and only filled once the text is built. That way
                // a failed connectivity check leaves it empty.
                MainActivity.shareText = "";
                // Collects the full URL of every image of the product, in order; the task saves
                // them by that index.
                final List<String> img = new ArrayList<>();
                if (cd.isConnected(context)){
                    for (int i=0; i< productArray.get(position).getImages().size();i++){
                        img.add(DinamicApi.apiImage+  productArray.get(position).getImages().get(i).getImagepath());
                    }


                    final EncodingTask encodingTask = new EncodingTask(img);
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling the progress dialog clears SharOrNot and cancels the task. A
                    // cancelled AsyncTask skips onPostExecute, so no share intent is sent.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            MainActivity.SharOrNot = false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();
                    // The task's onPostExecute runs on the UI thread after this handler returns.
                    // SharOrNot is therefore already true when it is read, unless the user
                    // cancels.
                    encodingTask.execute();

                    // The price comes from the dialog's total field, so it includes any added
                    // amount or margin: total 620 gives "*Price : ₹620 /-*".
                    Describtion  = CreateDescribtion(position);
                    String Price = txtTotleprice.getText().toString();
                    Describtion = Describtion+ "*Price : ₹"+Price+" /-*";

                    MainActivity.shareText=Describtion;
                    MainActivity.SharOrNot = true;
                    dailog.cancel();



                }else{
                    Toast.makeText(context,"No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dailog.show();
    }

    /**
     * Downloads the given image URLs one by one into files on external storage, collecting a file
     * Uri for each saved image. It drives the adapter's progress dialog and finally sends the
     * images to the package stored under "SharingPackegName".
     */
    public class EncodingTask extends AsyncTask<Void, String, Void> {


        List<String> img;
        /**
         * Only successful downloads are added, so it can hold fewer Uris than img has URLs.
         */
        ArrayList<Uri> tempArray = new ArrayList<>() ;

        public EncodingTask(List<String> img) {
            this.img = img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @SuppressWarnings("WrongThread")
        @Override
        protected Void doInBackground(Void... voids) {
            // All products use the same "MyImage" folder, and files are named by index. A new
            // share deletes and overwrites the files of the previous one.
            File imageDir = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            // The maximum equals the number of URLs, so progress values 1 to n fill the bar.
            dialog.setMax(img.size());
            for (int i=0; i<img.size(); i++) {
                try {

                File imageFile = new File(imageDir + "/" + i + ".jpeg");
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                    // Progress is reported before the request, so the bar counts started downloads
                    // and not finished ones.
                    publishProgress(String.valueOf(i + 1));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet(img.get(i));
                    HttpResponse response = httpClient.execute(get);

                    // A non-200 response is skipped without writing a file. Because the old file
                    // was already deleted, that index leaves no image.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream inputStream = response.getEntity().getContent();
                        imageFile.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        int read = -1;
                        byte[] buffer = new byte[1024];
                        while ((read = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.close();
                        inputStream.close();
                        // Exceptions below only log the failure and move on, so one bad URL does
                        // not stop the rest.
                        tempArray.add(Uri.fromFile(imageFile));
                        Log.e(TAG, "onProgressUpdate: "+i );
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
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
            dialog.setProgress(Integer.parseInt(values[0]));

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();


            // SharOrNot was set to true by the OK handler after execute(); cancelling the dialog
            // sets it back to false.
            if (MainActivity.SharOrNot) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

                sharingIntent.setType("text/plain");

                // This call replaces the "text/plain" type set just above, so the intent goes out
                // as image/jpeg.
                sharingIntent.setType("image/jpeg");
                // Restricts the share intent to the app package saved in preferences under
                // "SharingPackegName".
                sharingIntent.setPackage(pref.getString("SharingPackegName"));


                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(sharingIntent);
            }
        }

    }


}
