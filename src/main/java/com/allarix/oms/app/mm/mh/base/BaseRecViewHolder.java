package com.allarix.oms.app.mm.mh.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder whose @BindView fields are bound from the row view.
 */
public class BaseRecViewHolder extends RecyclerView.ViewHolder {

    public BaseRecViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, which would overwrite a bound view.
        ButterKnife.bind(this, itemView);
    }
}
