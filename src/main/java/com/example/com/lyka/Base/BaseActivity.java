package com.example.com.lyka.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.FontUtils;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.LogUtils;
import com.example.com.lyka.utils.MarshMallowPermission;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * What every screen shares: prefs, the HTTP client and its parameters, Gson, the loading
 * dialog and the fonts. All is set in onCreate, before the subclass's own code runs.
 */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public Preferences pref;
    public Connectivity cd;
    public AsyncHttpClient client;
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
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void setFont(View v, boolean semiBold) {
        DinamicApi.setFont(v, FontUtils.createTypeface(this, semiBold));
    }

    public void setMyFont(ViewGroup group) {
        setFont(group, false);
    }

    public Typeface setBoldFont() {
        return FontUtils.createTypeface(this, true);
    }
}
