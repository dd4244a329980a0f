package com.allarix.oms.app.mm.mh.ui.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The reading-reward progress badge that the reading screens place over their content.
 */
public class RewardProgressLayout extends FrameLayout {

    public RewardProgressLayout(Context context) {
        super(context);
    }

    public RewardProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
