/*
 * Displays catalogue rows in a list, each with name, design count, price and image, and lets the
 * user open a catalogue's product list or share it. Sharing opens a margin dialog where the user
 * adds either a flat amount or a percentage to the catalogue rate. On OK, an EncodingTask
 * downloads every catalogue image to external storage while a progress dialog tracks it, and when
 * the task finishes it sends the saved files with an ACTION_SEND_MULTIPLE intent. State is shared
 * through MainActivity.shareText and MainActivity.SharOrNot: the OK handler sets them, cancelling
 * the progress dialog clears the flag, and the task checks the flag before sharing.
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
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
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

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PopulerFragmentAdepter extends BaseAdapter {
    private static final String TAG = "PopulerFragmentAdepter";
    /**
     * Static, so every instance of this adapter reads the same list; constructing a new adapter
     * replaces it for all of them, and the positions captured by click listeners index into
     * whichever list is current.
     */
    public static ArrayList<CatalogArray> catelogArray = new ArrayList<>();
    public Preferences pref;
    /**
     * Created in the OK handler and driven by EncodingTask, which reads this field, so it must be
     * assigned before execute() is called.
     */
    ProgressDialog dialog;
    String CName;
    String CBrand;
    String Cdescribtion;
    String Clenth;
    String CSize;
    String Ctype;
    String Coccation;
    String CWork;
    String Cavelible;
    String Cwachcare;
    String Cprice;
    /**
     * Share text built by CreateDescribtion and then extended with the price line in the OK
     * handler; each CreateDescribtion call resets it to empty first.
     */
    String Describtion = "";
    Connectivity cd;
    Activity context;
    private LayoutInflater mInflater;

    public PopulerFragmentAdepter(FragmentActivity context, ArrayList<CatalogArray> home_fragment_pojos) {
        this.context = context;
        PopulerFragmentAdepter.catelogArray = home_fragment_pojos;
        pref = new Preferences(this.context);
    }

    @Override
    public int getCount() {
        // The row count comes from the shared static list, so it reflects the data of the most
        // recently constructed adapter.
        return catelogArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the child views only for a new row; recycled rows reuse the
        // ViewHolder stored in the view's tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.home_fragment_row, parent, false);
            holder = ViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtProductName.setText(catelogArray.get(position).getCataloguename());
        holder.txtDesinCount.setText(catelogArray.get(position).getProductcount() + " Design");
        holder.txtCompanyName.setText("Northwind Textiles");
        try {
            // Html.fromHtml renders the label in grey and the amount in bold colour; if the
            // formatting throws, the catch falls back to plain "Price" text with the rupee sign
            // and rate.
            String price = "<font color=#888C8F>Price </font> <font color=#7f2b96e6 ><b> \u20b9" + catelogArray.get(position).getRate() + "</b></font>";
            holder.txtProductPrice.setText(Html.fromHtml(price));
        } catch (Exception e) {
            holder.txtProductPrice.setText("Price \u20b9" + catelogArray.get(position).getRate());
        }
        // Position is captured as final, so each row's share button opens the margin dialog for
        // its own catalogue.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dilog(position);
            }
        });

        // pick a random placeholder colour for the catalogue image
        Random generator = new Random();
        // nextInt(4) yields 0 to 3, so after adding one the index is 1 to 4. The index picks which
        // colour resource shows while Picasso loads the image, and a failed load shows white.
        int randomIndex = generator.nextInt(4) + 1;
        if (randomIndex == 1) {
            Picasso.with(context)
                    .load(DinamicApi.apiImage + catelogArray.get(position).getImage())
                    .placeholder(R.color.color1)
                    .error(R.color.white)
                    .into(holder.imgCatlog);
        } else if (randomIndex == 2) {
            Picasso.with(context)
                    .load(DinamicApi.apiImage + catelogArray.get(position).getImage())
                    .placeholder(R.color.color2)
                    .error(R.color.white)
                    .into(holder.imgCatlog);
        } else if (randomIndex == 3) {
            Picasso.with(context)
                    .load(DinamicApi.apiImage + catelogArray.get(position).getImage())
                    .placeholder(R.color.color3)
                    .error(R.color.white)
                    .into(holder.imgCatlog);
        } else if (randomIndex == 4) {
            Picasso.with(context)
                    .load(DinamicApi.apiImage + catelogArray.get(position).getImage())
                    .placeholder(R.color.color4)
                    .error(R.color.white)
                    .into(holder.imgCatlog);
        } else if (randomIndex == 5) {
            Picasso.with(context)
                    .load(DinamicApi.apiImage + catelogArray.get(position).getImage())
                    .placeholder(R.color.color5)
                    .error(R.color.white)
                    .into(holder.imgCatlog);
        }

        // Apply the app font to the whole row layout and again to the name view.
        DinamicApi.overrideFonts(context, holder.Mainlayout);
        DinamicApi.overrideFonts(context, holder.txtProductName);
        holder.Mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening a catalogue needs a connection; without one only a toast appears. The
                // extras carry the description, catalogue id, name, position and "populer" as the
                // source name for ProductListActivity.
                if (Connectivity.isConnected(context)) {

                    Intent details = new Intent(context, ProductListActivity.class);
                    details.putExtra("Describtion", catelogArray.get(position).getDescription());
                    details.putExtra("CatlogId", catelogArray.get(position).getCatalogueid());
                    details.putExtra("CategoryName", catelogArray.get(position).getCataloguename());
                    details.putExtra("position", position);
                    details.putExtra("activityname", "populer");
                    context.startActivity(details);
                } else {
                    Toast.makeText(context, "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Mainlayout is the inflated row itself, so returning it is the same as returning the row
        // view.
        return holder.Mainlayout;
    }

    /**
     * Builds the margin dialog for one catalogue. The two inputs exclude each other: typing in one
     * disables the other until it is cleared, so the total is the rate plus either a flat amount
     * or a percentage, never both.
     */
    public void Dilog(final int position) {
        final Dialog dailog = new Dialog(context);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailog.setContentView(R.layout.margin_dilog);
        LinearLayout mainlayout = (LinearLayout) dailog.findViewById(R.id.mainlayout);
        TextView txtCatlogPrice = (TextView) dailog.findViewById(R.id.txtCatlogPrice);
        final EditText txtPlusePrice = (EditText) dailog.findViewById(R.id.txtPlusePrice);
        final EditText txtmarginPrice = (EditText) dailog.findViewById(R.id.txtmarginPrice);
        final TextView txtTotleprice = (TextView) dailog.findViewById(R.id.txtTotleprice);
        TextView txtCancle = (TextView) dailog.findViewById(R.id.txtCancle);
        TextView txtOk = (TextView) dailog.findViewById(R.id.txtOk);
        DinamicApi.overrideFonts(context, mainlayout);
        txtPlusePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flat amount: total = rate + entered value, e.g. rate 1000 and input 200 gives
                // 1200. Both strings go through Integer.parseInt, so a rate or input that is not a
                // whole number throws NumberFormatException. Clearing the field restores the plain
                // rate and re-enables the margin input.
                if (!s.toString().equals("")) {
                    txtmarginPrice.setEnabled(false);
                    int plus = Integer.parseInt(s.toString());
                    int fprice = Integer.parseInt(catelogArray.get(position).getRate());
                    int totleprice = fprice + plus;
                    txtTotleprice.setText(totleprice + "");
                } else {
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
                if (!s.toString().equals("")) {
                    txtPlusePrice.setEnabled(false);
                    int margin = Integer.parseInt(s.toString());
                    int fprice = Integer.parseInt(catelogArray.get(position).getRate());
                    // Percentage margin with integer arithmetic, so fractions are dropped: rate
                    // 1000 and 15 gives 1000 + 15000/100 = 1150, while rate 999 and 10 gives 999 +
                    // 9990/100 = 999 + 99 = 1098.
                    int totleprice = fprice + (((margin * fprice)) / 100);
                    txtTotleprice.setText(totleprice + "");
                } else {
                    txtPlusePrice.setEnabled(true);
                    txtTotleprice.setText(catelogArray.get(position).getRate());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        txtCatlogPrice.setText("Price : " + catelogArray.get(position).getRate());
        // The total starts equal to the rate until one of the inputs changes it.
        txtTotleprice.setText(catelogArray.get(position).getRate());
        txtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear the previous share text before the new one is built.
                MainActivity.shareText = "";
                final ArrayList<String> arraylistImage = new ArrayList<String>();
                if (Connectivity.isConnected(context)) {

                    // Collect the full URL of every image in the catalogue; the task downloads
                    // them in this order and names the files by index.
                    for (int i = 0; i < catelogArray.get(position).getImages().size(); i++) {
                        arraylistImage.add(DinamicApi.apiImage + catelogArray.get(position).getImages().get(i).getImagepath());
                    }
                    final PopulerFragmentAdepter.EncodingTask encodingTask = new PopulerFragmentAdepter.EncodingTask(arraylistImage);
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("Downloading images...");
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(true);
                    // Cancelling the progress dialog clears SharOrNot and cancels the task. A
                    // cancelled AsyncTask calls onCancelled instead of onPostExecute, so no share
                    // intent is sent.
                    dialog.setOnCancelListener(
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    MainActivity.SharOrNot = false;
                                    encodingTask.cancel(true);
                                }
                            });
                    dialog.show();
                    // The task runs in the background while the rest of this handler finishes on
                    // the main thread. Because onPostExecute also runs on the main thread,
                    // shareText and SharOrNot = true are set before it can run.
                    encodingTask.execute();
                    String des = CreateDescribtion(position);
                    String p = txtTotleprice.getText().toString();
                    // The final text is the description followed by the total from the dialog,
                    // wrapped as "*Price : " plus the rupee sign, the amount and " /-*".
                    Describtion = des + "*Price : \u20b9" + p + " /-*";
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
     * Appends the catalogue's name, brand and description, skipping any that are empty strings.
     * For example, name "Silk", an empty brand and description "Soft" give "Product Name :
     * Silk\nSoft\n\n". The result is also left in Describtion.
     */
    public String CreateDescribtion(int position) {
        Describtion = "";
        CName = catelogArray.get(position).getCataloguename();
        CBrand = catelogArray.get(position).getBrandName();
        Cdescribtion = catelogArray.get(position).getDescription();
        Cprice = catelogArray.get(position).getRate();


        if (!CName.equals("")) {
            Describtion = Describtion + "Product Name : " + CName + "\n";
        }

        if (!CBrand.equals("")) {
            Describtion = Describtion + "Brand : " + CBrand + "\n";
        }
        if (!Cdescribtion.equals("")) {
            Describtion = Describtion + Cdescribtion + "\n\n";
        }


        return Describtion;
    }


    /**
     * Holds a row's child views so that getView looks them up once per inflated row.
     */
    private static class ViewHolder {
        public final LinearLayout Mainlayout;
        public final ImageView imgCatlog;
        public final TextView txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare;


        private ViewHolder(LinearLayout mainlayout, ImageView imgCatlog, TextView txtProductName, TextView txtDesinCount, TextView txtProductPrice, TextView txtCompanyName, TextView btnViewProduct, TextView btnShare) {
            this.Mainlayout = mainlayout;
            this.imgCatlog = imgCatlog;
            this.txtProductName = txtProductName;
            this.txtDesinCount = txtDesinCount;
            this.txtProductPrice = txtProductPrice;
            this.txtCompanyName = txtCompanyName;
            this.btnViewProduct = btnViewProduct;
            this.btnShare = btnShare;

        }


        /**
         * Looks up each child view by id inside the given row and bundles the views with the row
         * itself.
         */
        public static ViewHolder create(LinearLayout mainlayout) {

            ImageView imgCatlog = (ImageView) mainlayout.findViewById(R.id.imgCatlog);
            TextView txtProductName = (TextView) mainlayout.findViewById(R.id.txtProductName);
            TextView txtDesinCount = (TextView) mainlayout.findViewById(R.id.txtDesinCount);
            TextView txtProductPrice = (TextView) mainlayout.findViewById(R.id.txtProductPrice);
            TextView txtCompanyName = (TextView) mainlayout.findViewById(R.id.txtCompanyName);
            TextView btnViewProduct = (TextView) mainlayout.findViewById(R.id.btnViewProduct);
            TextView btnShare = (TextView) mainlayout.findViewById(R.id.btnShare);

            return new ViewHolder(mainlayout, imgCatlog, txtProductName, txtDesinCount, txtProductPrice, txtCompanyName, btnViewProduct, btnShare);
        }

    }

    /**
     * Downloads a list of image URLs to numbered files under MyImage on external storage and
     * collects a file Uri for each successful download, then shares them. It is an inner class
     * because it uses the adapter's dialog, pref and context.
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
            final File path = new File(Environment.getExternalStorageDirectory() + "/MyImage");
            // Create the folder on first use; mkdirs also creates any missing parent folders.
            if (!path.exists()) {
                path.mkdirs();
            }
            // The progress maximum is the number of images, and each step publishes its one-based
            // index.
            dialog.setMax(img.size());
            for (int i = 0; i < img.size(); i++) {
                try {

                    // Files are named by index (0.jpeg, 1.jpeg, ...), so each run overwrites the
                    // previous run's images, and any existing file is deleted first.
                    final File file = new File(path + "/" + i + ".jpeg");

                    if (file.exists()) {
                        file.delete();
                    }
                    // Progress is published before the download starts, so the bar shows 1 while
                    // the first image is still loading.
                    publishProgress(String.valueOf(i + 1));
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpGet get = new HttpGet(img.get(i));

                    HttpResponse response = httpClient.execute(get);
                    // Only a 200 response is written and added to tempArray. Any other status or
                    // an exception skips that image, so the shared list can hold fewer files than
                    // there were URLs.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        InputStream inputStream = response.getEntity().getContent();
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        int read = 0;
                        byte[] bytes = new byte[1024];
                        // Copy in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((read = inputStream.read(bytes)) != -1) {
                            fos.write(bytes, 0, read);
                        }
                        fos.close();
                        inputStream.close();
                        tempArray.add(Uri.fromFile(file));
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
        protected void onProgressUpdate(String... sValue) {
            super.onProgressUpdate(sValue);
            // Runs on the main thread, so the dialog can be updated here.
            dialog.setProgress(Integer.parseInt(sValue[0]));
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // Share only if the dialog was not cancelled. The target app is the package name
            // stored in preferences under "SharingPackegName", and the saved file Uris go in
            // EXTRA_STREAM. The second setType call replaces the first, so the type sent is
            // image/jpeg.
            if (MainActivity.SharOrNot) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sharingIntent.setType("text/plain");
                sharingIntent.setType("image/jpeg");
                sharingIntent.setPackage(pref.getString("SharingPackegName"));
                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, tempArray);
                context.startActivity(sharingIntent);
            }
        }
    }
}
