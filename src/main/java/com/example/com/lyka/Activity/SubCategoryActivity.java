/*
 * Lets the user pick subcategories of one category and applies them as the filter for the Home
 * list. The "position" extra is 1-based into CategoryFragment.CategorySubCategoryArray and is
 * decremented before indexing. Save joins the ids of the active subcategories into a
 * comma-separated string and stores either that string or the whole category's id in preferences.
 * It then empties the Home list and broadcasts "filter" and "tabchange" before finishing.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.lyka.Adepter.SubcategoryActivityAdepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.SubCategoryArray;
import com.example.com.lyka.utils.Connectivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.HeaderFooterGridView;
import com.example.com.lyka.utils.Preferences;

import java.util.ArrayList;

public class SubCategoryActivity extends BaseActivity {
    LinearLayout Mainlayout;
    Toolbar toolbar;
    TextView ToolBarTitle;
    ImageView imgBackButtan;
    HeaderFooterGridView lstSubCategory;
    SubcategoryActivityAdepter subCategoryAdepter;
    ArrayList<SubCategoryArray> subCategoryDetail = new ArrayList<>();
    GsonUtils gsonUtils;
    String categoryname;
    int position;
    String MultiplaeSubCateId;
    ImageView btnSave;
    Preferences pre;
    String categoerid;
    String multipleSubCategory = "";
    private static final String TAG = "SubCategoryActivity";
    Connectivity cd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_category);

        // This separate Preferences instance is used only in the position-0 path. The Save handler
        // writes through the inherited pref.
        pre = new Preferences(getApplicationContext());
        // A missing extra defaults to 0, which takes the position-0 path below.
        position = getIntent().getIntExtra("position", 0);
        categoerid = getIntent().getStringExtra("categoerid");
        // Position 0 stands for no specific category. Both filters are reset to "-1", the Home list
        // is emptied and "filter" is sent only when online, while "tabchange" is always sent
        // before finishing.
        if (position == 0) {
            if (cd.isConnected(getApplicationContext())) {
                pre.putString("categoryid", "-1");
                pre.putString("SubcategoryId", "-1");
                HomeFragment.catelogArray.clear();
                HomeFragment.homeFragmentAdepter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.setAction("filter");
                sendBroadcast(intent);
            }
            Intent intent = new Intent();
            intent.setAction("tabchange");
            sendBroadcast(intent);
            finish();

        }
        // Converts the position to a 0-based index. For example, an extra of 3 reads entry 2.
        position--;
        Mainlayout = (LinearLayout) findViewById(R.id.Mainlayout);
        DinamicApi.overrideFonts(getApplicationContext(), Mainlayout);
        // Any exception here, such as an index out of range, is swallowed and leaves the grid
        // empty.
        try {
            subCategoryDetail.addAll(CategoryFragment.CategorySubCategoryArray.get(position).getSubCategory());
            // Every subcategory starts inactive, so the selection starts from none.
            for (int i = 0; i < subCategoryDetail.size(); i++) {
                subCategoryDetail.get(i).setActive(false);
            }
        } catch (Exception e) {
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolBarTitle = (TextView) findViewById(R.id.txtTitle);
        ToolBarTitle.setText("Sub Category");

        imgBackButtan = (ImageView) findViewById(R.id.backButtan);
        btnSave = (ImageView) findViewById(R.id.btnSave);
        imgBackButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        categoryname = getIntent().getStringExtra("name");
        lstSubCategory = (HeaderFooterGridView) findViewById(R.id.lstSubCategory);
        subCategoryAdepter = new SubcategoryActivityAdepter(getApplicationContext(), subCategoryDetail);
        lstSubCategory.setAdapter(subCategoryAdepter);
        gsonUtils = GsonUtils.getInstance();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnected(getApplicationContext())) {
                    // The ids are concatenated with a leading comma. For example, active ids 4 and
                    // 9 give ",4,9".
                    for (int i = 0; i < subCategoryDetail.size(); i++) {
                        if (subCategoryDetail.get(i).getActive()) {
                            String subcategoryid = subCategoryDetail.get(i).getSubcategoryid();
                            multipleSubCategory = multipleSubCategory + "," + subcategoryid;
                        }
                    }

                    // Strips the leading comma, so ",4,9" becomes "4,9". The second replaceFirst
                    // removes one more leading comma if present.
                    String m = multipleSubCategory.replaceFirst("^,", "");
                    MultiplaeSubCateId = m.replaceFirst("^,", "");

                    // With no selection, the whole category id is stored and SubcategoryId is set
                    // to "-1". Otherwise categoryid is set to "-1" and the joined ids are stored.
                    if (multipleSubCategory.equals("")) {
                        pref.putString("categoryid", CategoryFragment.CategorySubCategoryArray.get(position).getCategoryid());
                        pref.putString("SubcategoryId", "-1");
                    } else {
                        pref.putString("categoryid", "-1");
                        pref.putString("SubcategoryId", MultiplaeSubCateId);
                    }


                    // The Home list is emptied and redrawn before "filter" is broadcast.
                    HomeFragment.catelogArray.clear();
                    HomeFragment.homeFragmentAdepter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction("filter");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent();
                    intent1.setAction("tabchange");
                    sendBroadcast(intent1);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection. Please connect internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key finishes the activity immediately, then passes the event on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
