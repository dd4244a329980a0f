package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.ShelfCollectOnline;
import com.allarix.oms.app.mm.mh.model.ShelfCollectOnlineBeen;
import com.allarix.oms.app.mm.mh.net.ReaderParams;

/**
 * 阅读历史：登录用户读过的小说或漫画（/user/read-log），最近的在前；行的操作同线上书架，删除只删记录
 */
@SuppressLint("NonConstantResourceId")
public class ReadHistoryFragment extends ShelfOnlineFragment {

    @BindView(R.id.fragment_option_noresult)
    LinearLayout mFragmentReadhistoryPop;
    @BindView(R.id.fragment_option_noresult_text)
    TextView mFragmentHistoryText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView mFragmentHistoryGoLogin;

    public ReadHistoryFragment() {
    }

    public ReadHistoryFragment(int productType) {
        super(productType);
    }

    @Override
    public void initView() {
        // These must be assigned before super.initView, so the parent's empty-state code works on
        // this layout's views.
        mFragmentShelfOnlinePop = mFragmentReadhistoryPop;
        mFragmentShelfOnlineText = mFragmentHistoryText;
        mFragmentShelfOnlineGoLogin = mFragmentHistoryGoLogin;
        super.initView();
    }

    @Override
    protected String listPath() {
        return "/user/read-log";
    }

    @Override
    protected int emptyText() {
        return R.string.read_history_no_result;
    }

    @Override
    public void initInfo(String json) {
        ShelfCollectOnline page = gson.fromJson(json, ShelfCollectOnline.class);
        // Page 1 replaces the history; later pages append.
        if (pageNum == 1) {
            list.clear();
        }
        // load more stays on only while current_page is below total_page.
        if (page != null && page.list != null) {
            list.addAll(page.list);
            recyclerView.setLoadingMoreEnabled(page.current_page < page.total_page);
        }
        adapter.notifyDataSetChanged();
        // The empty state is re-evaluated after every response.
        setNoResult(list.isEmpty());
    }

    @Override
    protected void delete(ShelfCollectOnlineBeen been, int productType) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("product", productType == 1 ? "comic" : "book");
        // The key and ID follow productType: 1 sends comic_id, anything else sends book_id.
        params.putExtraParams(productType == 1 ? "comic_id" : "book_id", productType == 1 ? been.comic_id : been.book_id);
        // Only the read-log entry is removed on the server.
        remove("/user/read-log-del", params, been);
    }
}
