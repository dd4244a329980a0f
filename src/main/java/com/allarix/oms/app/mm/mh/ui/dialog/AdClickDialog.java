/*
 * Builds and shows a one-shot dialog that offers a VIP recharge or a close button. Each call
 * inflates a fresh layout and sizes the window to 80% of the screen width with wrapped height. It
 * gives the VIP button a rounded gradient and wires both buttons to dismiss the dialog; the VIP
 * button first opens RechargeActivity in vip mode.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

public class AdClickDialog {


    public static void showDialog(Activity activity) {
        // 构建Dialog
        final Dialog dialog = new Dialog(activity,R.style.NormalDialogStyle); //填充对话框的布局
        @SuppressLint("InflateParams")
        View inflate = View.inflate(activity, R.layout.dialog_ad_click,null);
        // The rounded 5 dp background takes its fill from the app's light or dark background
        // color.
        inflate.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity,5),ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The int cast truncates, so a 1080 px wide screen gives a dialog width of 864 px.
        int width = (int) (ScreenSizeUtils.getInstance(activity).getScreenWidth() * 0.8f);
        //设置宽度
        lp.width = width;
        //设置高度
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // 设置点击空白处隐藏
        dialog.setCanceledOnTouchOutside(true);

        TextView goto_vip = inflate.findViewById(R.id.ad_click_goto_vip);
        View finish = inflate.findViewById(R.id.dialog_ad_click_finish);

        // 设置支持渐变的圆角背景（颜色，渐变颜色，圆角半径，描边）
        int dp2px = ImageUtil.dp2px(activity, 30);
        // The same 30 dp value serves as the corner radius of the VIP button's gradient.
        int radius = dp2px; // 圆角半径
        int stroke = 0; // 不需要描边

        int startColor_zuanshi = Color.parseColor("#f4d2b2"); // 开始颜色
        int endColor_zuanshi = Color.parseColor("#cc986e"); // 结束颜色
        goto_vip.setBackground(
                MyShape.setGradient(startColor_zuanshi, endColor_zuanshi, radius, stroke)
        );

        goto_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras select the vip recharge mode and its title, and the dialog is
                // dismissed only after the activity has been started. The host activity stays
                // open.
                activity.startActivity(new Intent(activity, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(activity,R.string.BaoyueActivity_title))
                        .putExtra("RechargeType", "vip"));
                dialog.dismiss();
            }
        });


        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Nothing is visible until show is called, so the window attributes and listeners are all
        // in place before the dialog appears.
        dialog.show();

    }
}
