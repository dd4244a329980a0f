package com.allarix.oms.app.mm.mh.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over a list: a new row is inflated from getViewByRes() and
 * getOwnView() fills it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Activity activity;
    public List<T> list;

    public BaseListAdapter(Activity activity, List<T> list) {
        this.activity = activity;
        this.list = list;
    }

    public abstract int getViewByRes();

    public abstract View getOwnView(int position, T item, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // This reads the live list, so changes show once notifyDataSetChanged runs.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow rows, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back as it was left, so getOwnView must reset whatever it set
        // before.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(getViewByRes(), parent, false);
        }
        return getOwnView(position, list.get(position), convertView, parent);
    }
}
