/*
 * Shows the static type list in a ListView through CheckQuntityAdepter, with a back button that
 * closes the screen. When the "screen" extra is "fullproduct", type is pointed at
 * FullProductDetailActivity.type, so both fields refer to the same list object; otherwise the list
 * that type already holds is shown.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Adepter.CheckQuntityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Type;

import java.util.ArrayList;

public class CheckQuntityActivity extends BaseActivity {

    private ImageView backButtan;
    private LinearLayout mainlayout;
    private TextView txtTitle;
    private ListView lstProductList;

    /**
     * Static, and replaced by reference in onCreate, so it keeps whatever list was last assigned,
     * across instances.
     */
    public static ArrayList<Type> type = new ArrayList<>();
    CheckQuntityAdepter checkQuntityAdepter;
    String screen = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_quntity_activity);

        // The "screen" extra must be present, because equals is called on it directly. The list is
        // chosen before findViews because the adapter receives the list when it is constructed.
        screen = getIntent().getStringExtra("screen");
        if (screen.equals("fullproduct")) {
            type = FullProductDetailActivity.type;
        }
        findViews();
        setFont(mainlayout,true);
    }

    private void findViews() {

        mainlayout = findViewById(R.id.mainlayout);
        backButtan = findViewById(R.id.backButtan);
        txtTitle = findViewById(R.id.txtTitle);
        lstProductList = findViewById(R.id.lstProductList);
        checkQuntityAdepter = new CheckQuntityAdepter(getApplicationContext(), type);
        lstProductList.setAdapter(checkQuntityAdepter);

        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
