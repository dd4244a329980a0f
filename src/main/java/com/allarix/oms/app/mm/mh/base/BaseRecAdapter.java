package com.allarix.oms.app.mm.mh.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;

import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses build holders in onCreateHolder() and fill them in
 * onHolder(). With a click listener a tap on a row reports (0, position, item).
 */
public abstract class BaseRecAdapter<T, VH extends BaseRecViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> list;
    public Activity activity;
    /**
     * Row whose divider is hidden; -1 for none.
     */
    public int NoLinePosition = -1;
    public int currentPosition;
    public SCOnItemClickListener BasescOnItemClickListener;
    protected onRechargeClick onRechargeClick;
    /**
     * parent is set in onCreateViewHolder, so getViewByRes sees the list only when called from
     * onCreateHolder. Before the first holder is created it is null.
     */
    private ViewGroup parent;

    public interface onRechargeClick {
        void onRecharge(int position);
    }

    public BaseRecAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public BaseRecAdapter(List<T> list, Activity activity, SCOnItemClickListener scOnItemClickListener) {
        this(list, activity);
        this.BasescOnItemClickListener = scOnItemClickListener;
    }

    public void setOnRechargeClick(onRechargeClick onRechargeClick) {
        this.onRechargeClick = onRechargeClick;
    }

    public abstract VH onCreateHolder();

    public abstract void onHolder(VH holder, T item, int position);

    /**
     * A row as wide as the list; its height wraps the content. Rows of a horizontal list keep the
     * width their XML gives them.
     */
    public View getViewByRes(int res) {
        // A horizontal list inflates against the parent so the XML's own width and height apply.
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() != null
                && ((RecyclerView) parent).getLayoutManager().canScrollHorizontally()) {
            return LayoutInflater.from(activity).inflate(res, parent, false);
        }
        // Inflating with no root drops the XML layout params, so width and height are set by hand.
        View view = LayoutInflater.from(activity).inflate(res, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * With useParent the row keeps the layout params its XML gives it against the list.
     */
    public View getViewByRes(int res, boolean useParent) {
        return useParent ? LayoutInflater.from(activity).inflate(res, parent, false) : getViewByRes(res);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parent = parent;
        // parent is stored before onCreateHolder so getViewByRes can use it.
        return onCreateHolder();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T item = list.get(position);
        onHolder(holder, item, position);
        if (BasescOnItemClickListener != null) {
            // position and item are captured at bind time and passed on unchanged, and the first
            // argument is always 0.
            holder.itemView.setOnClickListener(v -> BasescOnItemClickListener.OnItemClickListener(0, position, item));
            holder.itemView.setOnLongClickListener(v -> {
                BasescOnItemClickListener.OnItemLongClickListener(0, position, item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
