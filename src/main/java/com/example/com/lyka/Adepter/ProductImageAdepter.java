/*
 * Shows each image of one product as a thumbnail in a RecyclerView and reports taps to
 * FullDetailProductActivity through ProductImageClick, passing the tapped position. Unlike the
 * product adapter, it keeps no selection and draws no border.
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
import com.example.com.lyka.SetGet.ImageArray;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductImageAdepter extends RecyclerView.Adapter<ProductImageAdepter.SingleItemRowHolder> {
    public int selected = 1;
    private ArrayList<ImageArray> itemsList;
    private FullDetailProductActivity context;

    public ProductImageAdepter(FullDetailProductActivity context, ArrayList<ImageArray> itemsList) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // Inflated with a null parent, so the layout parameters of the row's root are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_load_image, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {

        final ImageArray singleItem = itemsList.get(i);


        // Show the spinner on every bind, since a recycled holder may have hidden it; both Picasso
        // callbacks hide it again once the load ends.
        holder.progressBarImage.setVisibility(View.VISIBLE);

        Picasso.with(context)
                .load(DinamicApi.apiImage + singleItem.getImagepath())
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
                // The position passed is the one this holder was bound to; the activity decides
                // what a tap does.
                context.ProductImageClick(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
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
