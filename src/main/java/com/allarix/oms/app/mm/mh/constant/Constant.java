/*
 * Gathers app-wide constant codes and static helpers that read feature switches from string
 * resources and ShareUitls-backed preferences, covering the API address, sharing, ads, recharge,
 * VIP and comic danmu. Several helpers layer flags: a true TEEN_STATE makes isCheck_status true
 * and USE_VIP false, USER_IS_VIP turns off the four read-page ad getters, and a disabled
 * USE_Recharge zeroes the reward and monthly ticket values. MAXheigth, NotchHeight, isAgreeUser
 * and productTypeList are static fields that keep a result between calls for the life of the
 * process.
 */
package com.allarix.oms.app.mm.mh.constant;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final boolean IS_DEBUG = false;// 测试模式

    public static final int BOOK_CONSTANT = 0;
    public static final int COMIC_CONSTANT = 1;
    public static final int AUDIO_CONSTANT = 2;
    public static final int WELFARE_CONSTANT = 3;
    public static final int PAGE_STYLE_FIRST_PAGE = 1;
    public static final int PAGE_STYLE_AUTHOR_PAGE = 2;
    public static final int PAGE_STYLE_AD_PAGE = 3;
    public static final int PAGE_STYLE_EMPTY = 4;
    public static final int PAGE_STYLE_LOADING = 5;
    public static final int PAGE_STYLE_RECHARGE = 6;
    public static final int PAGE_STYLE_BUTTON = 7;
    public static final int PAGE_STYLE_AGAINTRY = 8;
    /**
     * Zero means not yet measured; getMAXheigth fills it on demand.
     */
    public static int MAXheigth = 0;
    /**
     * Zero means not yet measured; GETNotchHeight fills it from the first activity it is given.
     */
    public static int NotchHeight = 0;
    public static boolean isAgreeUser = false;
    public static final long AgainTime = 700;

    public static final int SHELF_ONLINE = 101;// 在线书架
    public static final int REFRESH = 25;// 签到刷新

    public static final int MINE_LOGIN = 1;//个人中心_登录
    public static final int MINE_PAY = 2; // 个人中心_充值
    public static final int MINE_TASK = 3;//个人中心_任务中心

    public static final int MIANFEI = 0;//书城展示样式_免费
    public static final int WANBEN = 1;//书城展示样式_完本
    public static final int SHUKU = 2;//书城展示样式_书库
    public static final int BAOYUE = 4;//书城展示样式_包月
    public static final int BAOYUE_SEARCH = 5;//全局搜索展示样式_包月
    public static final boolean USE_LANAGUAGE =false;//是否支持切换繁体
    public static final int LOOKMORE = 9;//查看更多

    public static final int DOWN = 6;//下载书籍
    public static final int READHISTORY = 7;//阅读历史
    public static final int RECHARGE_LOG = 8;//充值记录
    public static final int MYCOMMENT = 11;//我的评论
    public static final int MONTHTICKETHISTORY = 12;//月票记录
    public static final int REWARDHISTORY = 13;//打赏记录
    public static final int SIGNCENTER = 14;//签到中心
    public static final int CASH= 15;//现金中心
    public static final int MESSAGE = 17;//消息通知
    public static final int MYWALLET = 16;//我的钱包
    public static final int GOLD_DETAIL =18;///金币明细/充值记录
    public static final int MYCASH = 19;//我的现金
    public static final int MYCOIN = 20;//我的金额
    public static final int NEWPAIHANG = 22;//新排行榜
    public static final int WITHDRAWHISTORY = 23;//提现记录
    public static final int GOLDWITHDRAWHISTORY = 26;//金币与提现记录
    public static final int MY_FRIEND = 28;//我的好友

    public static final int StoreStyle = 7;//应用场景 7 项目默认书城界面风格

    public static final int BLACK_LIST = 102; //查询已屏蔽书籍

    public static final int UPGRADE = 100;//更新

    public static boolean USE_PAY = true;//开关充值支付
    public static final boolean isUseShell = false;
    public  static boolean USE_AUDIO_AI = false;//用AI朗读
    public static final boolean DEVICE_LOGIN_DEF = false;//设备登录号 默认
    public static final boolean DEVICE_LOGIN = true;//设备号 登录
    public static int LOCAL_BOOKID = 500000;
    public static final int REFRESH_HEIGHT = 300;//(刷新UI高度)
    public static final int REFRESH_HEIGHT_TOP = 250;//(刷新UI高度)
    public static boolean LordNext = true;//是否允许加载下一章

    public static final String AUTOBUY = "AUTOBUY";


    /**
     * Read by the read-page ad getters, each of which returns false while this is true.
     */
    public static boolean USER_IS_VIP = false;//是否是VIP 是特权


    /**
     * Picks the API base address from the apiEnvironment resource: "2" uses apiUrl_dev, "3" uses
     * apiUrl_test, and any other value leaves url empty. An empty result falls back to apiUrl, so
     * apiEnvironment "3" with an empty apiUrl_test returns apiUrl.
     */
    public static String getBaseUrl() {
        Resources resources = BWNApplication.applicationContext.getMyResources();
        String url = "";
        String apiEnvironment = resources.getString(R.string.apiEnvironment);
        if ("2".equals(apiEnvironment)) {
            // The system property lets the start command and tests point dev at their server.
            url = System.getProperty("apiUrl_dev", resources.getString(R.string.apiUrl_dev));
        } else if ("3".equals(apiEnvironment)) {
            url = resources.getString(R.string.apiUrl_test);
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return resources.getString(R.string.apiUrl);
    }

    private static List<String> productTypeList = new ArrayList<>();

    /**
     * 是否支持分享
     */
    public static boolean isUseShare(Context context) {
        return false;
    }

    /**
     * 是否支持QQ
     */
    public static boolean isUseQQ(Context context) {
        // True exactly when the QQ_APPID resource is non-empty; the context argument is unused and
        // the application's resources are read instead.
        return !TextUtils.isEmpty(BWNApplication.applicationContext.getMyResources().getString(R.string.QQ_APPID));
    }

    /**
     * 是否支持微信
     */
    public static boolean isUseWeChat(Context context) {
        return !TextUtils.isEmpty(BWNApplication.applicationContext.getMyResources().getString(R.string.WEIXIN_APPID));
    }

    public static boolean getRecommend() {
        return ShareUitls.getBoolean(BWNApplication.applicationContext, "Recommend", true);
    }

    public static boolean isHasAd(Context context) {
        // Ads count as present only when HJ_AD_APP_ID is configured; the context argument is
        // unused.
        return !TextUtils.isEmpty(BWNApplication.applicationContext.getMyResources().getString(R.string.HJ_AD_APP_ID));
    }

    public static boolean getUSE_AD_HOME(Context activity) {
        // Defaults to false and, unlike the read-page ad getters, ignores USER_IS_VIP.
        return ShareUitls.getBoolean(activity, "USE_AD_HOME", false);
    }


    public static String getGoldUnit(Activity activity) {
        return ShareUitls.getString(activity, "goldUnit", "金币");
    }

    public static String getCurrencyUnit(Activity activity) {
        return ShareUitls.getString(activity, "currencyUnit", "书币");
    }

    /**
     * While isCheck_status is true the cached list is cleared, otherwise it is reloaded from
     * storage on every call, and an empty result gets the single entry "1". For example, a stored
     * ["1","2"] returns ["1","2"] with check status off and ["1"] with it on. clear and add change
     * the cached list in place, and after setProductTypeList that can be the list the caller
     * passed in.
     */
    public static List<String> getProductTypeList(Activity activity) {
        if (productTypeList == null || productTypeList.isEmpty()) {
            productTypeList = ShareUitls.getDataList(activity, "ProductTypeList", String.class);
        }
        if (isCheck_status(activity)) {
            productTypeList.clear();
        } else {
            productTypeList = ShareUitls.getDataList(activity, "ProductTypeList", String.class);
        }
        if (productTypeList.isEmpty()) {
            productTypeList.add("1");
        }
        return productTypeList;
    }

    public static void setProductTypeList(Activity activity, List<String> productTypes) {
        // Updates the cache and the stored copy together, so the reload in getProductTypeList
        // returns the same entries.
        Constant.productTypeList = productTypes;
        ShareUitls.setDataList(activity, "ProductTypeList", productTypes);
    }

    public static boolean USE_QIMAO() {//充值和提现都关闭时 隐藏七猫入口
        // Both flags default to true when never stored, so this stays true unless both have been
        // saved as false.
        return USE_Recharge() || USE_WithDraw();
    }

    public static boolean USE_Recharge() {
        return ShareUitls.getBoolean(BWNApplication.applicationContext, "USE_Recharge", true);
    }

    public static boolean USE_WithDraw() {
        return ShareUitls.getBoolean(BWNApplication.applicationContext, "USE_WithDraw", true);
    }


    public static boolean USE_VIP() {
        if (ShareUitls.getBoolean(BWNApplication.applicationContext, SharedPreferenceConstant.TEEN_STATE, false)) {
            return false;
        }
        return ShareUitls.getBoolean(BWNApplication.applicationContext, "USE_VIP", true);

    }

    public static boolean isCheck_status(Context mainActivity) {
        // Either stored flag, each defaulting to false, puts the app in check status;
        // getProductTypeList then reduces its list to "1".
        boolean isCheckModel = ShareUitls.getBoolean(mainActivity, "check_status", false);
        boolean isTeenState = ShareUitls.getBoolean(mainActivity, SharedPreferenceConstant.TEEN_STATE, false);
        if (isCheckModel || isTeenState) {
            return true;
        }
        return false;
    }


    //请求同意用户权限
    public static boolean isAgreeUser(Context mainActivity) {
        if (isAgreeUser) return true;
        // IsShowAccessPermission defaults to true, so agreement stays false until that preference
        // is stored as false; once true, the static field keeps the answer for the rest of the
        // process.
        isAgreeUser = !ShareUitls.getBoolean(mainActivity, "IsShowAccessPermission", true);
        return isAgreeUser;
    }

    public static boolean getIsReadBottomAd(Context activity) {
        // VIP users never get the bottom ad; otherwise the stored switch applies, defaulting to
        // false.
        if (USER_IS_VIP) return false;
        return ShareUitls.getBoolean(activity, "USE_AD_READBUTTOM", false);
    }

    public static int getRewardSwitch(Activity activity) {
        // With recharge disabled this is 0 whatever is stored; otherwise the stored value,
        // defaulting to 0.
        if (!USE_Recharge()) return 0;
        return ShareUitls.getInt(activity, "rewardswitch", 0);
    }

    public static int getMonthlyTicket(Activity activity) {
        if (!USE_Recharge()) return 0;
        return ShareUitls.getInt(activity, "monthlyticket", 0);
    }

    public static void setRewardSwitch(Activity activity, int rewardSwitch) {
        // Stores the raw value; getRewardSwitch still reports 0 while USE_Recharge is false.
        ShareUitls.putInt(activity, "rewardswitch", rewardSwitch);
    }

    public static void setMonthlyTicket(Activity activity, int monthlyTicket) {
        ShareUitls.putInt(activity, "monthlyticket", monthlyTicket);
    }

    public static boolean getIsUseVideoAd(Context activity) {
        // Defaults to false and is not suppressed by USER_IS_VIP.
        return ShareUitls.getBoolean(activity, "USE_AD_VIDEO", false);
    }

    public static boolean getIsReadBottomAd_COMIC(Activity activity) {
        if (USER_IS_VIP) return false;
        return ShareUitls.getBoolean(activity, "USE_AD_READCENDET_COMIC", false);
    }

    public static boolean getIsComicReadBottomBannerAd(Context activity) {
        if (USER_IS_VIP) return false;
        return ShareUitls.getBoolean(activity, "USE_AD_READBUTTOM_COMIC", false);
    }

    public static boolean getIsReadCenterAd(Context activity) {
        if (USER_IS_VIP) return false;
        // A spacing of 0 or less disables the center ad even when USE_AD_READCENDET is stored
        // true.
        if (getReadAdCenterPage(activity) <= 0) return false;
        return ShareUitls.getBoolean(activity, "USE_AD_READCENDET", false);
    }


    //阅读页中间广告的间隔页数
    public static int getReadAdCenterPage(Context activity) {
        // Defaults to 5 pages when never stored.
        int page = ShareUitls.getInt(activity, "USE_AD_READCENDET_PAGE", 5);
        return page;
    }

    public static int getReadBottomHeight(Context activity) {
        return ImageUtil.dp2px(activity, 60);
    }


    public static int getMAXheigth() {

        // A zero from getOpenglRenderLimitValue leaves the sentinel in place, so the query repeats
        // on the next call.
        if (MAXheigth == 0) {
            MAXheigth = ImageUtil.getOpenglRenderLimitValue();
        }
        return MAXheigth;
    }

    public static int GETNotchHeight(Activity activity) {

        // Notch devices use the notch height and others the status bar height; a nonzero value
        // measured for the first activity is reused for every later one.
        if (NotchHeight == 0) {
            if (ImmersionBar.hasNotchScreen(activity))
                NotchHeight = ImmersionBar.getNotchHeight(activity);
            else NotchHeight = ImmersionBar.getStatusBarHeight(activity);
        }
        return NotchHeight;
    }

    public static boolean isIsComicDanmu(Activity activity) {

        // The global IS_OPEN_DANMU switch, default false, gates the isComicDanmu toggle, default
        // true: with the switch off the result is false, and with it on and the toggle never
        // stored the result is true.
        boolean comichasArmu = ShareUitls.getBoolean(activity, SharedPreferenceConstant.IS_OPEN_DANMU,
                false);
        if (comichasArmu) {
            return ShareUitls.getBoolean(activity, "isComicDanmu", true);
        }
        return comichasArmu;
    }

    public static void setComicIsDanmu(Activity activity, boolean isDanmu) {
        // Has no effect on isIsComicDanmu while IS_OPEN_DANMU is false.
        ShareUitls.putBoolean(activity, "isComicDanmu", isDanmu);
    }

    public static int getReadRewardCyclesTime(Context context) {
        return ShareUitls.getInt(context, "continue_time", 0);
    }

}
