package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): the refresh layout as its
 * listeners see it.
 */
public interface RefreshLayout {
    RefreshState getState();
}
