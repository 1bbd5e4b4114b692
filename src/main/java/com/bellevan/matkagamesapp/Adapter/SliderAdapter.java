/*
 * ViewPager adapter that builds one banner page per SliderModel, showing the drawable resource it
 * holds. Pages are created when the pager asks for them and removed when it discards them.
 */
package com.bellevan.matkagamesapp.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bellevan.matkagamesapp.Model.SliderModel;
import com.bellevan.matkagamesapp.R;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    List<SliderModel> sliderModels;

    public SliderAdapter(List<SliderModel> sliderModels) {
        this.sliderModels = sliderModels;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated unattached, because a PagerAdapter must add the page to the
        // container itself, which it does just below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.slider_layout,container,false);

        ImageView imageView = view.findViewById(R.id.banner_image);
        // getBanner supplies a drawable resource id, which setImageResource loads.
        imageView.setImageResource(sliderModels.get(position).getBanner());
        container.addView(view,0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View)(object));
    }

    @Override
    public int getCount() {
        return sliderModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough to match a view with its key.
        return view == object;
    }

}
