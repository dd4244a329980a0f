/*
 * Wraps ImmersionBar calls that set the status bar and navigation bar look for an activity. Each
 * method builds a fresh ImmersionBar configuration and applies it with init(). Several methods
 * flip the requested dark-font flag when the app is in dark mode, so callers pass the choice they
 * want for light mode.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

public class StatusBarUtil {

    /**
     * 设置状态字体是否是深色，背景透明
     */
    public static void setStatusStoreColor(Activity activity, boolean darkTest) {
        // In dark mode a request for dark text (true) becomes false, so light text shows on the
        // dark background.
        if (SystemUtil.isAppDarkMode(activity)) darkTest = !darkTest;
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(darkTest).statusBarColor(R.color.transparent).init();
    }

    /**
     * 设置状态字体是否是深色（现 黑、白）
     */
    public static void setStatusTextColor(Activity activity, boolean darkTest) {
        // Unlike setStatusStoreColor, a null activity is ignored here.
        if (activity == null) return;
        if (SystemUtil.isAppDarkMode(activity)) darkTest = !darkTest;
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(darkTest).statusBarColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity)).init();
    }

    /**
     * 设置状态字体是否是深色
     */
    public static void setStatusTextColor(boolean darkTest, Activity activity) {
        // Changes only the font color and leaves the bar background and transparency as they were.
        if (activity != null) {
            if (SystemUtil.isAppDarkMode(activity)) darkTest = !darkTest;
            ImmersionBar.with(activity).statusBarDarkFont(darkTest).init();
        }
    }

    /**
     * 黑色状态
     */
    public static void setBlackStatus(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init();
    }

    /**
     * 白色状态
     */
    public static void setWhiteStatus(Activity activity) {
        ImmersionBar.with(activity).statusBarDarkFont(false).init();
    }

    /**
     * 自适应页面状态
     *
     * @param activity
     */
    public static void setStatusWithTheme(Activity activity) {
        // Dark mode gets light status text and light mode gets dark text.
        if (SystemUtil.isAppDarkMode(activity)) {
            setWhiteStatus(activity);
        } else {
            setBlackStatus(activity);
        }
    }

    public static void setNavigationBar(Activity activity, boolean isWhite) {
        // isWhite true pairs light navigation icons with black_bg. false pairs dark icons with
        // gray_bg.
        int id = isWhite ? R.color.black_bg : R.color.gray_bg;
        ImmersionBar.with(activity).navigationBarDarkIcon(!isWhite).navigationBarColor(id).init();
    }

    /**
     * 全屏状态
     */
    public static void setFullScreen(Activity activity, int windowFullStatus) {
        // 0 applies the default bars. Any other value hides both the status bar and the navigation
        // bar.
        if (windowFullStatus == 0) {
            ImmersionBar.with(activity).init();
        } else {
            ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    /**
     * 自定义颜色状态
     *
     * @param activity
     * @param color    自定义颜色
     */
    public static void setColorStatus(Activity activity, int color) {
        // Font stays light whatever the dark-mode setting, and fitsSystemWindows(true) keeps the
        // content out from under the bars.
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(color).init();
    }

    public static void setFitsSystemWindows(Activity activity, boolean isDarkFont) {
        // No dark-mode flip here: dark font pairs with white, light font with black_1b.
        int color = isDarkFont ? R.color.white : R.color.black_1b;
        ImmersionBar.with(activity).fitsSystemWindows(true).statusBarDarkFont(isDarkFont).statusBarColor(color).init();
    }


}
