/*
 * Shows one FAQ entry on its own screen. The question and answer arrive as intent extras "Q" and
 * "A". The question goes into a TextView and the answer, as HTML, is rendered in a WebView. The
 * back image closes the screen.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

public class FAQ_FullQA extends BaseActivity implements View.OnClickListener{

    String Qus, Ans;
    private ImageView backButtan;
    private LinearLayout mainlayout;
    private TextView txtTitle;
    private TextView txtQus;
    private WebView txtAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_full_qa);
        // Both extras are read before findViews, which uses them to fill the views, so this order
        // must hold.
        Qus = getIntent().getStringExtra("Q");
        Ans = getIntent().getStringExtra("A");
        findViews();
    }

    private void findViews() {
        mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtQus = (TextView) findViewById(R.id.txtQus);
        txtAns = (WebView) findViewById(R.id.txtAns);


        txtAns.setHorizontalScrollBarEnabled(false);

        // Loads Ans as an HTML document in UTF-8, with an empty base URL and no history URL.
        txtAns.loadDataWithBaseURL("", Ans , "text/html", "UTF-8", null);

        txtQus.setText(Qus);
        backButtan.setOnClickListener(this);
        setFont(txtQus, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButtan:
                finish();
                break;
        }
    }
}
