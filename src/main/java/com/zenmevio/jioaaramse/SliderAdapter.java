/*
 * Feeds a ViewPager one page per image in list_images, six in all, inflating the slider layout for
 * each page and setting its image.
 */
package com.zenmevio.jioaaramse;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    public  int[] list_images = {
            R.mipmap.logo,
            R.mipmap.one,
            R.mipmap.two,
            R.mipmap.three,
            R.mipmap.four,
            R.mipmap.five
    };

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count follows the array, so adding a drawable adds a page.
        return list_images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The inflated view is itself the key returned by instantiateItem, so pages are matched by
        // identity.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast means the slider layout's root must stay a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false and added explicitly, so the returned view is the page
        // root that destroyItem later removes.
        View view = layoutInflater.inflate(R.layout.slider, container,false);

        LinearLayout linearLayout = view.findViewById(R.id.slider_linear_layout);

        ImageView imageView = view.findViewById(R.id.slider_images);
        imageView.setImageResource(list_images[i]);
        container.addView(view);
        return view;
    }
}
