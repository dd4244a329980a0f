package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.base.BaseListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载管理（BaseOptionActivity OPTION 6）的一页：本地库中已下载的作品，点选后全选/删除。
 * DownMangerBookFragment（小说）与 DownMangerComicFragment（漫画）只是读取与删除的对象不同。
 */
@SuppressLint("NonConstantResourceId")
public abstract class DownMangerFragment<T> extends BaseFragment {

    @BindView(R.id.fragment_down_manager_layout)
    FrameLayout layout;
    @BindView(R.id.mFragmentBookshelfLoading)
    LinearLayout mFragmentBookshelfLoading;
    @BindView(R.id.mFragmentBookshelfNoresult)
    LinearLayout mFragmentBookshelfNoresult;
    @BindView(R.id.mActivityDownmangerList)
    ListView mActivityDownmangerList;
    @BindView(R.id.public_recycleview_buttom)
    LinearLayout bottomLayout;
    @BindView(R.id.public_recycleview_buttom_1)
    TextView bottom1;
    @BindView(R.id.public_recycleview_buttom_line)
    View line;
    @BindView(R.id.public_recycleview_buttom_2)
    TextView bottom2;

    /**
     * Holds the rows shown, refilled by initData. The adapter is built on this same list, so it
     * must be changed in place rather than replaced.
     */
    protected final List<T> list = new ArrayList<>();
    /**
     * Membership relies on T's equals/hashCode. retainAll in initData keeps only selections that
     * still match an item in the reloaded list.
     */
    private final Set<T> chosen = new HashSet<>();
    private BaseListAdapter<T> adapter;

    /** The downloaded works in the local store. */
    protected abstract List<T> loadDownloads();

    protected abstract String title(T item);

    protected abstract String desc(T item);

    /** Deletes the work's downloaded chapters from the local store. */
    protected abstract void delete(T item);

    @Override
    public int initContentView() {
        return R.layout.fragment_down_manager;
    }

    @Override
    public void initView() {
        adapter = new BaseListAdapter<T>(activity, list) {
            @Override
            public int getViewByRes() {
                return R.layout.item_down_manager;
            }

            @Override
            public View getOwnView(int position, T item, View convertView, ViewGroup parent) {
                ((TextView) convertView.findViewById(R.id.item_down_manager_title)).setText(title(item));
                ((TextView) convertView.findViewById(R.id.item_down_manager_title)).setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                ((TextView) convertView.findViewById(R.id.item_down_manager_desc)).setText(desc(item));
                TextView check = convertView.findViewById(R.id.item_down_manager_check);
                check.setBackgroundColor(chosen.contains(item) ? ContextCompat.getColor(activity, R.color.main_color)
                        : ContextCompat.getColor(activity, R.color.gray_b0));
                convertView.setOnClickListener(v -> {
                    // remove returns false when the item was not chosen, so one tap toggles the
                    // item in or out.
                    if (!chosen.remove(item)) {
                        chosen.add(item);
                    }
                    showBottom();
                    adapter.notifyDataSetChanged();
                });
                return convertView;
            }
        };
        mActivityDownmangerList.setAdapter(adapter);
        layout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
    }

    @Override
    public void initData() {
        list.clear();
        list.addAll(loadDownloads());
        // Drops selections for works that are no longer loaded, so the count and the select-all
        // label match the list.
        chosen.retainAll(list);
        mFragmentBookshelfLoading.setVisibility(View.GONE);
        // An empty list shows the no-result view and hides the select/delete bar.
        mFragmentBookshelfNoresult.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        showBottom();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initInfo(String json) {
    }

    private void showBottom() {
        // The !list.isEmpty() check matters because with no items 0 == 0, which would otherwise
        // show "cancel all".
        bottom1.setText(LanguageUtil.getString(activity, chosen.size() == list.size() && !list.isEmpty()
                ? R.string.DownManger_cancel_all : R.string.DownManger_all));
        bottom2.setText(String.format(LanguageUtil.getString(activity, R.string.DownManger_delete), chosen.size()));
        bottom2.setEnabled(!chosen.isEmpty());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_recycleview_buttom_1:
                // If everything is chosen, this clears the selection; otherwise it selects every
                // item. On an empty list both sizes are 0, so it clears, which does nothing.
                if (chosen.size() == list.size()) {
                    chosen.clear();
                } else {
                    chosen.addAll(list);
                }
                showBottom();
                adapter.notifyDataSetChanged();
                break;
            case R.id.public_recycleview_buttom_2:
                // delete() does not touch chosen, so iterating it here is fine. The set is cleared
                // afterwards and initData reloads from the store.
                for (T item : chosen) {
                    delete(item);
                }
                chosen.clear();
                initData();
                break;
        }
    }
}
