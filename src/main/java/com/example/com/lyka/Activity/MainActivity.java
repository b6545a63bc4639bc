package com.example.com.lyka.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.R;

/**
 * The launcher: the app's tabs, each a fragment shown in the container above the tab bar.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /** Set when a screen has shared images; its text (arrayPosition) is then sent on resume. */
    public static boolean SharOrNot = false;
    /** The share text that follows the images. */
    public static String arrayPosition = "";

    private static final int[] TABS = {R.id.tabHome, R.id.tabPopular, R.id.tabCategory,
            R.id.tabCart, R.id.tabOrder, R.id.tabMore};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        setFont(findViewById(R.id.tabBar), true);
        if (savedInstanceState == null) {
            selectTab(0);
        }
        registerReceiver(receiver, new IntentFilter("tabchange"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * "tabchange": a screen that has set the Home filter (or placed an order) asks for Home.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectTab(0);
        }
    };

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /**
     * Shows the tab; each tab is made when first shown and then kept, hidden, with its state.
     */
    public void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.tabSelectedTextColor : R.color.colorGray));
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i != index) {
                if (tab != null) t.hide(tab);
            } else if (tab != null) {
                t.show(tab);
            } else if ((tab = newTab(i)) != null) {
                t.add(R.id.container, tab, "tab" + i);
            }
        }
        // It may come from a broadcast while another screen is in front.
        t.commitAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new PopulerFragment();
            case 2:
                return new CategoryFragment();
            default:
                return null;
        }
    }
}
