/*
 * Shows either a payment-app panel or a bank-detail panel, chosen by the "method" intent extra,
 * and lets the user copy fixed bank fields to the clipboard or open an external app. onCreate
 * reads the extra and calls findViews, which binds every view and registers this activity as the
 * one click listener for the copy rows, the back icon and the app button. onClick then dispatches
 * on the clicked view's id. AppInstallOrNot asks the package manager whether a package exists,
 * which decides whether the button launches the app or opens its store listing.
 */
package com.example.com.lyka.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

public class MyBankDetailFullDetail extends BaseActivity implements View.OnClickListener {

    private LinearLayout Mainlayout;
    private ImageView backButtan;
    private TextView txtTitle;
    private ScrollView scrollBankDetail;
    private LinearLayout layoutBankName;
    private LinearLayout layoutAccountName;
    private LinearLayout layoutAccountNumber;
    private LinearLayout layoutIFSCCodde;
    private LinearLayout layoutBrand;
    private ScrollView ScrollPaytm;
    private ImageView imgpaytm;
    /**
     * Only "paytm" and "bankdetail" are matched in onCreate; for any other value neither scroll
     * view is made visible here, so only the title bar's default content shows.
     */
    String paymentMethod;
    private TextView textView;
    private Button btnPaytm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_detal_fulldetail);
        paymentMethod = getIntent().getStringExtra("method");

        // Must run before the branch below, because txtTitle and both scroll views stay null until
        // findViews binds them.
        findViews();
        if (paymentMethod.equals("paytm")){
            txtTitle.setText("Paytm Detail");
            ScrollPaytm.setVisibility(View.VISIBLE);
        }else if (paymentMethod.equals("bankdetail")){
            txtTitle.setText("Bank Detail");
            scrollBankDetail.setVisibility(View.VISIBLE);
        }
        setFont(Mainlayout,false);

    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        scrollBankDetail = (ScrollView) findViewById(R.id.scrollBankDetail);
        layoutBankName = (LinearLayout) findViewById(R.id.layoutBankName);
        layoutAccountName = (LinearLayout) findViewById(R.id.layoutAccountName);
        layoutAccountNumber = (LinearLayout) findViewById(R.id.layoutAccountNumber);
        layoutIFSCCodde = (LinearLayout) findViewById(R.id.layoutIFSCCodde);
        layoutBrand = (LinearLayout) findViewById(R.id.layoutBrand);
        textView = (TextView) findViewById(R.id.textView);
        ScrollPaytm = (ScrollView) findViewById(R.id.ScrollPaytm);
        imgpaytm = (ImageView) findViewById(R.id.imgpaytm);
        btnPaytm = (Button) findViewById(R.id.btnPaytm);
        // Every clickable view routes to this activity's onClick, which tells them apart only by
        // view id, so a new row needs both a listener here and a case there.
        btnPaytm.setOnClickListener(this);

        layoutAccountName.setOnClickListener(this);
        layoutAccountNumber.setOnClickListener(this);
        layoutBankName.setOnClickListener(this);
        layoutBrand.setOnClickListener(this);
        layoutIFSCCodde.setOnClickListener(this);

        backButtan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Fetched on every click, including the back and button cases that never use it.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.layoutAccountName:
                // The first argument is only the clip's description label; the second is the text
                // that is actually pasted elsewhere.
                ClipData clipAccountName = ClipData.newPlainText("Account Name Copy To ClipBoard", " Example Traders");
                // The toast is shown before the clip is set; both happen in the same click, so the
                // user sees no difference in order.
                Toast.makeText(this, "Account Name Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clipAccountName);
                break;
            case R.id.layoutAccountNumber:
                ClipData clipAccountNumber = ClipData.newPlainText("Account Number Copy To ClipBoard", "1234567890");
                Toast.makeText(this, "Account Number Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clipAccountNumber);
                break;
            case R.id.layoutBankName:
                ClipData clipBankName = ClipData.newPlainText("Bank Name Copy To ClipBoard", "Indian Bank");
                Toast.makeText(this, "Bank Name Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clipBankName);
                break;
            case R.id.layoutBrand:
                ClipData clipBranch = ClipData.newPlainText("Branch Copy To ClipBoard", "Sample Town / Sample City / Sample State");
                Toast.makeText(this, "Branch Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clipBranch);
                break;
            case R.id.layoutIFSCCodde:
                ClipData clipIFSC = ClipData.newPlainText("IFSC Code Copy To ClipBoard", "EXMP0000001");
                Toast.makeText(this, "IFSC Code Copy To ClipBoard", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clipIFSC);
                break;
            case R.id.btnPaytm:
                // Branches on whether the package is installed: if it is, its launcher intent is
                // started; if not, a toast appears and the store listing opens instead.
                if (AppInstallOrNot("net.one97.paytm")) {
                    Intent intentpaytm = getPackageManager().getLaunchIntentForPackage("net.one97.paytm");
                    startActivity(intentpaytm);

                } else {
                    Uri uri = Uri.parse("market://details?id=" + "net.one97.paytm");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    Toast.makeText(getApplicationContext(), "Paytm not Installed", Toast.LENGTH_SHORT).show();
                    startActivity(goToMarket);
                }
                break;


        }
    }

    /**
     * Returns true when getPackageInfo succeeds and false when it throws NameNotFoundException.
     * The GET_ACTIVITIES flag asks for activity data, but the returned info is discarded, so only
     * success or failure matters.
     */
    private boolean AppInstallOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
