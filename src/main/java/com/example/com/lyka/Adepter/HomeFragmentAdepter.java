/*
 * Binds a list of catalog entries to product rows and starts two sharing flows from each row. Each
 * row shows a name, a price, a computed discount and an image with a randomly tinted placeholder.
 * Tapping a row opens a detail screen. The share button opens a margin dialog: its total price
 * goes into a caption in MainActivity.shareText, and EncodingTask downloads the entry's images to
 * external storage and sends them together in one ACTION_SEND_MULTIPLE intent. A long press copies
 * a text description to the clipboard, and DownloadFileAsync fetches the main image and sends it
 * to the app picked in the dialog. Both tasks depend on adapter fields such as
 * selectSharingOption, dialog and mProgressDialog, and on static MainActivity flags, all of which
 * are set before the task runs.
 */
package com.example.com.lyka.Adepter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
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

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.CatalogArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragmentAdepter extends BaseAdapter{
    private static final String TAG = "HomeFragmentAdepter";
    /**
     * Static, so every instance of the adapter shares this list. Each constructor call replaces it
     * with the list passed in, and getView and both dialogs index it by row position.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<CatalogArray>();
    Activity context;
    /**
     * Used for the connectivity check before opening details or starting the margin share.
     */
    Connectivity cd;
    private LayoutInflater mInflater;

    /**
     * Progress dialog for the margin share. The OK handler creates it before EncodingTask starts,
     * and the task updates and dismisses it.
     */
    ProgressDialog dialog;

    /**
     * The preferences object made here supplies the target package name that both share tasks
     * read.
     */
    public HomeFragmentAdepter(FragmentActivity context ,ArrayList<CatalogArray> catelogArray) {
        this.context = context;
        this.catelogArray = catelogArray;
        pref = new Preferences(this.context);
    }

    @Override
    public int getCount() {
        // The row count follows the shared list directly, so changes to the list show once the
        // list view is refreshed.
        return catelogArray.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed through getItem; the adapter reads entries straight from
        // catelogArray by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row is inflated only when the list has no recycled view. The holder is stored as
        // the view's tag so recycled rows skip the findViewById lookups.
        if (view == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.home_fragment_row, viewGroup, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);

            // Each newly inflated row replaces this shared progress dialog, so DownloadFileAsync
            // drives whichever one was created most recently.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading file..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every bind rewrites all text and listeners, because a recycled view still carries the
        // values of the row it showed before.
        holder.txtProductName.setText(catelogArray.get(position).getCataloguename());
        // With rate "500" and product count "12", this reads "Starting at 500  - 12 product".
        holder.txtDesinCount.setText("Starting at "+catelogArray.get(position).getRate()+"  - "+ catelogArray.get(position).getProductcount()+" product");
        // Replaced at the end of this method by the entry's short description.
        holder.txtCompanyName.setText("Northwind Goods");
        holder.txtProductPrice.setText("\u20b9"+catelogArray.get(position).getRate());

        // The listener captures this bind's position, so a recycled view opens the dialog for the
        // row it now shows.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Dilog(position);
            }
        });

        // A fresh random value on each bind picks one of the placeholder colours, so the same row
        // may show a different colour while its image loads. A failed load falls back to white.
        Random rand = new Random();
        int  n = rand .nextInt(4) + 1;
        if(n==1){
            Picasso.with(context)
                    .load(DinamicApi.apiImage+catelogArray.get(position).getImage())
                    .placeholder(R.color.color1)
                    .error(R.color.white).into(holder.imgCatlog);
        }else if(n==2){
            Picasso.with(context)
                    .load(DinamicApi.apiImage+catelogArray.get(position).getImage())
                    .placeholder(R.color.color2)
                    .error(R.color.white).into(holder.imgCatlog);
        }else if(n==3){
            Picasso.with(context)
                    .load(DinamicApi.apiImage+catelogArray.get(position).getImage())
                    .placeholder(R.color.color3)
                    .error(R.color.white).into(holder.imgCatlog);
        }else if(n==4){
            Picasso.with(context)
                    .load(DinamicApi.apiImage+catelogArray.get(position).getImage())
                    .placeholder(R.color.color4)
                    .error(R.color.white).into(holder.imgCatlog);
        }else if(n==5){
            Picasso.with(context)
                    .load(DinamicApi.apiImage+catelogArray.get(position).getImage())
                    .placeholder(R.color.color5)
                    .error(R.color.white).into(holder.imgCatlog);
        }

        // Fonts are applied on every bind, including recycled rows.
        DinamicApi.overrideFonts(context,holder.Mainlayout);
        DinamicApi.overrideFonts(context,holder.txtProductName);

        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the catalog's description, id, name, position and the
                // source tag "home".
                if (cd.isConnected(context)) {
                    Intent intent=new Intent(context,FullDetailProductActivity.class);
                    intent.putExtra("Describtion",catelogArray.get(position).getDescription());
                    intent.putExtra("CatlogId", catelogArray.get(position).getCatalogueid());
                    intent.putExtra("CategoryName",catelogArray.get(position).getCataloguename());
                    intent.putExtra("position",position);
                    intent.putExtra("activityname","home");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        holder.Mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                sharingOptionDilog(position);
                // The long press is consumed, so the click listener does not run on release.
                return true;
            }
        });

        // Both MRP and rate must be integer strings, or parseInt throws while the row is bound.
        // The discount is the share of MRP saved, truncated: MRP 999 and rate 750 give diff 249
        // and r = 24.92, shown as "24% off".
        int diff = (Integer.parseInt(catelogArray.get(position).getMrp()))-(Integer.parseInt(catelogArray.get(position).getRate()));
        int mrp = (Integer.parseInt(catelogArray.get(position).getMrp()));

        double r = ((double) diff/mrp)*100;

        holder.txtDiscount.setText(((int) r)+"% off");
        holder.txtCompanyName.setText(catelogArray.get(position).getShort_description());
        // Mainlayout is the inflated root itself, since ViewHolder.create received the view cast
        // to LinearLayout, so this returns the same view that carries the tag.
        return holder.Mainlayout;
    }

    /**
     * Shows the margin dialog for one catalog entry. The user adds either a flat amount or a
     * percentage to the rate and sees the total; OK starts the multi-image share with a caption
     * that uses that total.
     */
    public void Dilog(final int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dailog.setContentView(R.layout.margin_dilog);

        LinearLayout mainLayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);

        TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final  TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);

        DinamicApi.overrideFonts(context,mainLayout);

        // The flat amount and the percentage exclude each other. Typing in either field disables
        // the other, and clearing it re-enables the other and resets the total to the bare rate.
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!s.toString().equals("")){

                    txtmarginPrice.setEnabled(false);

                    // Flat margin: rate 500 with 50 typed gives 550. Text that is not an integer
                    // string makes parseInt throw.
                    int addamount = Integer.parseInt(s.toString());

                    int finalprice = (Integer.parseInt(catelogArray.get(position).getRate())+addamount);

                    txtTotleprice.setText(""+finalprice);

                }else{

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

                if(!s.toString().equals("")){

                    txtPlusePrice.setEnabled(false);

                    int addamount = Integer.parseInt(s.toString());

                    int productPrice = Integer.parseInt(catelogArray.get(position).getRate());

                    // The percentage margin uses integer arithmetic, so the percent part is
                    // truncated: rate 499 with 10 gives 4990/100 = 49 and a total of 548.
                    int finalprice = (productPrice+((addamount*productPrice)/100));

                    txtTotleprice.setText(""+finalprice);

                }else{

                    txtPlusePrice.setEnabled(true);

                    txtTotleprice.setText(catelogArray.get(position).getRate());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The total starts at the bare rate until either margin field is edited.
        txtCatlogPrice.setText("Price : "+catelogArray.get(position).getRate());
        txtTotleprice.setText(catelogArray.get(position).getRate());

        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caption is cleared first, so with no connection MainActivity.shareText stays
                // empty rather than keeping an earlier caption.
                MainActivity.shareText="";
                final List<String> img = new ArrayList<>();
                if (cd.isConnected(context)) {
                    // Each image path of the entry becomes a full URL. EncodingTask downloads them
                    // in this order and names the files by index.
                    for(int i =0;i<catelogArray.get(position).getImages().size();i++){
                        img.add(DinamicApi.apiImage+catelogArray.get(position).getImages().get(i).getImagepath());
                    }

                    final EncodingTask encodingTask = new EncodingTask(img);

                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling the progress dialog clears the share flag and cancels the task,
                    // so the multi-image intent is not sent.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot=false;
                            encodingTask.cancel(true);
                        }
                    });
                    dialog.show();



                    // execute returns at once. onPostExecute is posted to the main thread, which
                    // is still running this handler, so the caption and flag set below are in
                    // place before the task's result is handled.
                    encodingTask.execute();

                    String describetion="";

                    describetion = CreateDescribtion(position);

                    String price = txtTotleprice.getText().toString();

                    // With a total of 550, the caption ends "Our Price: ₹550 /-" followed by a
                    // line about shipping.
                    Describtion = describetion+"Our Price: \u20b9"+price+" /-";
                    Describtion = Describtion+"\n*Shipping Is Extra*";

                    MainActivity.shareText=Describtion;
                    // EncodingTask.onPostExecute sends the images only while this flag is true.
                    MainActivity.SharOrNot=true;

                    dailog.cancel();

                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        dailog.show();
    }

    /**
     * The long-press dialog sets this just before DownloadFileAsync runs; the task's onPostExecute
     * reads it to choose the target app, then resets it to "".
     */
    String selectSharingOption ="";
    String Describtion="";
    String CName,CBrand,Cdescribtion,Cfabric,Cshortdescribtion,Cprice,CSize;
    /**
     * Builds the clipboard and caption text from the entry's name, brand, short description and
     * description, one "Label : value" line each, and skips any that are empty. It also resets and
     * fills the shared Describtion field. Each of these values must be non-null, because equals is
     * called on them.
     */
    public String CreateDescribtion( int i) {
        Describtion = "";

        CName = catelogArray.get(i).getCataloguename();
        CBrand =  catelogArray.get(i).getBrand_name();
        Cshortdescribtion =  catelogArray.get(i).getShort_description();
        Cdescribtion =  catelogArray.get(i).getDescription();
        Cprice = catelogArray.get(i).getRate();

        // Example: a name of "Silk Saree" with the other fields empty gives "Product Name : Silk
        // Saree\n".
        if(!CName.equals("")){
            Describtion = Describtion+"Product Name : "+CName+"\n";
        }
        if(!CBrand.equals("")){
            Describtion = Describtion+"Brand : "+CBrand+"\n";
        }
        if(!Cshortdescribtion.equals("")){
            Describtion = Describtion+"Short Description : "+Cshortdescribtion+"\n";
        }
        if(!Cdescribtion.equals("")){
            Describtion = Describtion+"Description : "+Cdescribtion+"\n";
        }

        return Describtion;
    }
    /**
     * Shows the long-press share dialog. Each of its three icons records the chosen app, copies
     * the description to the clipboard and downloads the entry's main image for sending.
     */
    public void sharingOptionDilog(final int position) {

        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dailog.setContentView(R.layout.all_share_dailog);

        LinearLayout mainLayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        ImageView imgWhatsApp = (ImageView) dailog.findViewById(R.id.imgWhatsApp);
        final ImageView imgFacebook = (ImageView) dailog.findViewById(R.id.imgFacebook);
        final ImageView imgInstagram = (ImageView) dailog.findViewById(R.id.imgInstagram);

        DinamicApi.overrideFonts(context, mainLayout);

        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice must be stored before the task starts, because its onPostExecute
                // reads this field.
                selectSharingOption = "facebook";

                ClipData clip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion(position));
                clipboard.setPrimaryClip(clip);

                new DownloadFileAsync().execute(DinamicApi.apiImage+ catelogArray.get(position).getImage());
                dailog.cancel();
            }
        });

        imgInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSharingOption = "instagram";

                ClipData clip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion(position));
                clipboard.setPrimaryClip(clip);

                new DownloadFileAsync().execute(DinamicApi.apiImage+ catelogArray.get(position).getImage());
                dailog.cancel();
            }
        });

        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSharingOption = "whatsapp";

                ClipData clip = ClipData.newPlainText("Copy To ClipBoard", CreateDescribtion(position));
                clipboard.setPrimaryClip(clip);

                new DownloadFileAsync().execute(DinamicApi.apiImage+ catelogArray.get(position).getImage());
                dailog.cancel();
            }
        });

        dailog.show();
    }

    /**
     * Downloads one image to a fixed file and hands it to the app named by selectSharingOption.
     * Results reach the main thread only through tempArray and the adapter fields.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        ArrayList<Uri> tempArray = new ArrayList<Uri>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Activity.showDialog builds the dialog for this id through the activity's own dialog
            // callbacks, and onPostExecute dismisses it by the same id.
            context.showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
        @Override
        protected String doInBackground(String... aurl) {
            // Images go to a folder named after the app under external storage, created on first
            // use.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + "/" + context.getString(R.string.app_name));
            if (!folder.exists())
                folder.mkdirs();

            int count;
            try {

                // The file name is fixed, so each share overwrites the previous image.
                File flePath = new File(folder + "/" + "Status" + ".jpg");

                if (flePath.exists()) {
                    flePath.delete();
                }

                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();

                conexion.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                // The length comes from the first connection, while the bytes are read through a
                // second stream opened from the same URL.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(flePath);

                byte data[] = new byte[1024];

                long total = 0;

                // Progress is the percentage of the reported length read so far: after 1024 of
                // 2048 bytes it publishes "50".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // The Uri is added only once the read loop ends. An exception earlier skips it and
                // leaves tempArray empty, which onPostExecute treats as a failed download.
                tempArray.add(Uri.fromFile(flePath));

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Runs on the main thread, so it can update the dialog created in getView.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            mProgressDialog.dismiss();
            context.dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // selectSharingOption was set by the tapped option before the download started; it is
            // read here to choose the target and reset to "" below. A failed download chooses none.
            if (tempArray.isEmpty()) {
                selectSharingOption = "";
            }
            if (selectSharingOption.equals("whatsapp")) {
                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);
                // The WhatsApp option takes its package name from preferences, while the Instagram
                // and Facebook options use fixed package names.
                whatsappIntent.setPackage(pref.getString("SharingPackegName"));
                try {
                    // insertImage copies the saved file into the device media store and returns a
                    // content URI string, which is parsed into the stream extra.
                    whatsappIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(
                                    context.getContentResolver(), tempArray.get(0)
                                            .getPath(), "", "")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                whatsappIntent.setType("image/jpeg");
                context.startActivity(whatsappIntent);
            } else if (selectSharingOption.equals("instagram")) {
                Intent instaIntent = new Intent();
                instaIntent.setAction(Intent.ACTION_SEND);
                instaIntent.setPackage("com.instagram.android");
                try {
                    instaIntent
                            .putExtra(
                                    Intent.EXTRA_STREAM,
                                    Uri.parse(MediaStore.Images.Media.insertImage(
                                            context.getContentResolver(),
                                            tempArray.get(0).getPath(), "", "")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                instaIntent.setType("image/jpeg");
                context.startActivity(instaIntent);
            } else if (selectSharingOption.equals("facebook")) {
                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_SEND);
                facebookIntent.setPackage("com.facebook.katana");
                try {
                    facebookIntent
                            .putExtra(
                                    Intent.EXTRA_STREAM,
                                    Uri.parse(MediaStore.Images.Media.insertImage(
                                            context.getContentResolver(),
                                            tempArray.get(0).getPath(), "", "")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                facebookIntent.setType("image/jpeg");
                context.startActivity(facebookIntent);
            }

            selectSharingOption = "";
            // The toast appears on every completion, including a failed download, because the text
            // was copied before the download began.
            Toast.makeText(context,"Catalog description Copy To ClipBoard.", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Downloads every URL from the margin dialog into numbered files. If the share flag is still
     * set, it sends all saved images in one ACTION_SEND_MULTIPLE intent.
     */
    public class EncodingTask extends AsyncTask<Void, String, Void> {

        ArrayList<Uri> tempArray = new ArrayList<Uri>();
        List<String> img;

        public EncodingTask(List<String> img) {
            this.img = img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Files go to a shared MyImage folder, named 0.jpeg, 1.jpeg and so on, so each run
            // overwrites earlier files with the same index.
            File folder = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            if(!folder.exists()) {
                folder.mkdirs();
            }

            // The dialog's maximum is the image count, and progress counts images started rather
            // than bytes: the third image publishes "3".
            dialog.setMax(img.size());

            for(int i = 0;i<img.size();i++) {

                try {

                    File flePath = new File(folder+"/"+i+".jpeg");
                    if(flePath.exists()){
                        flePath.delete();
                    }
                    publishProgress(String.valueOf(i+1));

                    // A new client is created for each image.
                    HttpClient mClient = new DefaultHttpClient();
                    HttpGet mGet = new HttpGet(img.get(i));
                    HttpResponse mResponse = mClient.execute(mGet);
                    // Only a 200 response is saved and added. Other statuses and caught exceptions
                    // skip that image and the loop moves on, so tempArray can hold fewer images
                    // than img.
                    if(mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                        InputStream inputStream = mResponse.getEntity().getContent();
                        flePath.createNewFile();
                        FileOutputStream outputStream = new FileOutputStream(flePath);
                        int read =0;
                        byte[] bytes = new byte[1024];
                        while((read = inputStream.read(bytes))!=-1){
                            outputStream.write(bytes, 0, read);

                        }

                        outputStream.close();
                        inputStream.close();

                        tempArray.add(Uri.fromFile(flePath));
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
        protected void onProgressUpdate(String... values1) {
            super.onProgressUpdate(values1);
            dialog.setProgress(Integer.parseInt(values1[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            dialog.dismiss();

            if(MainActivity.SharOrNot==true) {
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND_MULTIPLE);
                intentShare.setType("text/plain");
                // The second setType replaces the first, so the intent is sent as image/jpeg.
                intentShare.setType("image/jpeg");
                intentShare.setPackage(pref.getString("SharingPackegName"));
                // tempArray lists the saved images in download order.
                intentShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);

                context.startActivity(intentShare);
            }
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * Id passed to showDialog and dismissDialog for the single-image download.
     */
    public final static int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Created in the constructor; both share tasks read "SharingPackegName" from it.
     */
    public Preferences pref;

    /**
     * Caches one row's child views so they are looked up once per inflated row.
     */
    private static class ViewHolder {
        public final TextView btnShare;
        public final ImageView imgCatlog;
        public final TextView txtProductName;
        public final TextView txtDesinCount;
        public final TextView txtProductPrice;
        public final TextView txtCompanyName;
        public final TextView btnViewProduct;
        public final LinearLayout Mainlayout;
        public final TextView txtDiscount;

        private ViewHolder(LinearLayout linearLayout, ImageView imgCatlog, TextView txtProductName, TextView txtDesinCount, TextView txtProductPrice, TextView txtCompanyName, TextView btnViewProduct, TextView btnShare,TextView txtDiscount) {
            this.Mainlayout = linearLayout;
            this.imgCatlog = imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtProductPrice = txtProductPrice;
            this.txtCompanyName = txtCompanyName;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;
            this.txtDiscount = txtDiscount;
        }

        /**
         * Finds each child by id in the row root and keeps the root itself as Mainlayout.
         */
        public static ViewHolder create(LinearLayout rootView) {
            ImageView imgCatlog = (ImageView) rootView.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) rootView.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice = (TextView) rootView.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) rootView.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) rootView.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) rootView.findViewById(R.id.btnShare);
            TextView txtDiscount = (TextView) rootView.findViewById(R.id.txtDiscount);
            return new ViewHolder(rootView, imgCatlog, txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare, txtDiscount);
        }
    }
}
