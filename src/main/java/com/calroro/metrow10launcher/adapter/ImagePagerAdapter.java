/*
 * Feeds a ViewPager one zoomable image page per path in image_paths. instantiateItem inflates a
 * page, hands the path as a URI to a SubsamplingScaleImageView and adds the page to the pager;
 * destroyItem removes it again. The page view itself serves as the page key, so the pager matches
 * pages by identity.
 */
package com.calroro.metrow10launcher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sublime.metro.launcher.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<String> image_paths;

    public ImagePagerAdapter(Context context, ArrayList<String> image_paths) {
        this.context = context;
        this.image_paths = image_paths;
    }

    @Override
    public int getCount() {
        return image_paths.size();
    }


    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // The key returned by instantiateItem is the inflated root, so this cast holds only while
        // viewpager_item's root is a RelativeLayout.
        return v == ((RelativeLayout) obj);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        RelativeLayout page = (RelativeLayout) object;
        vp.removeView(page);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added by hand below, so the page stays in the pager
        // until destroyItem removes it.
        View itemView = inf.inflate(R.layout.viewpager_item, container, false);
        SubsamplingScaleImageView iv_big_image = (SubsamplingScaleImageView) itemView.findViewById(R.id.iv_image);
        iv_big_image.setImage(ImageSource.uri(image_paths.get(position)));
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

}
