/*
 * Lists the FAQs of a single category. onCreate filters the global FAQ.faqArraylist by the
 * category string passed as the "position" extra. The matches go into the static categoryFaqs
 * list, which is handed to the list adapter for display. The back image finishes the screen, and
 * the floating image sends a broadcast naming a share action.
 */
package com.example.com.lyka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Adepter.FNQ_second_Adepter;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.FaqDetail;

import java.util.ArrayList;

public class FAQ_second extends BaseActivity implements View.OnClickListener{

    /**
     * Static and shared across instances, so it is cleared and refilled on every onCreate before
     * the adapter is given it.
     */
    public static ArrayList<FaqDetail> categoryFaqs = new ArrayList<>();
    private ImageView backButtan;
    private RelativeLayout mainlayout;
    private TextView txtTitle;
    private ListView lstFaq;
    FNQ_second_Adepter fnq_adepter;
    String name;
    private ImageView fab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);
        name = getIntent().getStringExtra("position");

        // Clearing first keeps an earlier category's entries out: opening category "A" and then
        // "B" leaves only the items whose category equals "B".
        categoryFaqs.clear();

        // Keeps an item only when its category string equals the extra exactly, so a differing
        // case or spacing matches nothing and the list stays empty.
        for (int i = 0; i < FAQ.faqArraylist.size(); i++) {
            if (FAQ.faqArraylist.get(i).getFaqcategory().equals(name)) {
                categoryFaqs.add(FAQ.faqArraylist.get(i));
            }
        }

        findViews();
    }

    private void findViews() {
        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        backButtan = (ImageView) findViewById(R.id.backButtan);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lstFaq = (ListView) findViewById(R.id.lstFaq);
        fab = (ImageView) findViewById(R.id.fab);


        fnq_adepter = new FNQ_second_Adepter(this,categoryFaqs);
        lstFaq.setAdapter(fnq_adepter);

        fab.setOnClickListener(this);

        backButtan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButtan:
                finish();
                break;
            case R.id.fab:
                // Sends an implicit broadcast carrying only the action "whatsappShare"; any
                // receiver registered for that action handles it, and this screen does nothing
                // more.
                Intent intent = new Intent();
                intent.setAction("whatsappShare");
                sendBroadcast(intent);
                break;
        }
    }
}
