package com.allarix.oms.app.mm.mh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.CategoryItem;
import com.allarix.oms.app.mm.mh.model.NewRankingBean;
import com.allarix.oms.app.mm.mh.model.OptionItem;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.model.SearchBox;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.NewRankingAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.NewRankingListAdapter;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜（OPTION NEWPAIHANG）或分类书库（OPTION SHUKU）：左边榜单或分类，右边该榜单、分类下的作品，分页
 */
public class NewRankingFragment extends BaseFragment {

    private ListView leftList;
    private SCRecyclerView recyclerView;
    private boolean rank;
    private int productType;
    /**
     * leftTitles and leftValues are parallel: entry i of one matches entry i of the other.
     */
    private final List<String> leftTitles = new ArrayList<>();
    /** rank_type or category value of each left entry. */
    private final List<String> leftValues = new ArrayList<>();
    /**
     * Stays empty until an entry is picked, and is sent as-is on the first request.
     */
    private String chosen = "";
    private final List<BaseBookComic> books = new ArrayList<>();
    private NewRankingAdapter leftAdapter;
    private NewRankingListAdapter listAdapter;

    public NewRankingFragment() {
    }

    /**
     * Values go into the arguments so initView can read them back.
     */
    public NewRankingFragment(int option, int productType) {
        Bundle bundle = new Bundle();
        bundle.putInt("OPTION", option);
        bundle.putInt("productType", productType);
        setArguments(bundle);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_new_ranking;
    }

    @Override
    public void initView() {
        leftList = getView().findViewById(R.id.fragment_ranking_left);
        recyclerView = getView().findViewById(R.id.public_recycleview);
        // true means ranking mode (/rank/list). Any other option means category mode.
        rank = getArguments().getInt("OPTION") == Constant.NEWPAIHANG;
        productType = getArguments().getInt("productType");
        leftAdapter = new NewRankingAdapter(activity, leftTitles);
        leftList.setAdapter(leftAdapter);
        leftList.setOnItemClickListener((parent, view, position, id) -> {
            leftAdapter.choosepossition = position;
            leftAdapter.notifyDataSetChanged();
            chosen = leftValues.get(position);
            // Resetting to page 1 makes initInfo replace the works rather than append.
            pageNum = 1;
            initData();
        });
        initSCRecyclerView(recyclerView, 1, 0);
        listAdapter = new NewRankingListAdapter(activity, books, productType, (position, book) -> {
            // The ID is chosen in the order book, comic, audio, and skipType follows the same
            // order. For example, book_id 0 and comic_id 57 give ID 57 and skipType 3.
            long id = book.book_id != 0 ? book.book_id : book.comic_id != 0 ? book.comic_id : book.audio_id;
            int skipType = book.book_id != 0 ? 2 : book.comic_id != 0 ? 3 : 4;
            Intent intent = PublicIntent.intentTo(activity, skipType, String.valueOf(id), book.name);
            // intentTo may return null, in which case the tap does nothing.
            if (intent != null) {
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(listAdapter, true);
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("page_num", pageNum);
        String path;
        if (rank) {
            path = "/rank/list";
            // productType 1 means comics; any other value means books.
            params.putExtraParams("product", productType == 1 ? "comic" : "book");
            params.putExtraParams("rank_type", chosen);
        } else {
            path = productType == 1 ? "/comic/category" : "/book/category";
            params.putExtraParams("category_id", chosen);
        }
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        OptionItem page;
        // The left entries are rebuilt from every response, including later pages.
        leftTitles.clear();
        leftValues.clear();
        if (rank) {
            NewRankingBean bean = gson.fromJson(json, NewRankingBean.class);
            page = bean.list;
            for (NewRankingBean.Cank_tab tab : bean.rank_tab) {
                leftTitles.add(tab.label);
                leftValues.add(tab.rank_type);
            }
        } else {
            CategoryItem bean = gson.fromJson(json, CategoryItem.class);
            page = bean.list;
            for (SearchBox box : bean.search_box) {
                for (SearchBox.SearchBoxLabe label : box.list) {
                    leftTitles.add(label.display);
                    leftValues.add(label.value);
                }
            }
        }
        // Highlights the entry whose value equals chosen. When none matches (index -1, for example
        // while chosen is still ""), the first entry is highlighted, but chosen is not changed.
        int index = leftValues.indexOf(chosen);
        leftAdapter.choosepossition = Math.max(index, 0);
        leftAdapter.notifyDataSetChanged();
        if (pageNum == 1) {
            books.clear();
        }
        // A response without a page list leaves the works and the load-more state as they were.
        if (page != null && page.list != null) {
            books.addAll(page.list);
            // Loading more stays on while pages remain. For example, page 2 of 3 keeps it on; page
            // 3 of 3 turns it off.
            recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        }
        listAdapter.notifyDataSetChanged();
    }
}
