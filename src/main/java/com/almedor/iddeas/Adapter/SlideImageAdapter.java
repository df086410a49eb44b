/*
 * Pages promo images in a ViewPager. Each page inflates congreso_slide_promo and loads the promo
 * picture into its ImageView with Glide. When the promo has a non-empty link, tapping the image
 * opens that link through an ACTION_VIEW intent. The inflated page view itself is the key object
 * returned from instantiateItem, which is what isViewFromObject compares against and what
 * destroyItem removes.
 */
package com.almedor.iddeas.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.almedor.iddeas.R;
import com.almedor.iddeas.model.SlidePromo;

import java.util.ArrayList;

public class SlideImageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<SlidePromo> slidePromos;

    public SlideImageAdapter(Context context, ArrayList<SlidePromo> slidePromos) {
        this.context = context;
        this.slidePromos = slidePromos;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.slidePromos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SlidePromo item = this.slidePromos.get(position);

        View slideLayout = layoutInflater.inflate(R.layout.congreso_slide_promo, container, false);
        ImageView imageView = slideLayout.findViewById(R.id.imageSlide);

        Glide.with(context).load(item.getPicture()).into(imageView);

        // An empty link leaves the image without a listener, and a null link would throw
        // NullPointerException because equals is called on it. No listener reset is needed, since
        // every page is a newly inflated view.
        if (!item.getLink().equals("")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                    context.startActivity(intent);
                }
            });
        }
        // The PagerAdapter contract requires the page to be added to the container here, because
        // the ViewPager does not add it itself.
        container.addView(slideLayout);
        return slideLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
