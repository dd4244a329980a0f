package com.allarix.oms.app.mm.mh.ui.view.screcyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.eventbus.StoreScrollStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, pull-to-refresh (a downward drag at the top) and load-more
 * (scrolling to the last row), both off until enabled and both reported to the LoadingListener.
 * It can also post its scroll offset as StoreScrollStatus.
 */
public class SCRecyclerView extends RecyclerView {
    /**
     * Vertical distance scrolled since the list was shown or last reset.
     */
    public int onScrolled_y;
    private final List<View> headerViews = new ArrayList<>();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled;
    private boolean loadingMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean postScrollStatus;
    private boolean isChangeBg;
    private int productType;
    private float downY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public SCRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SCRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The offset is summed before posting, so the event carries the value that
                // includes this step.
                onScrolled_y += dy;
                if (postScrollStatus) {
                    EventBus.getDefault().post(new StoreScrollStatus(productType, isChangeBg, onScrolled_y));
                }
                // Load-more fires only on a downward scroll that shows the last row. With headers,
                // getAdapter() is the HeaderAdapter, so its count includes the headers, as the
                // layout manager's positions do.
                if (dy > 0 && loadingMoreEnabled && !loadingMore && loadingListener != null
                        && getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    // The flag is set before the listener runs, so scrolls during onLoadMore
                    // cannot call it again. It stays set until loadMoreComplete.
                    loadingMore = true;
                    loadingListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * Headers go above the rows; add them before setAdapter.
     */
    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    /**
     * Posts StoreScrollStatus(productType, isChangeBg, onScrolled_y) on every scroll.
     */
    public void setStoreScrollStatusInterface(boolean isChangeBg, int productType) {
        this.postScrollStatus = true;
        this.isChangeBg = isChangeBg;
        this.productType = productType;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // With no headers the adapter is set unwrapped, so headers added after this call are not
        // shown until setAdapter runs again.
        super.setAdapter(headerViews.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * With noAnimation the rows change without item animations, for lists refilled in place.
     */
    public void setAdapter(Adapter adapter, boolean noAnimation) {
        if (noAnimation) {
            // The animator stays null for later adapters too; nothing here restores it.
            setItemAnimator(null);
        }
        setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // downY is also taken here because a child that handles ACTION_DOWN keeps it from
        // onTouchEvent. Only the later moves and the up reach this view.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Refresh fires on release only at the top of the list, after a downward drag of
                // more than 80 dp (240 px at density 3). refreshing stays true until
                // refreshComplete.
                if (pullRefreshEnabled && !refreshing && loadingListener != null && !canScrollVertically(-1)
                        && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Shows the header views as the first rows, then the wrapped adapter's rows.
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Each header gets its own view type, HEADER_TYPE + index (-10000, -9999, ...). The
         * wrapped adapter's types must stay outside that range.
         */
        private static final int HEADER_TYPE = -10000;
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Every change in the wrapped adapter is forwarded as a full refresh, because its
            // positions are shifted by the header count. Item animations for those changes are
            // lost.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_TYPE + position;
            }
            return adapter.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headerViews.size()) {
                View header = headerViews.get(viewType - HEADER_TYPE);
                // A view can have only one parent, so a header is taken out of its old frame
                // before a new holder wraps it.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                frame.addView(header);
                return new ViewHolder(frame) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header rows need no binding. Other positions shift by the header count: with 2
            // headers, position 5 binds item 3.
            if (position >= headerViews.size()) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount();
        }
    }
}
