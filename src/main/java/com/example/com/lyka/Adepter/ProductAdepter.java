/*
 * Shows one thumbnail per product, using the first image of each, in a RecyclerView for
 * FullDetailProductActivity, and highlights the selected one. The selection lives in the static
 * FullDetailProductActivity.selectedPos. A tap updates it, tells the activity through
 * ProductClick, and redraws every row so the border moves.
 */
package com.example.com.lyka.Adepter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductAdepter extends RecyclerView.Adapter<ProductAdepter.SingleItemRowHolder> {
    public int selected = 1;
    private ArrayList<ProductArray> itemsList;
    private FullDetailProductActivity context;

    public ProductAdepter(FullDetailProductActivity context, ArrayList<ProductArray> itemsList) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_load, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        final ProductArray singleItem = itemsList.get(i);


        holder.progressBarImage.setVisibility(View.VISIBLE);
        // The else branch clears the background, so a recycled row that used to be selected loses
        // its border.
        if (FullDetailProductActivity.selectedPos == i) {
            holder.imageviewLayout.setBackground(context.getResources().getDrawable(R.drawable.photo_border_selected));
        }
        else {
            holder.imageviewLayout.setBackground(null);
        }


        // Only the first entry of each product's image list is loaded, so a product with an empty
        // list throws IndexOutOfBoundsException. The progress bar is hidden whether the load
        // succeeds or fails.
        Picasso.with(context)
                .load(DinamicApi.apiImage + singleItem.getImages().get(0).getImagepath())
                .into(holder.profilePic, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBarImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder.progressBarImage.setVisibility(View.GONE);
                    }
                });
        holder.profilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds all rows, so the old selection is cleared and the
                // new one gets the border.
                FullDetailProductActivity.selectedPos = i;
                context.ProductClick(i);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        ImageView profilePic;
        ProgressBar progressBarImage;
        RelativeLayout imageviewLayout;

        public SingleItemRowHolder(View view) {
            super(view);


            this.profilePic = (ImageView) view.findViewById(R.id.profilePic);
            this.progressBarImage = (ProgressBar) view.findViewById(R.id.progressBar);
            this.imageviewLayout = (RelativeLayout) view.findViewById(R.id.imageviewLayout);


        }

    }

}
