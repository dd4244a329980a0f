package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.BaseBookComic;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.model.SearchHistory;
import com.allarix.oms.app.mm.mh.model.SerachItem;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.NewRankingListAdapter;
import com.allarix.oms.app.mm.mh.ui.fragment.StoreFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.AdaptionGridViewNoMargin;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索：热词、热门作品、搜索历史（ObjectBox 的 SearchHistory，可清空）和搜索结果（/search/index）；
 * 关键字为空时搜输入框提示的热词，没有热词时提示输入
 */
@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseActivity {

    @BindView(R.id.activity_search_layout)
    LinearLayout layout;
    @BindView(R.id.activity_search_head_layout)
    LinearLayout searchLayout;
    @BindView(R.id.activity_search_keywords)
    EditText activity_search_keywords;
    @BindView(R.id.activity_search_delete)
    ImageView activity_search_delete;
    @BindView(R.id.activity_search_hot_title)
    TextView hotTitle;
    @BindView(R.id.activity_search_keywords_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.activity_search_hotwords_grid)
    AdaptionGridViewNoMargin gridView;
    @BindView(R.id.activity_search_book_grid)
    RecyclerView activity_search_book_grid;
    @BindView(R.id.activity_search_keywords_listview_noresult)
    LinearLayout noLayout;
    @BindView(R.id.activity_search_hot_book_title)
    TextView hotBookTv;
    @BindView(R.id.activity_search_keywords_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.activity_search_history_title_layout)
    RelativeLayout searchHistoryTitleLayout;
    @BindView(R.id.activity_search_history_title)
    TextView searchHistoryTitle;
    @BindView(R.id.activity_del_search_history)
    TextView delSearchHistory;
    @BindView(R.id.activity_search_history_list_layout)
    RelativeLayout searchHistoryListLayout;
    @BindView(R.id.search_history_radio_group)
    RadioGroup searchHistoryRadioGroup;

    /**
     * Empty while on the hot page: initInfo then reads each response as hot words and hot books.
     * Any other value makes it read the response as search results.
     */
    private String keyword = "";
    /** A keyword handed in by the caller, searched once the hot words are in. */
    private String pending;
    private final List<BaseBookComic> results = new ArrayList<>();
    private final List<BaseBookComic> hotBooks = new ArrayList<>();
    private NewRankingListAdapter resultAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        NewRankingListAdapter.OnItemClick open = (position, book) -> {
            // Book wins over comic, and comic over audio, when several ids are set: book 2, comic
            // 3, otherwise 4. The id below is picked in the same order.
            int skipType = book.book_id != 0 ? 2 : book.comic_id != 0 ? 3 : 4;
            long id = book.book_id != 0 ? book.book_id : book.comic_id != 0 ? book.comic_id : book.audio_id;
            Intent intent = PublicIntent.intentTo(activity, skipType, String.valueOf(id), book.name);
            // A null intent opens nothing.
            if (intent != null) {
                startActivity(intent);
            }
        };
        initRecyclerView(recyclerView, 1, 0);
        // Only page 1 is ever requested, so there is nothing to refresh or load further.
        recyclerView.setPullRefreshEnabled(false);
        resultAdapter = new NewRankingListAdapter(activity, results, 0, open);
        recyclerView.setAdapter(resultAdapter, true);
        activity_search_book_grid.setLayoutManager(new LinearLayoutManager(activity));
        activity_search_book_grid.setAdapter(new NewRankingListAdapter(activity, hotBooks, 0, open));
        activity_search_keywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(activity_search_keywords.getText().toString().trim());
                return true;
            }
            return false;
        });
        delSearchHistory.setOnClickListener(v -> {
            if (hasStore()) {
                // Rows are deleted one at a time. Without a store there is nothing to delete, but
                // the history is still redrawn, which hides it.
                for (SearchHistory history : ObjectBoxUtils.getAllData(SearchHistory.class)) {
                    ObjectBoxUtils.deleteData(history, SearchHistory.class);
                }
            }
            showHistory();
        });
        showHistory();
        showResults(false);
    }

    @Override
    public void initData() {
        pending = intent.getStringExtra("keyword");
        // The first request has an empty keyword and fills the hot section. A keyword handed in
        // waits for that response.
        request("");
    }

    private void request(String word) {
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("keyword", word);
        // Always page 1; results are never paged.
        readerParams.putExtraParams("page_num", 1);
        httpUtils.sendRequestRequestParams(activity, "/search/index", readerParams.generateParamsJson(), responseListener);
    }

    /**
     * An empty keyword searches the hot word the field shows as its hint; with none, asks for one.
     */
    private void search(String word) {
        if (TextUtils.isEmpty(word)) {
            CharSequence hint = activity_search_keywords.getHint();
            if (TextUtils.isEmpty(hint)) {
                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.SearchActivity_keywordsnull));
                return;
            }
            word = hint.toString();
            // The hint is copied into the field so the searched word stays visible.
            activity_search_keywords.setText(word);
        }
        // This is set before the request so its response lands in the results, not the hot
        // section.
        keyword = word;
        saveHistory(word);
        request(word);
    }

    @Override
    public void initInfo(String json) {
        SerachItem item = gson.fromJson(json, SerachItem.class);
        if (item == null) {
            return;
        }
        // A pending keyword is searched from here. Searching it earlier would set keyword, and
        // this hot-word response would then be shown as results.
        if (TextUtils.isEmpty(keyword)) {
            gridView.removeAllViews();
            if (item.hot_word != null && !item.hot_word.isEmpty()) {
                // The first hot word becomes the hint that an empty search falls back to.
                activity_search_keywords.setHint(item.hot_word.get(0));
                for (String word : item.hot_word) {
                    gridView.addView(StoreFragment.wordView(activity, word, v -> {
                        activity_search_keywords.setText(word);
                        search(word);
                    }));
                }
            }
            hotBooks.clear();
            if (item.list != null) {
                hotBooks.addAll(item.list);
            }
            activity_search_book_grid.getAdapter().notifyDataSetChanged();
            hotBookTv.setVisibility(hotBooks.isEmpty() ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(pending)) {
                activity_search_keywords.setText(pending);
                search(pending);
                // Cleared so a later empty-keyword response, for example after the field is
                // cleared, does not search it again.
                pending = null;
            }
            return;
        }
        results.clear();
        if (item.list != null) {
            results.addAll(item.list);
        }
        resultAdapter.notifyDataSetChanged();
        showResults(true);
    }

    private void showResults(boolean searched) {
        // false shows the hot page. true shows the result list, or the no-result layout when the
        // list is empty, never both.
        nestedScrollView.setVisibility(searched ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(searched && !results.isEmpty() ? View.VISIBLE : View.GONE);
        noLayout.setVisibility(searched && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * History lives in the ObjectBox store, which opens once the user has agreed to the terms.
     */
    private static boolean hasStore() {
        return BWNApplication.applicationContext.getBoxStore() != null;
    }

    private void saveHistory(String word) {
        if (!hasStore()) {
            return;
        }
        // Deleting every earlier row with the same word keeps one entry per keyword. Searching it
        // again moves it to the top through its new updated_at.
        for (SearchHistory old : ObjectBoxUtils.getAllData(SearchHistory.class)) {
            if (word.equals(old.keyword)) {
                ObjectBoxUtils.deleteData(old, SearchHistory.class);
            }
        }
        SearchHistory history = new SearchHistory();
        history.keyword = word;
        history.updated_at = System.currentTimeMillis();
        ObjectBoxUtils.addData(history, SearchHistory.class);
        showHistory();
    }

    private void showHistory() {
        searchHistoryRadioGroup.removeAllViews();
        // Without a store the list is empty and both history layouts are hidden.
        List<SearchHistory> list = hasStore() ? ObjectBoxUtils.getAllData(SearchHistory.class) : new ArrayList<>();
        // Newest first.
        Collections.sort(list, (a, b) -> Long.compare(b.updated_at, a.updated_at));
        for (SearchHistory history : list) {
            searchHistoryRadioGroup.addView(StoreFragment.wordView(activity, history.keyword, v -> {
                activity_search_keywords.setText(history.keyword);
                search(history.keyword);
            }));
        }
        int visible = list.isEmpty() ? View.GONE : View.VISIBLE;
        searchHistoryTitleLayout.setVisibility(visible);
        searchHistoryListLayout.setVisibility(visible);
    }

    @OnClick({R.id.activity_search_delete, R.id.activity_search_cancel, R.id.activity_gosearch})
    public void onSearchClick(View view) {
        switch (view.getId()) {
            case R.id.activity_search_delete:
                activity_search_keywords.setText("");
                // Going back to the hot page means the next response is read as hot words again.
                keyword = "";
                showResults(false);
                break;
            case R.id.activity_search_cancel:
                finish();
                break;
            case R.id.activity_gosearch:
                search(activity_search_keywords.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        refreshThemeViews(activity);
    }
}
