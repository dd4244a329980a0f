/*
 * Shows a paged list of comics for one upgrade time, loaded from the "/comic/timeline-v2"
 * endpoint. initView builds the recycler view and an adapter over the shared comicList and reads
 * upgradeTime from the arguments. initData requests the page in pageNum, 21 items at a time, and
 * passes the raw response to responseHandler. initInfo parses a response, resets the list on page
 * 1, appends the new items and turns load-more on or off. upgradeTime is also saved and restored
 * with the instance state.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.model.ComicTimeline;
import com.allarix.oms.app.mm.mh.net.MainHttpTask;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicWeeklyListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ComicWeeklyFragment extends BaseFragment {

  @BindView(R.id.piblic_recycleview_layout)
  RelativeLayout storeLayout;
  @BindView(R.id.public_recycleview)
  SCRecyclerView storeRecyclerView;
  private ComicWeeklyListAdapter publicMainAdapter;
  /**
   * The adapter in initView holds this same list, so initInfo changes it in place and only
   * notifies the adapter.
   */
  private final List<ComicTimeline> comicList = new ArrayList<>();
  public String upgradeTime;

  public ComicWeeklyFragment() {
    // Required empty public constructor
  }

  /**
   * initView replaces the value set here with the one from the arguments bundle.
   */
  public ComicWeeklyFragment(String upgradeTime) {
    this.upgradeTime = upgradeTime;
  }

  @Override
  public int initContentView() {
    return R.layout.public_recycleview;
  }

  @Override
  public void initData() {
    ReaderParams params = new ReaderParams(activity);
    params.putExtraParams("up_time", upgradeTime);
    // Together with the fixed page size of 21, this selects which slice of the timeline is
    // returned.
    params.putExtraParams("page_num", pageNum);
    params.putExtraParams("page_size", 21);
    MainHttpTask.getInstance().httpSend2(activity, "/comic/timeline-v2", params, new MainHttpTask.GetHttpData() {
      @Override
      public void getHttpData(String result) {
        // Set before the result is handed on, so the load is marked done even when the result
        // later turns out empty.
        loadState = 1;
        responseHandler.onResponse(result);
      }
    });
  }

  @Override
  public void initInfo(String result) {
    if (TextUtils.isEmpty(result)) {
      return;
    }
    gson = new Gson();
    // fromJson can give null, which is handled below by leaving the list and adapter untouched.
    ComicTimeline.Page page = gson.fromJson(result, ComicTimeline.Page.class);
    if (page == null) {
      return;
    }
    // Page 1 means a fresh load, so old items are dropped before the new page is appended.
    if (pageNum == 1) {
      comicList.clear();
    }
    if (page.list != null && !page.list.isEmpty()) {
      this.comicList.addAll(page.list);
    }
    publicMainAdapter.notifyDataSetChanged();
    // A total_page of 0 counts as 1. For example, if current_page is 3, pageNum is 2 and
    // total_page is 3, pageNum becomes 3 and load-more is turned off because 3 >= 3.
    int totalPage = Math.max(page.total_page, 1);
    int currentPage = page.current_page;
    // A missing or zero current_page falls back to the page that was requested.
    if (currentPage <= 0) {
      currentPage = pageNum;
    }
    // pageNum only moves forward, so a response for an older page cannot rewind it.
    if (currentPage > pageNum) {
      pageNum = currentPage;
    }
    storeRecyclerView.setLoadingMoreEnabled((currentPage >= totalPage) ? false : true);
  }

  @Override
  public void initView() {
    initSCRecyclerView(storeRecyclerView, 1, 3);
    // Load-more stays off until initInfo sees a current page below the total.
    storeRecyclerView.setLoadingMoreEnabled(false);
    storeRecyclerView.setHasFixedSize(true);
    storeRecyclerView.setNestedScrollingEnabled(false);
    // Requires an arguments bundle; getString returns null if the key is absent.
    upgradeTime = getArguments().getString("upgradeTime");
    publicMainAdapter = new ComicWeeklyListAdapter(activity, 1, comicList);
    storeRecyclerView.setAdapter(publicMainAdapter, true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only a recreated fragment has saved state to restore upgradeTime from.
    if (savedInstanceState != null) {
      upgradeTime = savedInstanceState.getString("upgradeTime");
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("upgradeTime", upgradeTime);
  }

  public void onThemeChanged() {
    // The adapter is notified so its rows bind again under the new theme.
    storeLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
    if (publicMainAdapter != null) {
      publicMainAdapter.notifyDataSetChanged();
    }
  }
}
