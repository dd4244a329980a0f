package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 主界面切换到书城（或福利）页；PRODUCT 为 -1 时按 SHELF_DELETE_OPEN 隐藏或显示底部标签栏
 */
public class ToStore {
    public int PRODUCT;
    public boolean SHELF_DELETE_OPEN;

    public ToStore(int PRODUCT) {
        // SHELF_DELETE_OPEN stays false unless it is assigned after construction.
        this.PRODUCT = PRODUCT;
    }
}
