/*
 * Shows a chooser whose clicks all go to one onClick: the back arrow finishes the screen, and each
 * payment button goes through startFullDetail, which opens MyBankDetailFullDetail with the
 * matching method extra.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

/**
 * Lets the user choose how to pay the shop, by bank transfer or by Paytm, and opens
 * MyBankDetailFullDetail with the matching "method" extra ("bankdetail" or "paytm"). It is
 * started with no extras.
 */
public class MyBankDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout Mainlayout;
    private ImageView backButtan;
    /**
     * This private field hides BaseActivity's public txtTitle, so the title set here is on this
     * field only.
     */
    private TextView txtTitle;
    private Button btnBankDetail;
    private Button btnPaytm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_detail_chooser);
        findViews();
        // Runs after findViews, since it needs Mainlayout set; the regular, not semi-bold, font is
        // applied to the whole layout.
        setFont(Mainlayout, false);
    }

    private void findViews() {
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        btnBankDetail = (Button) findViewById(R.id.btnBankDetail);
        btnPaytm = (Button) findViewById(R.id.btnPaytm);

        txtTitle.setText("Payment Detail");

        // The activity itself is the listener, so the view id in onClick decides the action.
        backButtan.setOnClickListener(this);
        btnBankDetail.setOnClickListener(this);
        btnPaytm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButtan:
                finish();
                break;
            case R.id.btnBankDetail:
                startFullDetail("bankdetail");
                break;
            case R.id.btnPaytm:
                startFullDetail("paytm");
                break;
        }
    }

    /**
     * Both payment buttons go through here, so the extra key "method" and the target screen are
     * written in one place.
     */
    private void startFullDetail(String method) {
        Intent intent = new Intent(MyBankDetailActivity.this, MyBankDetailFullDetail.class);
        intent.putExtra("method", method);
        startActivity(intent);
    }
}
