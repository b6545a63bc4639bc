/*
 * Shows the full detail of one offer chosen by index. The "position" extra selects an entry in the
 * static OfferActivity.newsFeedArrayList, and that entry's title, description and image fill the
 * views. The back image finishes the screen. Fonts are overridden on the whole layout once the
 * views are bound.
 */
package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.R;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

public class FullDetailOfferActivity extends AppCompatActivity {

    private static final String TAG = "FullDetailOfferActivity";
    private LinearLayout mainlayout;

    private ImageView imgBack;
    private TextView txtTitle;
    private ImageView imgOfferLogo;
    private TextView txtOfferText;

    int position;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_detail_offer_activity);
        // Defaults to 0 when the extra is absent, so the first offer is shown; the index must lie
        // within newsFeedArrayList.
        position = getIntent().getIntExtra("position",0);
        findViews();
        DinamicApi.overrideFonts(getApplicationContext(),mainlayout);
    }

    private void findViews() {
        mainlayout = findViewById(R.id.mainlayout);
        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);
        imgOfferLogo = findViewById(R.id.imgOfferLogo);
        txtOfferText = findViewById(R.id.txtOfferText);

        // Each text field is set only when its value is non-empty; an empty title or description
        // leaves whatever text the layout defines.
        if (!OfferActivity.newsFeedArrayList.get(position).getTitle().equals("")) {
            txtTitle.setText(OfferActivity.newsFeedArrayList.get(position).getTitle());
        }
        if (!OfferActivity.newsFeedArrayList.get(position).getDescription().equals("")) {
            txtOfferText.setText(OfferActivity.newsFeedArrayList.get(position).getDescription());
        }


        if (!OfferActivity.newsFeedArrayList.get(position).getNewsimage().equals("")) {
            Log.e(TAG, "findViews: " + DinamicApi.apiImage + OfferActivity.newsFeedArrayList.get(position).getNewsimage());
            // The image URL is DinamicApi.apiImage followed by the stored image name. The color3
            // resource shows while loading and color5 if loading fails. With no image name, the
            // view keeps its layout content.
            Picasso.with(getApplicationContext())
                    .load(DinamicApi.apiImage + OfferActivity.newsFeedArrayList.get(position).getNewsimage())
                    .placeholder(R.color.color3)
                    .error(R.color.color5)
                    .into(imgOfferLogo);
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
