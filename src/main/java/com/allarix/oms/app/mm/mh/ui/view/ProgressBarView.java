package com.allarix.oms.app.mm.mh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条（更新弹窗的下载进度）
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context, AttributeSet attrs) {
        // The horizontal platform style draws a bar, not a spinner; defStyleAttr 0 leaves only
        // that style.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
