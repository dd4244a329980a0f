package com.allarix.oms.app.mm.mh.base;

/**
 * The steps of a screen that does not extend BaseActivity: layout, views, request, reply.
 */
public interface BaseInterface {
    int initContentView();

    void initView();

    void initData();

    void initInfo(String json);

    /**
     * errorInfo takes the failure text, as initInfo takes the reply.
     */
    void errorInfo(String json);

    void startHttp();
}
