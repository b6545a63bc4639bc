package com.example.com.lyka.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.R;

/**
 * The shop's profile: its logo and name. The tabs' logo starts it with no extras.
 */
public class LykaProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyka_profile_activity);

        ImageView backButtan = (ImageView) findViewById(R.id.backButtan);
        backButtan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
