/*
 * Shows a full-width banner at the top of the screen as a dialog, with text and an optional icon.
 * Callers chain setMsg and setIcon, then call show. On first display, show runs onCreate, which
 * inflates a dark or light layout according to SystemUtil.isAppDarkMode and binds the views;
 * initView then fills them from the stored fields. Each onStart re-pins the window to the top.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

@SuppressLint("NonConstantResourceId")
public class ToastDialog extends Dialog {
    private String msg;

    /**
     * Drawable resource id; 0 means no icon, and initView then hides the image view.
     */
    private int icon;
    @BindView(R.id.dialog_toast_layout)
    RelativeLayout toast_layout;
    @BindView(R.id.iv_icon)
    ImageView toast_icon;
    @BindView(R.id.tv_content)
    TextView toast_content;

    public ToastDialog(@NonNull Context context) {
        super(context, R.style.ToastDialog);
    }

    /**
     * Reads msg and icon only at show time, so setter calls made while the banner is visible take
     * effect only on the next show.
     */
    private void initView() {
        if (icon != 0) {
            toast_icon.setVisibility(View.VISIBLE);
            toast_icon.setImageResource(icon);
        } else {
            toast_icon.setVisibility(View.GONE);
        }
        toast_content.setText(msg);
    }

    /**
     * Clears the ImmersionBar state for this activity and dialog, then closes the dialog. Any
     * exception from either step is discarded, and nothing happens when the activity is null or
     * finishing.
     */
    public void dismiss(Activity activity, ToastDialog dialog) {
        try {
            if (null != activity && !activity.isFinishing()) {
                ImmersionBar.destroy(activity, dialog);
                dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public int getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SystemUtil.isAppDarkMode(getContext())) {
            setContentView(R.layout.dialog_toast_black);
        } else {
            setContentView(R.layout.dialog_toast_white);
        }
        // Touches outside the banner do not close it; tapping the banner itself does, through the
        // listener set below.
        this.setCanceledOnTouchOutside(false);

        // Must come after setContentView, because the lookups search the layout inflated just
        // above.
        ButterKnife.bind(this);

        ViewGroup.LayoutParams layoutParams = toast_layout.getLayoutParams();
        // For example, a NotchHeight of 80 and a dp2px result of 180 give a height of 260 px.
        layoutParams.height = Constant.NotchHeight + ImageUtil.dp2px(getContext(), 60.0F);
        toast_layout.setLayoutParams(layoutParams);

        toast_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            // Plain assignment replaces every flag already on the window; FLAG_NOT_FOCUSABLE
            // leaves key input with the window underneath.
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            dialogWindow.setAttributes(lp);
        }
    }

    public ToastDialog setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ToastDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public ToastDialog show(Activity activity, ToastDialog dialog) {
        if (null != activity && !activity.isFinishing()) {
            // Paired with the ImmersionBar.destroy call in dismiss(Activity, ToastDialog).
            ImmersionBar.with(activity, dialog).init();
            this.show();
        }
        return this;
    }

    @Override
    public void show() {
        // On first display, super.show runs onCreate, so the bound views exist before initView
        // uses them.
        super.show();
        initView();
    }

}
