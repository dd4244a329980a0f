package com.allarix.oms.app.mm.mh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.BannerBottomItem;
import com.allarix.oms.app.mm.mh.model.BaseLabelBean;
import com.allarix.oms.app.mm.mh.model.BookComicStoare;
import com.allarix.oms.app.mm.mh.model.ComicTimeline;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SearchActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicWeeklyAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.ShelfBannerHolderView;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.AdaptionGridViewNoMargin;
import com.allarix.oms.app.mm.mh.ui.view.banner.BannerView;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.GenderChannelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城页（小说 productType 0 / 漫画 1）：轮播图、热词、菜单（分类、排行）和各推荐栏目，男女频由 channel_id 决定
 */
public class StoreFragment extends BaseFragment {

    private RelativeLayout layout;
    private SCRecyclerView recyclerView;
    private int productType;
    private BannerView banner;
    private AdaptionGridViewNoMargin hotWords;
    private LinearLayout menus;
    private ComicWeeklyAdapter adapter;
    private final List<ComicTimeline.ComicTimelineList> labels = new ArrayList<>();

    public StoreFragment() {
    }

    /**
     * Kept in the arguments Bundle so it survives re-creation through the no-arg constructor.
     */
    public StoreFragment(int productType) {
        Bundle bundle = new Bundle();
        bundle.putInt("productType", productType);
        setArguments(bundle);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initView() {
        productType = getArguments() == null ? 0 : getArguments().getInt("productType");
        layout = getView().findViewById(R.id.piblic_recycleview_layout);
        recyclerView = getView().findViewById(R.id.public_recycleview);
        // This layout's no-result panel is never used on the store page.
        getView().findViewById(R.id.fragment_option_noresult).setVisibility(View.GONE);
        initSCRecyclerView(recyclerView, 1, 0);
        // The whole store arrives in one response, so there is no paging.
        recyclerView.setLoadingMoreEnabled(false);
        // The recyclerView is passed only for layout params. The header is not attached there but
        // added through addHeaderView().
        View head = LayoutInflater.from(activity).inflate(R.layout.fragment_store_head, recyclerView, false);
        banner = head.findViewById(R.id.fragment_store_banner);
        hotWords = head.findViewById(R.id.fragment_store_hot_words);
        menus = head.findViewById(R.id.fragment_store_menus);
        recyclerView.addHeaderView(head);
        adapter = new ComicWeeklyAdapter(activity, labels);
        recyclerView.setAdapter(adapter, true);
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        // The store content depends on the locally chosen gender channel.
        params.putExtraParams("channel_id", GenderChannelUtils.getLocalSex(activity));
        // productType 1 loads the comic store and any other value loads the book store.
        HttpUtils.getInstance().sendRequestRequestParams(activity, productType == 1 ? "/comic/store" : "/book/store",
                params.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        BookComicStoare store = gson.fromJson(json, BookComicStoare.class);
        if (store == null) {
            return;
        }
        // A missing banner list becomes empty, and the banner is hidden.
        List<PublicIntent> bannerList = store.getBanner() == null ? new ArrayList<>() : store.getBanner();
        banner.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);
        banner.setPages(() -> new ShelfBannerHolderView(productType), bannerList, position -> {
            // Clicks index into the list captured for this load.
            PublicIntent item = bannerList.get(position);
            Intent intent = PublicIntent.intentTo(activity, item.skip_type, item.content, item.title);
            if (intent != null) {
                startActivity(intent);
            }
        });
        // Cleared first so a reload doesn't duplicate the hot words.
        hotWords.removeAllViews();
        if (store.getHot_word() != null) {
            for (String word : store.getHot_word()) {
                hotWords.addView(wordView(activity, word, v -> startActivity(new Intent(activity, SearchActivity.class)
                        .putExtra("keyword", word).putExtra("productType", productType))));
            }
        }
        // Cleared first for the same reason as the hot words.
        menus.removeAllViews();
        if (store.getMenus_tabs() != null) {
            for (BannerBottomItem item : store.getMenus_tabs()) {
                // The action "rank" opens the ranking list, and any other action opens the
                // library.
                int option = "rank".equals(item.action) ? Constant.NEWPAIHANG : Constant.SHUKU;
                TextView menu = wordView(activity, item.title, v -> startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("OPTION", option).putExtra("title", item.title).putExtra("productType", productType)));
                // Width 0 with weight 1 gives each menu entry an equal share of the row.
                menu.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                menus.addView(menu);
            }
        }
        labels.clear();
        if (store.getLabel() != null) {
            for (BaseLabelBean label : store.getLabel()) {
                ComicTimeline.ComicTimelineList line = new ComicTimeline.ComicTimelineList();
                line.lineName = label.label;
                // Each label becomes one adapter section. A null list becomes an empty one.
                line.dataList = label.list == null ? new ArrayList<>() : label.list;
                labels.add(line);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A tappable word (hot word, history entry, menu) on a rounded background.
     */
    public static TextView wordView(Activity activity, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        int pad = ImageUtil.dp2px(activity, 6);
        view.setPadding(2 * pad, pad, 2 * pad, pad);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText(text);
        // Interpreted as 13sp.
        view.setTextSize(13);
        view.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        view.setBackground(new InsetDrawable(MyShape.setMyShape(activity, 14, ContextCompat.getColor(activity, R.color.gray_9_alpha_20)), pad / 2));
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * Repaints the background and redraws the sections for the new theme.
     */
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        adapter.notifyDataSetChanged();
    }
}
