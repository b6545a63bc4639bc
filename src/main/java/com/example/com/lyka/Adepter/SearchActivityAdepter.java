/*
 * Binds catalog search results to rows of home_fragment_row and drives a share flow for one
 * catalog. A row tap opens FullDetailProductActivity when the device is online, and the share
 * button opens a dialog that raises the rate by a fixed amount or by a percentage. On OK, the
 * dialog starts EncodingTask to download the catalog's images, stores the built text in
 * MainActivity.shareText and sets MainActivity.SharOrNot. When the download ends and the flag is
 * still set, the task sends the saved images to the package kept in preferences.
 */
package com.example.com.lyka.Adepter;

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

public class SearchActivityAdepter extends BaseAdapter {
    private static final String TAG = "SearchActivityAdepter";
    private LayoutInflater mInflater;
    Context context;
    /**
     * The field is static and the constructor assigns the caller's list to it, so every instance,
     * and any class reading SearchActivityAdepter.SearchcatelogArray, sees the list passed most
     * recently.
     */
    public static ArrayList<CatalogArray> SearchcatelogArray = new ArrayList<>();
    /**
     * Describtion holds the last built share text. CreateDescribtion resets it and fills CName,
     * CBrand and Cdescribtion from the chosen catalog.
     */
    String CSize, CName, CWork, Cavelible, Cwachcare, CBrand, Coccation, Ctype, Cdescribtion, Clenth, Describtion = "";
    Connectivity cd;
    public Preferences pref;
    /**
     * The OK handler creates this dialog, and EncodingTask then sets its max, updates its progress
     * and dismisses it. The field must therefore be set before a task runs.
     */
    ProgressDialog dialog;

    public SearchActivityAdepter(Context context, ArrayList<CatalogArray> SearchcatelogArray) {
        this.context = context;
        this.SearchcatelogArray = SearchcatelogArray;
        pref = new Preferences(this.context);
    }

