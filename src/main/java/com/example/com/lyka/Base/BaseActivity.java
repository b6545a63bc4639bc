/*
 * Gives every screen one set of helpers built in onCreate: preferences, connectivity, an
 * AsyncHttpClient with a RequestParams, Gson, logging and permission helpers, plus a guarded
 * loading dialog and font setters. Image sharing goes through ImageDownload, an AsyncTask that
 * saves each URL to MyImage behind a horizontal progress dialog and hands the saved file URIs to a
 * subclass: ShareImageTask sends them to the package in SharingPackegName while
 * MainActivity.SharOrNot is still set, and OtherShare only reports how many were saved.
 */
package com.example.com.lyka.Base;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.FontUtils;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.LogUtils;
import com.example.com.lyka.utils.MarshMallowPermission;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * What every screen shares: prefs, the HTTP client and its parameters, Gson, the loading
 * dialog, the fonts and the image shares. All is set in onCreate, before the subclass's own code runs.
 */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public Preferences pref;
    public Connectivity cd;
    public AsyncHttpClient client;
    /**
     * Only params is created in onCreate; paramsCheck, Orderparams and paramsCHecksum stay null
     * until a subclass sets them.
     */
    public RequestParams params, paramsCheck, Orderparams, paramsCHecksum;
    public GsonUtils gsonUtils;
    public LogUtils logUtils;
    public MarshMallowPermission marshMallowPermission;
    /** The loading dialog. */
    public ProgressDialog progress;
    /** The image download's progress, while a share runs. */
    public ProgressDialog dialog;
    public TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself, so dialogs and toasts built from context belong to this screen.
        context = this;
        pref = new Preferences(this);
        cd = new Connectivity();
        client = new AsyncHttpClient();
        params = new RequestParams();
        gsonUtils = GsonUtils.getInstance();
        logUtils = new LogUtils(getClass());
        marshMallowPermission = new MarshMallowPermission(this);
    }

    public synchronized void startLoading() {
        // The null check keeps repeated calls to a single dialog, and a finishing activity gets
        // none, since showing a dialog on a closing window can fail.
        if (progress == null && !isFinishing()) {
            progress = new ProgressDialog(this);
            progress.setMessage("Please wait");
            progress.setCancelable(false);
            progress.show();
        }
    }

    /**
     * May run on loopj's worker thread, and more than once a request.
     */
    public synchronized void stopLoading() {
        // Clearing the field makes a second call do nothing and lets the next startLoading make a
        // new dialog.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void setFont(View v, boolean semiBold) {
        // semiBold true gives the same typeface that setBoldFont returns; false gives the regular
        // one.
        DinamicApi.setFont(v, FontUtils.createTypeface(this, semiBold));
    }

    public void setMyFont(ViewGroup group) {
        setFont(group, false);
    }

    /**
     * Builds a new typeface on each call rather than caching one.
     */
    public Typeface setBoldFont() {
        return FontUtils.createTypeface(this, true);
    }

    /**
     * Downloads images into MyImage on external storage, showing its progress; cancelling the
     * progress stops it. What follows is the subclass's.
     */
    abstract class ImageDownload extends AsyncTask<Void, Integer, ArrayList<Uri>> {
        /**
         * The order of the URLs sets the saved file names and the progress count.
         */
        private final List<String> imageUrls;

        ImageDownload(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        /**
         * Called on the main thread from onPostExecute with only the files that were fully saved;
         * after a cancel it is not called, since AsyncTask then calls onCancelled instead.
         */
        abstract void downloaded(ArrayList<Uri> files);

        @Override
        protected void onPreExecute() {
            // Kept in the activity's dialog field, which onProgressUpdate and onPostExecute read.
            dialog = new ProgressDialog(context);
            dialog.setTitle("Downloading images...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The bar's maximum is the URL count, e.g. 3 images give a bar counting 1 to 3.
            dialog.setMax(imageUrls.size());
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Cancelling with interrupt set lets the loop stop before the next file and
                    // keeps downloaded from running.
                    cancel(true);
                    // Cleared so MainActivity.onResume does not send the share text for images
                    // that were never shared.
                    MainActivity.SharOrNot = false;
                }
            });
            dialog.show();
        }

        @Override
        protected ArrayList<Uri> doInBackground(Void... nothing) {
            // The result of mkdirs is not checked; an existing folder is fine, and a failure shows
            // up as IOExceptions below.
            File dir = new File(Environment.getExternalStorageDirectory(), "MyImage");
            dir.mkdirs();
            ArrayList<Uri> files = new ArrayList<>();
            // The cancel flag is checked between files, so a file already being copied is finished
            // first.
            for (int i = 0; i < imageUrls.size() && !isCancelled(); i++) {
                // Progress is published before each download, so while the first of three is
                // fetched the bar shows 1 of 3.
                publishProgress(i + 1);
                // Files are named by index, 0.jpeg, 1.jpeg and so on, so each run overwrites the
                // files of the same index from earlier runs.
                File file = new File(dir, i + ".jpeg");
                // Try-with-resources closes both streams, even when the read or write fails.
                try (InputStream in = new URL(imageUrls.get(i)).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // A URI is added only after the whole copy; a failed URL is logged and
                    // skipped, so with 3 URLs and one failure 2 URIs come back, though a partly
                    // written file may stay on disk.
                    files.add(Uri.fromFile(file));
                } catch (IOException e) {
                    logUtils.LOGE("download failed: " + imageUrls.get(i) + " " + e);
                }
            }
            return files;
        }

        @Override
        protected void onProgressUpdate(Integer... done) {
            dialog.setProgress(done[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> files) {
            // The progress dialog is closed before the result is handed on.
            dialog.dismiss();
            downloaded(files);
        }
    }

    /**
     * Downloads the images, then, unless the share was cancelled, sends them to the chosen
     * WhatsApp app. The caller's text follows when its screen resumes (MainActivity.SharOrNot).
     */
    public class ShareImageTask extends ImageDownload {
        public ShareImageTask(List<String> imageUrls) {
            super(imageUrls);
        }

        @Override
        void downloaded(ArrayList<Uri> files) {
            // The flag may have been cleared by a cancel or by another screen; when it is false
            // nothing is sent.
            if (MainActivity.SharOrNot) {
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("image/jpeg");
                // The package defaults to "com.whatsapp", which MainActivity stores when none is
                // chosen; if that app is missing, startActivity throws and the toast below shows.
                share.setPackage(pref.getString("SharingPackegName"));
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads the images for the user to keep.
     */
    public class OtherShare extends ImageDownload {
        public OtherShare(List<String> imageUrls) {
            super(imageUrls);
        }

        @Override
        void downloaded(ArrayList<Uri> files) {
            // The count is of saved files only, so it can be lower than the number of URLs asked
            // for.
            Toast.makeText(context, files.size() + " images saved in MyImage", Toast.LENGTH_SHORT).show();
        }
    }
}
