/*
 * Shows FAQ entries as a list of titles. Tapping a row opens FAQ_FullQA with that entry's title
 * under "Q" and its description under "A". Each row is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag. Recycled rows are then only rebound. The
 * entries live in a static list that the constructor assigns.
 */
package com.example.com.lyka.Adepter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FAQ_FullQA;
import com.example.com.lyka.Activity.FAQ_second;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.FaqDetail;

import java.util.ArrayList;

public class FNQ_second_Adepter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * Static, so each new adapter replaces the list that every instance reads; getCount and
     * getView both index into whatever list was assigned last.
     */
    public static ArrayList<FaqDetail> faqArraylist = new ArrayList<>();
    public FNQ_second_Adepter(FAQ_second faqCategoryActivity, ArrayList<FaqDetail> faqList) {
        this.context = faqCategoryActivity;
        faqArraylist = faqList;
    }
    @Override
    public int getCount() {
        return faqArraylist.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null contentView means there is no recycled row, so fng_row is inflated and its
        // children are looked up once into a holder kept as the tag.
        if (contentView == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = mInflater.inflate(R.layout.fng_row, viewGroup, false);
            // The cast requires fng_row's root element to be a LinearLayout.
            holder = ViewHolder.create((LinearLayout)contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // The ripple background is set only on API level 22 or higher; older devices keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= 22) {
            holder.reletiveMain.setBackgroundResource(R.drawable.ripple_effect_mainactivity);
        }

        holder.txtImgIcon.setVisibility(View.GONE);

        holder.txtname.setText(faqArraylist.get(position).getTitle());

        // The listener is replaced on every bind because a recycled row may now show another
        // position; the captured position picks the entry to open.
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mintent = new Intent(context, FAQ_FullQA.class);
                mintent.putExtra("Q", faqArraylist.get(position).getTitle());
                mintent.putExtra("A", faqArraylist.get(position).getDescription());
                context.startActivity(mintent);
            }
        });

        return holder.mainlayout;
    }

    /**
     * Keeps the row root and three children found once in create, so rebinding a recycled row does
     * no view lookups.
     */
    private static class ViewHolder {
        public final LinearLayout mainlayout;
        public final RelativeLayout reletiveMain;
        public final TextView txtImgIcon;
        public final TextView txtname;

        private ViewHolder(LinearLayout mainlayout, RelativeLayout reletiveMain, TextView txtImgIcon, TextView txtname) {
            this.mainlayout = mainlayout;
            this.reletiveMain = reletiveMain;
            this.txtImgIcon = txtImgIcon;
            this.txtname = txtname;
        }

        public static ViewHolder create(LinearLayout layout) {
            RelativeLayout reletiveMain = (RelativeLayout) layout.findViewById(R.id.reletiveMain);
            TextView txtImgIcon = (TextView) layout.findViewById(R.id.txtImgIcon);
            TextView txtname = (TextView) layout.findViewById(R.id.txtname);
            return new ViewHolder(layout, reletiveMain, txtImgIcon, txtname);
        }
    }
}
