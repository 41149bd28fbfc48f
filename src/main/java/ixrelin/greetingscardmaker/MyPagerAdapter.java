/*
 * Supplies a ViewPager with one page per drawable in headerImages, each page being an inflated
 * layout whose ImageView shows that image. The pager calls instantiateItem to create and attach a
 * page, and destroyItem to detach it. The page view itself is returned as the key object, which is
 * why isViewFromObject compares by identity.
 */
package ixrelin.greetingscardmaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class MyPagerAdapter extends PagerAdapter {
    /**
     * Page order follows this array, and its length is the page count, so positions run from 0 to
     * length minus one.
     */
    private int[] headerImages = {R.drawable.slider_1, R.drawable.slider_2,R.drawable.slider_3, R.drawable.slider_4};

    @Override
    public int getCount() {
        return headerImages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_header_dapter, container,false);

        ImageView photoImageView = view.findViewById(R.id.home_ImageView);
        photoImageView.setImageResource(headerImages[position]);
        container.addView(view);
        return view;
    }


}
