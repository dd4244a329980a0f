package com.allarix.oms.app.mm.mh.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allarix.oms.app.mm.mh.ui.view.banner.holder.Holder;

import java.util.List;
import java.util.function.Supplier;

/**
 * A swipeable banner: one page per item, each made by a new Holder from the creator; a tap on a
 * page reports its position.
 */
public class BannerView extends ViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * getCount reads items each time, so the list must not change without notifying the adapter;
     * ViewPager checks this.
     */
    public <T> void setPages(Supplier<Holder<T>> creator, List<T> items, OnItemClickListener listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // A page's key object is its own view, the one instantiateItem returns.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new holder for each page; views are never reused, so a page returning to view
                // is built again.
                Holder<T> holder = creator.get();
                // size is the number of items, not a pixel size.
                View view = holder.createView(getContext(), items.size());
                holder.UpdateUI(getContext(), position, items.get(position));
                // listener must not be null; a tap reports the page's position.
                view.setOnClickListener(v -> listener.onItemClick(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
