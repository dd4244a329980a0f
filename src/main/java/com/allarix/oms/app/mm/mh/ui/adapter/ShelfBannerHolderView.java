/*
 * Supplies one banner page that shows a publication's cover, title and description, and shows an
 * audio mark only when the type is 2. createView inflates the page layout and wraps its views in a
 * ShelfViewHolder. UpdateUI then fills those views from a PublicIntent, so createView must run
 * first on the same instance.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.banner.holder.Holder;

public class ShelfBannerHolderView implements Holder<PublicIntent> {
    /**
     * Fixed at construction; only the value 2 changes the output, by making the audio mark
     * visible.
     */
    private final int type;
    private ShelfViewHolder shelfViewHolder;

    public ShelfBannerHolderView(int type) {
        this.type = type;
    }

    @Override
    public View createView(Context context, int size) {
        // Inflated with no parent, so the root's layout params are not resolved against a parent
        // here.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.item_bookshelfbannerholderview, null);
        // The holder is built only on the first call; later calls return new views without
        // replacing it.
        if (shelfViewHolder == null) {
            shelfViewHolder = new ShelfViewHolder(view);
        }
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, PublicIntent data) {
        // The rounded background is rebuilt on each update from the app's current background
        // colour.
        shelfViewHolder.shelfBannerLayout.setBackground(MyShape.setMyshape(20, ColorsUtil.getAppBackGroundColor(context)));
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        MyGlide.GlideImageNoSize((Activity) context, data.image, shelfViewHolder.shelfBannerCover);
        if (type == 2) {
            shelfViewHolder.shelfBannerAudioMark.setVisibility(View.VISIBLE);
        } else {
            shelfViewHolder.shelfBannerAudioMark.setVisibility(View.GONE);
        }
        shelfViewHolder.shelfBannerTitle.setText(data.title);
        shelfViewHolder.shelfBannerDes.setText(data.desc);
        // Only the title colour follows ColorsUtil; the description keeps the colour set in the
        // layout.
        shelfViewHolder.shelfBannerTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(context));
    }

    /**
     * Holds the page's views; ButterKnife fills these fields during construction, and a missing id
     * makes construction throw.
     */
    @SuppressLint("NonConstantResourceId")
    public class ShelfViewHolder {
        @BindView(R.id.shelf_banner_layout)
        LinearLayout shelfBannerLayout;
        @BindView(R.id.item_BookShelfBannerHolderView_img)
        ImageView shelfBannerCover;
        @BindView(R.id.item_BookShelfBannerHolderView_audio_img)
        ImageView shelfBannerAudioMark;
        @BindView(R.id.item_BookShelfBannerHolderView_title)
        TextView shelfBannerTitle;
        @BindView(R.id.item_BookShelfBannerHolderView_des)
        TextView shelfBannerDes;

        public ShelfViewHolder(View view) {
            // The returned Unbinder is discarded, so these fields stay set for the holder's
            // lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
