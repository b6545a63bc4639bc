/*
 * Shows one product's images full screen as swipeable, zoomable pages. onCreate reads the
 * "position" extra and takes the product from one of two static lists, depending on whether a
 * "url" extra is present. It prefixes each image path with DinamicApi.apiImage to build full URLs.
 * SamplePagerAdapter then creates a PhotoView for each page and loads its image with Picasso.
 */
package com.example.com.lyka.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.ImageZoom.HackyViewPager;
import com.example.com.lyka.ImageZoom.PhotoView;
import com.example.com.lyka.R;
import com.example.com.lyka.SetGet.ProductArray;
import com.example.com.lyka.utils.DinamicApi;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity {

    ImageView imageView;
    List<String> imgString;
    int position;
    List<String> imageArry = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_activity);

        Intent i =getIntent();
        // This position selects the product, defaulting to 0, not the first page shown; the pager
        // always opens on the product's first image.
        position=i.getIntExtra("position",0);
        // The single-product page sends "url": its product is the one it shows.
        ProductArray product = i.hasExtra("url") ? FullProductDetailActivity.fpDetailarray.get(0)
                : FullDetailProductActivity.productArray.get(position);
        // The image order is kept, so page i shows the product's image i.
        for (int j=0;j<product.getImages().size();j++){
         imageArry.add(DinamicApi.apiImage+product.getImages().get(j).getImagepath());
        }

        imgString=imageArry;
        HackyViewPager mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new SamplePagerAdapter(this,imgString));
    }


    /**
     * Being a static nested class, it keeps no implicit reference to the activity; it holds the
     * context in a field instead.
     */
    static class SamplePagerAdapter extends PagerAdapter {
        Context context;
        List<String> imgString;
        public SamplePagerAdapter(ImageViewActivity imageViewActivity, List<String> imgString) {
            this.context=imageViewActivity;
            this.imgString=imgString;
        }

        @Override
        public int getCount() {
            return imgString.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Every page gets a new PhotoView. The view shows color1 while the image loads and
            // white if loading fails.
            PhotoView photoView = new PhotoView(container.getContext());
            Picasso.with(context).load(imgString.get(position)).placeholder(R.color.color1).error(R.color.white).into(photoView);

            // The view must be added to the container before it is returned. isViewFromObject
            // matches pages by identity, so the returned object is the view itself.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view once the pager discards that position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
