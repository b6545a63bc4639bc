package com.example.com.lyka.Base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.FontUtils;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.LogUtils;
import com.example.com.lyka.utils.Preferences;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * What every tab shares; set in onAttach, before the tab's view is made. context is the host
 * activity.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public Preferences pref;
    public Connectivity cd;
    public AsyncHttpClient client;
    public RequestParams params;
    public GsonUtils gsonUtils;
    public LogUtils logUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        pref = new Preferences(context);
        cd = new Connectivity();
        client = new AsyncHttpClient();
        params = new RequestParams();
        gsonUtils = GsonUtils.getInstance();
        logUtils = new LogUtils(getClass());
    }

    /**
     * The loading dialog is the host activity's.
     */
    public void startLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startLoading();
        }
    }

    /**
     * May run on loopj's worker thread, more than once a request, or after the tab has gone.
     */
    public void stopLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).stopLoading();
        }
    }

    public void setFont(View v, boolean semiBold) {
        if (getActivity() != null) {
            DinamicApi.setFont(v, FontUtils.createTypeface(getActivity(), semiBold));
        }
    }
}
