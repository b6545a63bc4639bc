package com.example.com.lyka.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.MoreFragment;
import com.example.com.lyka.Fragment.OrderFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.R;

import java.util.ArrayList;

/**
 * The launcher: the app's tabs, each a fragment shown in the container above the tab bar.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /** Set when a screen has shared images; its text (shareText) is then sent on resume. */
    public static boolean SharOrNot = false;
    /** The share text that follows the images. */
    public static String shareText = "";

    /** The shop's WhatsApp number, as the order screens name it. */
    static final String SHOP_NUMBER = "+910000000000";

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
        // Every share goes to the WhatsApp app chosen in More; WhatsApp until one is chosen.
        if (pref.getString("SharingPackegName").isEmpty()) {
            pref.putString("SharingPackegName", "com.whatsapp");
        }
        if (savedInstanceState == null) {
            selectTab(0);
        }
        IntentFilter filter = new IntentFilter("tabchange");
        filter.addAction("whatsappShare");
        filter.addAction("numbersave");
        registerReceiver(receiver, filter);
    }

    /**
     * After images were shared, their text follows when the app comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SharOrNot) {
            Toast.makeText(getApplicationContext(), "Share Product description in WhatsApp.", Toast.LENGTH_SHORT).show();
            SharOrNot = false;
            Intent text = new Intent(Intent.ACTION_SEND);
            text.setType("text/plain");
            text.setPackage(pref.getString("SharingPackegName"));
            text.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                startActivity(text);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
            shareText = "";
        }
    }

    /**
     * showDialog(0): the progress of a catalogue's quick share, while its cover downloads.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog download = new ProgressDialog(this);
        download.setMessage("Downloading file..");
        download.setCancelable(false);
        return download;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * "tabchange": a screen that has set the Home filter (or placed an order) asks for Home.
     * "whatsappShare": help, a chat with the shop in the chosen WhatsApp app.
     * "numbersave": the contacts permission came; the shop's number is saved.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("tabchange")) {
                selectTab(0);
            } else if (intent.getAction().equals("whatsappShare")) {
                Intent chat = new Intent(Intent.ACTION_MAIN);
                chat.setComponent(new ComponentName(pref.getString("SharingPackegName"), "com.whatsapp.Conversation"));
                chat.putExtra("jid", SHOP_NUMBER.replace("+", "") + "@s.whatsapp.net");
                try {
                    startActivity(chat);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                SaveNumber();
            }
        }
    };

    /**
     * Saves the shop's number to the contacts, once.
     */
    public void SaveNumber() {
        if (!pref.getBoolean("NumberSave3", false)) {
            pref.putBoolean("NumberSave3", true);
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "ShopCo Order")
                    .build());
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, SHOP_NUMBER)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
            try {
                getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
            case 3:
                return new CartFragment();
            case 4:
                return new OrderFragment();
            case 5:
                return new MoreFragment();
            default:
                return null;
        }
    }
}
