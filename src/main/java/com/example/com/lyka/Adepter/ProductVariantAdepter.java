/*
 * Lists a product's size/colour variants for FullDetailProductActivity. Each row shows a variant
 * name and its available count. Variants with quantity "0" are shown disabled and marked out of
 * stock. The remaining variants are highlighted when their position matches
 * commankey.selectedVariant. Tapping a name hands the variant id and position back to the
 * activity, which decides the new selection.
 */
package com.example.com.lyka.Adepter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.lyka.Activity.FullDetailProductActivity;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.Type;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.commankey;

import java.util.ArrayList;

public class ProductVariantAdepter extends RecyclerView.Adapter<ProductVariantAdepter.SingleItemRowHolder> {
    private ArrayList<Type> itemsList;
    public int selected=1;
    private FullDetailProductActivity context;

    public ProductVariantAdepter(FullDetailProductActivity context, ArrayList<Type> itemsList) {
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout params come from the RecyclerView's
        // defaults and not from the XML root.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_variant_row, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int position) {
        final Type singleItem = itemsList.get(position);

        DinamicApi.overrideFontsBolt(context,holder.mainlayout);
        holder.txtVariantName.setText(itemsList.get(position).getSizecolor_name());

        // A quantity of "0" disables the name and shows a red "Out of Stock" label. Other
        // quantities show "AV- n" in black.
        if (singleItem.getQuantity().equalsIgnoreCase("0")){
            holder.txtVariantName.setEnabled(false);
            holder.txtVariantName.setBackground(context.getResources().getDrawable(R.drawable.rounded_buttan_mail));
            holder.txtVariantName.setTextColor(context.getResources().getColor(R.color.white));
            holder.txtVariyantCount.setText("Out of Stock");
            holder.txtVariyantCount.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.txtVariantName.setEnabled(true);

            // The highlight depends on the global commankey.selectedVariant, so a change in
            // selection only shows once rows are rebound.
            if (commankey.selectedVariant == position) {
                holder.txtVariantName.setBackground(context.getResources().getDrawable(R.drawable.variant_color_roundedview));
                holder.txtVariantName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.txtVariantName.setBackground(context.getResources().getDrawable(R.drawable.variant_roundedview));
                holder.txtVariantName.setTextColor(context.getResources().getColor(R.color.black));
            }
            holder.txtVariyantCount.setText("AV- " + singleItem.getQuantity());
            holder.txtVariyantCount.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The listener is still attached to disabled names, but a disabled TextView does not
        // deliver clicks, so only in-stock variants reach ProductVariyant.
        holder.txtVariantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.ProductVariyant(singleItem.getSizecolor_id(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the variants are
        // loaded.
        return (null != itemsList ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView txtVariantName,txtVariyantCount;
        LinearLayout mainlayout;
        public SingleItemRowHolder(View view) {
            super(view);

            this.txtVariantName = (TextView) view.findViewById(R.id.txtVariantName);
            this.txtVariyantCount = (TextView) view.findViewById(R.id.txtVariyantCount);

            this.mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
        }

    }

}
