/*
 * Shows a full-width menu pinned to the bottom of the screen, with one 45dp row per string and a
 * separate cancel row. showBottomMenuDialog builds a new Dialog on each call, stores it in
 * bottomDialog, fills it and shows it. Each row's click handler reports the row to the caller's
 * listener and then dismisses whatever dialog that field holds at click time.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

public class BottomMenuDialog {
    /**
     * Replaced on every showBottomMenuDialog call; the row and cancel handlers dismiss the dialog
     * stored here when they run.
     */
    public Dialog bottomDialog;

    /**
     * The listener is called only for a row tap; cancel, an outside tap or back close the dialog
     * without calling it.
     */
    public void showBottomMenuDialog(Activity context, final String[] list, final SCOnItemClickListener listener) {
        bottomDialog = new Dialog(context, R.style.BottomDialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottommenu, null);
        LinearLayout contentText = contentView.findViewById(R.id.dialog_bottommenu_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows are added in array order, so the reported index equals the array index; an empty
        // array leaves only the cancel row.
        for (int i = 0; i < list.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ImageUtil.dp2px(context,45));
            View itemView = inflater.inflate(R.layout.item_dialog_bottommenu, null);
            TextView textview = itemView.findViewById(R.id.dialog_bottommenu_text);
            View view = itemView.findViewById(R.id.dialog_bottommenu_view);
            // The last row's divider view is hidden, so dividers appear only between rows; with
            // three items, rows 0 and 1 keep theirs.
            if (i == list.length - 1) {
                view.setVisibility(View.GONE);
            }
            final int position = i;
            textview.setText(list[i]);
            contentText.addView(itemView, layoutParams);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first argument is always 0, the second the row index and the third its
                    // text; tapping "Share" in {"Copy","Share"} reports (0, 1, "Share").
                    listener.OnItemClickListener(0,position,list[position]);
                    bottomDialog.dismiss();
                }
            });
        }
        contentText.setBackground(MyShape.setMyShape(context,10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));
        TextView cancelText = contentView.findViewById(R.id.dialog_bottommenu_cancle);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        cancelText.setBackground(MyShape.setMyShape(context,10, ColorsUtil.getAppBgWhiteOrBlackColor(context)));

        //将布局设置给Dialog
        bottomDialog.setContentView(contentView);
        // These params are the ones the content view received from setContentView, so this must
        // come after that call; only the width is changed, to the screen width.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //设置弹出框的宽度为屏幕的宽度
        layoutParams.width = ScreenSizeUtils.getInstance(context).getScreenWidth();
        contentView.setLayoutParams(layoutParams);
        //获得窗体对象
        Window dialogWindow = bottomDialog.getWindow();
        //设置dialog的位置在底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        //显示dialog
        bottomDialog.show();
        bottomDialog.onWindowFocusChanged(false);
        // 设置可以通过点空白的地方取消dialog
        bottomDialog.setCanceledOnTouchOutside(true);
    }
}