    @Override
    public int getCount() {
        return SearchcatelogArray.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.home_fragment_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtProductName.setText(SearchcatelogArray.get(position).getCataloguename());
        // For example, rate "499" and productcount "12" give "Starting at 499  - 12 product".
        holder.txtDesinCount.setText("Starting at " + SearchcatelogArray.get(position).getRate() + "  - " + SearchcatelogArray.get(position).getProductcount() + " product");
        // mrp and rate must be integer strings, or parseInt throws. For example, mrp "1000" and
        // rate "750" give diff 250, and 250 / 1000 * 100 = 25.0 is cast to int as "25% off". The
        // cast drops any fraction, so 33.3 shows as 33.
        int diff = Integer.parseInt(SearchcatelogArray.get(position).getMrp()) - Integer.parseInt(SearchcatelogArray.get(position).getRate());
        int MRP = Integer.parseInt(SearchcatelogArray.get(position).getMrp());
        holder.txtProductPrice.setText("\u20B9" + SearchcatelogArray.get(position).getRate());
        holder.txtDiscount.setText((int) (((double) diff / MRP) * 100) + "% off");
        holder.txtCompanyName.setText(SearchcatelogArray.get(position).getShort_description());
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dilog(position);
            }
        });
        // nextInt(4) + 1 gives a value from 1 to 4, which picks one of color1 to color4 as the
        // placeholder. Each branch loads the same image URL with white on error.
        Random rand = new Random();
        int n = rand.nextInt(4) + 1;
        if (n == 1) {
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage())
                    .placeholder(R.color.color1)   // optional
                    .error(R.color.white)      // optional
                    .into(holder.imgCatlog);
        } else if (n == 2) {
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage())
                    .placeholder(R.color.color2)   // optional
                    .error(R.color.white)      // optional
                    .into(holder.imgCatlog);
        } else if (n == 3) {
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage())
                    .placeholder(R.color.color3)   // optional
                    .error(R.color.white)      // optional
                    .into(holder.imgCatlog);
        } else if (n == 4) {
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage())
                    .placeholder(R.color.color4)   // optional
                    .error(R.color.white)      // optional
                    .into(holder.imgCatlog);

        } else if (n == 5) {
            Picasso.with(context).load(DinamicApi.apiImage + SearchcatelogArray.get(position).getImage())
                    .placeholder(R.color.color5)   // optional
                    .error(R.color.white)      // optional
                    .into(holder.imgCatlog);
        }

        DinamicApi.overrideFonts(context, holder.Mainlayout);
        DinamicApi.overrideFonts(context, holder.txtProductName);

        // A tap opens the detail screen only when Connectivity reports a connection. It passes the
        // description, catalogue id, name, position and "search" as the source screen name;
        // otherwise a toast is shown.
        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected(context)) {
                    Intent intent = new Intent(context, FullDetailProductActivity.class);
                    intent.putExtra("Describtion", SearchcatelogArray.get(position).getDescription());
                    intent.putExtra("CatlogId", SearchcatelogArray.get(position).getCatalogueid());
                    intent.putExtra("CategoryName", SearchcatelogArray.get(position).getCataloguename());
                    intent.putExtra("position", position);
                    intent.putExtra("activityname", "search");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return holder.Mainlayout;
    }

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

        private ViewHolder(LinearLayout Mainlayout, ImageView imgCatlog, TextView txtProductName,
                           TextView txtDesinCount, TextView txtProductPrice, TextView txtCompanyName,
                           TextView btnViewProduct, TextView btnShare, TextView txtDiscount) {
            this.Mainlayout = Mainlayout;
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
         * The root passed in is the row itself and is kept as Mainlayout, which getView returns.
         * The children are found by id beneath it.
         */
        public static ViewHolder create(LinearLayout Mainlayout) {
            ImageView imgCatlog = (ImageView) Mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) Mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) Mainlayout.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice = (TextView) Mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) Mainlayout.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) Mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) Mainlayout.findViewById(R.id.btnShare);
            TextView txtDiscount = (TextView) Mainlayout.findViewById(R.id.txtDiscount);
            return new ViewHolder(Mainlayout, imgCatlog, txtProductName, txtDesinCount, txtProductPrice,
                    txtCompanyName, btnViewProduct, btnShare, txtDiscount);
        }
    }

    /**
     * Builds a titleless dialog with a transparent window from margin_dilog for the catalog at
     * position. The total starts at the catalog's rate, and the two edit fields change it, one at
     * a time.
     */
    public void Dilog(final int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        final TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        final TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context, mainlayout);
        // Fixed amount added on top of the rate; disables the percentage field while set
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, rate "500" with 50 typed gives a total of 550. Clearing the field
                // restores the rate and re-enables the percentage field. Any non-empty text that
                // is not an integer makes parseInt throw.
                if (!charSequence.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int plus = Integer.parseInt(charSequence.toString());
                    int TotlePrice = Integer.parseInt(SearchcatelogArray.get(position).getRate()) + plus;
                    txtTotleprice.setText("" + TotlePrice);
                } else {
                    txtmarginPrice.setEnabled(true);
                    txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Percentage margin on the rate; disables the fixed-amount field while set
        txtmarginPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This uses integer math. Rate 500 with 15 gives 500 + 7500 / 100 = 575. Rate 499
                // with 15 gives 7485 / 100, which truncates to 74, so the total is 573. Clearing
                // the field restores the rate and re-enables the fixed-amount field.
                if (!charSequence.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int MarginPrice = Integer.parseInt(charSequence.toString());
                    int Price = Integer.parseInt(SearchcatelogArray.get(position).getRate());
                    int TotlePrice = Price + (MarginPrice * Price) / 100;
                    txtTotleprice.setText("" + TotlePrice);

                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Until either field is filled, the price label and the total both show the raw rate.
        txtCatlogPrice.setText("Price : " + SearchcatelogArray.get(position).getRate());
        txtTotleprice.setText(SearchcatelogArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shareText is cleared before the connection check, so a tap while offline leaves
                // it empty.
                MainActivity.shareText = "";
                final List<String> imageUrls = new ArrayList<String>();
                if (Connectivity.isConnected(context)) {
                    // Each image path gets the apiImage prefix. The order of this list sets the
                    // file names 0.jpeg, 1.jpeg and so on in EncodingTask.
                    for (int i = 0; i < SearchcatelogArray.get(position).getImages().size(); i++) {
                        imageUrls.add(DinamicApi.apiImage + SearchcatelogArray.get(position).getImages().get(i).getImagepath());
                    }
                    final EncodingTask aTask = new EncodingTask(imageUrls);
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling the progress dialog clears SharOrNot and cancels the task.
                    // AsyncTask then skips onPostExecute, so nothing is shared.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.SharOrNot = false;
                            aTask.cancel(true);
                        }
                    });
                    dialog.show();
                    // execute returns at once, and the lines below finish on the UI thread before
                    // onPostExecute can run. So SharOrNot is already true, and shareText holds the
                    // full text, e.g. the description followed by "*Price : ₹575 /-*", taken from
                    // the total field when the download ends.
                    aTask.execute();
                    String Desc = CreateDescribtion(position);
                    String Price = txtTotleprice.getText().toString();
                    Describtion = Desc + "*Price : \u20B9" + Price + " /-*";
                    MainActivity.shareText = Describtion;
                    MainActivity.SharOrNot = true;
                    dailog.cancel();
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dailog.show();
    }

    /**
     * Downloads each URL in order into MyImage on external storage. It collects a file Uri for
     * each successful download in tempArray, which onPostExecute shares.
     */
    public class EncodingTask extends AsyncTask<Void, String, Void> {
        List<String> img;
        ArrayList<Uri> tempArray = new ArrayList<>();

        public EncodingTask(List<String> img) {
            this.img = img;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            File path = new File(
                    Environment.getExternalStorageDirectory() + "/MyImage");
            if (!path.exists()) {
                path.mkdirs();
            }
            // The max is the image count, and progress is published as i + 1 before each download.
            // For three images the bar shows 1, 2 and 3, and reaches max as the last download
            // starts.
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {
                try {
                    // Files are named by index, so a file with the same index left from an earlier
                    // run is deleted and written again.
                    File imageFile = new File(path + "/" + i + ".jpeg");
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    this.publishProgress(String.valueOf(i + 1));
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(img.get(i)));

                    // Only a 200 response writes the file and adds its Uri. Other statuses, and
                    // the caught exceptions, skip that image while the loop goes on, so tempArray
                    // can hold fewer entries than img.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream is = response.getEntity().getContent();
                        imageFile.createNewFile();
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        int read = 0;
                        byte[] bytes = new byte[1024];
                        // Copies the response body in 1024-byte chunks until read returns -1 at
                        // the end of the stream.
                        while ((read = is.read(bytes)) != -1) {
                            fos.write(bytes, 0, read);
                        }
                        fos.close();
                        is.close();
                        tempArray.add(Uri.fromFile(imageFile));
                        Log.e(TAG, "onProgressUpdate: " + i);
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
            // Sharing happens only if the static flag is still true here. The second setType call
            // is the one in effect, so the type is image/jpeg. setPackage limits the intent to the
            // package name saved under SharingPackegName.
            if (MainActivity.SharOrNot) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("text/plain");
                shareIntent.setType("image/jpeg");
                shareIntent.setPackage(pref.getString("SharingPackegName"));
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(shareIntent);
            }
        }
    }

    /**
     * Builds the share text from the catalog's name, brand and description, adding each one only
     * when it is non-empty. A null field would throw on equals. For example, name "Kurti", brand
     * "" and description "Cotton" give "Product Name : Kurti\nCotton\n\n". The result is also left
     * in Describtion.
     */
    public String CreateDescribtion(int position) {
        Describtion = "";
        CName = SearchcatelogArray.get(position).getCataloguename();
        CBrand = SearchcatelogArray.get(position).getBrandName();
        Cdescribtion = SearchcatelogArray.get(position).getDescription();

        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }
        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }
        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + Cdescribtion + "\n" + "\n";
        }
        return Describtion;
    }
}
