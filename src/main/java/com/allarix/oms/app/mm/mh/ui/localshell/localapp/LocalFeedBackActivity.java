package com.allarix.oms.app.mm.mh.ui.localshell.localapp;

import com.allarix.oms.app.mm.mh.ui.activity.FeedBackActivity;

/**
 * 本地版意见反馈：与意见反馈同一页面（常见问题与提交反馈）
 */
public class LocalFeedBackActivity extends FeedBackActivity {
}
