/*
 * Shows a paged list fetched from the "/user/black-list" endpoint in a pull-to-refresh recycler
 * view, and swaps to an empty-state panel when there is nothing to show. initView builds the list,
 * the adapter and the empty state. initData posts the current pageNum. initInfo parses the
 * returned JSON into a BlackList and merges its items into optionBeenList, which the adapter was
 * given at construction. When the list is empty and the user is not logged in, the panel shows a
 * login button that opens the login flow.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.BlackList;
import com.allarix.oms.app.mm.mh.model.BlackListBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.BlackListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginTypeJudge;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BlackListFragment extends BaseFragment {


    @BindView(R.id.piblic_recycleview_layout)
    RelativeLayout layout;
    @BindView(R.id.public_recycleview)
    SCRecyclerView recyclerView;

    @BindView(R.id.fragment_option_noresult)
    LinearLayout mFragmentBlackListPop;
    @BindView(R.id.fragment_option_noresult_text)
    TextView mFragmentShelfOnlineText;
    @BindView(R.id.fragment_option_noresult_try)
    TextView mFragmentBlackListGoLogin;

    private BlackListAdapter optionAdapter;
    private List<BlackListBean> optionBeenList;

    private Dialog cleanDialog;

    /**
     * Login state is checked on every call, so the empty-state message and the login button follow
     * the current session rather than the one at creation.
     */
    private void setNoResult(boolean no) {
        if (no) {
            recyclerView.setVisibility(View.GONE);
            mFragmentBlackListPop.setVisibility(View.VISIBLE);
            if (!UserUtils.isLogin(activity)) {
                mFragmentBlackListGoLogin.setVisibility(View.VISIBLE);
                mFragmentShelfOnlineText.setText(LanguageUtil.getString(activity, R.string.app_black_list_no_login));
            } else {
                mFragmentBlackListGoLogin.setVisibility(View.GONE);
                mFragmentShelfOnlineText.setText(LanguageUtil.getString(activity, R.string.app_black_list_no_result));
            }
        } else {
            mFragmentBlackListPop.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initContentView() {
        isLazyLoad = false;
        return R.layout.fragment_readhistory;
    }

    @Override
    public void initData() {
        // A fresh ReaderParams is built per request, with the page number sent as a string; for
        // example, pageNum 2 sends "page_num" = "2".
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("page_num", pageNum + "");
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/black-list", readerParams.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String sessionInfo) {
        // If parsing yields null, the list is left untouched, so whatever was shown before stays
        // on screen or the empty state is kept.
        BlackList bean = gson.fromJson(sessionInfo, BlackList.class);
        if (bean != null) {
            List<BlackListBean> list = bean.list;
            // The first page replaces what was shown, even when it comes back empty.
            if (pageNum == 1) {
                optionBeenList.clear();
            }
            // A page is appended only if it has items and its current_page does not exceed
            // total_page; for example, current_page 3 with total_page 2 is ignored.
            if (list != null && bean.current_page <= bean.total_page && !list.isEmpty()) {
                if (pageNum == 1) {
                    // On a first page, the end-of-list marker and the disabled load-more left by
                    // an earlier complete load are undone.
                    optionAdapter.NoLinePosition = -1;
                    recyclerView.setLoadingMoreEnabled(true);
                }
                optionBeenList.addAll(bean.list);
            }
        }
        if (!optionBeenList.isEmpty()) {
            // Once the last page arrives, the marker moves to the last row and load-more is turned
            // off; for example, page 2 of 2 with 25 items in total sets NoLinePosition to 24.
            if (bean != null && bean.current_page >= bean.total_page) {
                optionAdapter.NoLinePosition = optionBeenList.size() - 1;
                recyclerView.setLoadingMoreEnabled(false);
            }
            setNoResult(false);
            optionAdapter.notifyDataSetChanged();
        } else {
            setNoResult(true);
        }

    }

    @Override
    public void initView() {
        initSCRecyclerView(recyclerView, 1, 0);
        // The list must exist before the adapter is created, because the adapter is given this
        // list and initInfo fills it afterwards.
        optionBeenList = new ArrayList<>();
        mFragmentBlackListGoLogin.setText(LanguageUtil.getString(activity, R.string.app_login_now));
        mFragmentBlackListGoLogin.setBackground(MyShape.setMyshapeStroke(activity, 2, 1,
                ContextCompat.getColor(activity,R.color.main_color)));
        optionAdapter = new BlackListAdapter(activity, optionBeenList);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setAdapter(optionAdapter, true);
        // Starts in the empty state until the first response fills the list.
        setNoResult(true);
    }

    public interface GetPosition {
        void onClick(long ts, int position);
    }

    /**
     * Reapplies the theme background to the list and the empty panel, closes any open cleanDialog
     * and drops its reference, and redraws the rows in the new colours.
     */
    public void onThemeChanged() {
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        mFragmentBlackListPop.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        if (cleanDialog != null && cleanDialog.isShowing()) {
            cleanDialog.dismiss();
            cleanDialog = null;
        }
        optionAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.fragment_option_noresult_try)
    public void onClick(View v) {
        new LoginTypeJudge().gotoLogin(activity);

    }
}
