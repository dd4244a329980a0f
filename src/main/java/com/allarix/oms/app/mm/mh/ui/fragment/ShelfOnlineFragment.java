package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.eventbus.AddShelfSuccess;
import com.allarix.oms.app.mm.mh.model.Book;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.model.ShelfCollectOnlineBeen;
import com.allarix.oms.app.mm.mh.model.ShelfOnlinePageBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.ShelfOnlineAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginTypeJudge;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上书架：登录用户书架上的小说或漫画（productType 0 / 1），可打开、移到本地书架、删除；未登录时提示登录
 */
@SuppressLint("NonConstantResourceId")
public class ShelfOnlineFragment extends BaseFragment {

    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_option_noresult)
    LinearLayout mFragmentShelfOnlinePop;
    @BindView(R.id.fragment_option_noresult_text)
    TextView mFragmentShelfOnlineText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView mFragmentShelfOnlineGoLogin;

    /**
     * Read from the arguments: 0 for novels, 1 for comics. Opening a row also handles other values
     * through audio_id.
     */
    protected int productType;
    /**
     * The adapter holds this same list. Every change is followed by notifyDataSetChanged().
     */
    protected final List<ShelfCollectOnlineBeen> list = new ArrayList<>();
    protected ShelfOnlineAdapter adapter;

    /**
     * Action 0 opens the row's item, 1 moves it to the local shelf, 2 deletes it.
     */
    public interface GetPosition {
        void getPosition(int action, ShelfCollectOnlineBeen been, int position, int productType);
    }

    public ShelfOnlineFragment() {
    }

    /**
     * Kept in the arguments Bundle so it survives re-creation through the no-arg constructor.
     */
    public ShelfOnlineFragment(int productType) {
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
        // Missing arguments fall back to 0, the novel shelf.
        productType = getArguments() == null ? 0 : getArguments().getInt("productType");
        initSCRecyclerView(recyclerView, 1, 0);
        mFragmentShelfOnlineGoLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
        mFragmentShelfOnlineGoLogin.setBackground(MyShape.setMyshapeStroke(activity, 2, 1,
                ContextCompat.getColor(activity, R.color.main_color)));
        adapter = new ShelfOnlineAdapter(activity, list, this::onItemAction, productType);
        recyclerView.setAdapter(adapter, true);
        // Starts on the no-result panel until a load fills the list.
        setNoResult(true);
    }

    /**
     * Subclasses override this path and emptyText() to reuse the screen for another list.
     */
    protected String listPath() {
        return "/shelf/online-list";
    }

    @Override
    public void initData() {
        // When logged out, no request is sent. The list is emptied and the login prompt is shown.
        if (!UserUtils.isLogin(activity)) {
            list.clear();
            adapter.notifyDataSetChanged();
            setNoResult(true);
            return;
        }
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("product_type", productType);
        readerParams.putExtraParams("page_num", pageNum);
        HttpUtils.getInstance().sendRequestRequestParams(activity, listPath(), readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        ShelfOnlinePageBean bean = gson.fromJson(json, ShelfOnlinePageBean.class);
        // Page 1 replaces the list and later pages append to it.
        if (pageNum == 1) {
            list.clear();
        }
        if (bean != null && bean.list != null && bean.list.list != null) {
            list.addAll(bean.list.list);
            // Load-more stays on while current_page < total_page. For example, page 2 of 3 keeps
            // it on and page 3 of 3 turns it off. Without list data the setting is left as it was.
            recyclerView.setLoadingMoreEnabled(bean.list.current_page < bean.list.total_page);
        }
        adapter.notifyDataSetChanged();
        setNoResult(list.isEmpty());
    }

    /**
     * Logged out: the login prompt and its button; logged in with nothing listed: the empty text.
     */
    protected void setNoResult(boolean no) {
        recyclerView.setVisibility(no ? View.GONE : View.VISIBLE);
        mFragmentShelfOnlinePop.setVisibility(no ? View.VISIBLE : View.GONE);
        boolean login = UserUtils.isLogin(activity);
        mFragmentShelfOnlineGoLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        mFragmentShelfOnlineText.setText(LanguageUtil.getString(activity, login ? emptyText() : R.string.shelf_online_no_login));
    }

    protected int emptyText() {
        return R.string.shelf_online_no_result;
    }

    protected void onItemAction(int action, ShelfCollectOnlineBeen been, int position, int productType) {
        switch (action) {
            case 0:
                // The id comes from book_id for 0, comic_id for 1 and audio_id otherwise. intentTo
                // receives productType + 2, so a comic passes 3.
                String id = String.valueOf(productType == 0 ? been.book_id : productType == 1 ? been.comic_id : been.audio_id);
                Intent intent = PublicIntent.intentTo(activity, productType + 2, id, been.name);
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case 1:
                moveToLocal(been, productType);
                // Only the local copy is written, and the row stays in this online list.
                adapter.notifyDataSetChanged();
                break;
            case 2:
                delete(been, productType);
                break;
        }
    }

    private void moveToLocal(ShelfCollectOnlineBeen been, int productType) {
        // Types other than 0 and 1 write nothing locally.
        if (productType == 0) {
            Book book = new Book();
            book.book_id = been.book_id;
            book.name = been.name;
            book.cover = been.cover;
            book.description = been.description;
            book.is_collect = 1;
            ObjectBoxUtils.addData(book, Book.class);
        } else if (productType == 1) {
            Comic comic = new Comic();
            comic.comic_id = been.comic_id;
            comic.name = been.name;
            comic.vertical_cover = been.vertical_cover;
            comic.description = been.description;
            comic.is_collect = 1;
            ObjectBoxUtils.addData(comic, Comic.class);
        }
    }

    /**
     * Takes the row off the user's shelf on the server, then out of the list.
     */
    protected void delete(ShelfCollectOnlineBeen been, int productType) {
        ReaderParams params = new ReaderParams(activity);
        String path;
        // Comics go through /fav/del with comic_id. Every other type goes through
        // /user/collect-del with book_id.
        if (productType == 1) {
            path = "/fav/del";
            params.putExtraParams("comic_id", been.comic_id);
        } else {
            path = "/user/collect-del";
            params.putExtraParams("book_id", been.book_id);
        }
        remove(path, params, been);
    }

    protected void remove(String path, ReaderParams params, ShelfCollectOnlineBeen been) {
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // The row leaves the list only after the server responds. On an error it stays.
                list.remove(been);
                adapter.notifyDataSetChanged();
                setNoResult(list.isEmpty());
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * An item added to the shelf elsewhere (info screens) shows up on the next load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShelf(AddShelfSuccess event) {
        // Back to page 1 so the reload replaces the list instead of appending to it.
        pageNum = 1;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once initView() has created the adapter, and only when nothing is listed,
        // so a filled shelf isn't requested again on every resume.
        if (adapter != null && list.isEmpty()) {
            pageNum = 1;
            initData();
        }
    }

    @OnClick(R.id.fragment_option_noresult_try)
    public void onClick(View v) {
        new LoginTypeJudge().gotoLogin(activity);
    }

    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        adapter.notifyDataSetChanged();
    }
}
