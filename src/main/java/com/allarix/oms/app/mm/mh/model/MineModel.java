/*
 * Describes one menu row (icon, title, description, colours, divider flag and an action key) and
 * turns a tap on it into navigation. mineOption maps the action key to a target screen with
 * extras. It returns early when a Constant feature switch is off or LoginUtils.goToLogin returns
 * false, and it launches only if a target was set. A per-instance timestamp drops taps within 700
 * ms of the last accepted one. aboutIntent handles contact-style rows: it passes the description
 * to ScreenSizeUtils.copy and, for some keys, also opens a page or an installed app.
 */
package com.allarix.oms.app.mm.mh.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.BookEndRecommendRefresh;
import com.allarix.oms.app.mm.mh.eventbus.ToStore;
import com.allarix.oms.app.mm.mh.ui.activity.AboutUsActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AssetImportActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.FeedBackActivity;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SettingActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WelfareInviteActivity;
import com.allarix.oms.app.mm.mh.ui.localshell.localapp.LocalFeedBackActivity;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.MyShare;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class MineModel {
    public String icon;
    private int iconResources;
    public String title;
    public String desc;
    public String action;
    public String content;
    /**
     * Stored and exposed through its getter and setter only; neither handler reads it.
     */
    private int is_click;
    private String title_color;
    private String desc_color;
    private boolean isBottomLine;
    /**
     * Held only for getIntent and setIntent; mineOption builds its own local Intent and never
     * touches this field.
     */
    private Intent intent;
    /**
     * Time in milliseconds of the last tap mineOption accepted. It starts at 0, so the first tap
     * always passes the 700 ms check.
     */
    private long ClickTime;

    /**
     * For rows with a remote icon string and a content payload; iconResources stays 0.
     */
    public MineModel(boolean isBottomLine, String icon, String title, String desc, String title_color, String desc_color, String action, String content, int is_click) {
        this.isBottomLine = isBottomLine;
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
        this.content = content;
    }

    /**
     * For rows with a local drawable. icon and content stay null, so a "url" row built this way
     * returns early in mineOption.
     */
    public MineModel(boolean isBottomLine, int iconResources, String title, String desc, String title_color, String desc_color, String action, int is_click) {
        this.isBottomLine = isBottomLine;
        this.iconResources = iconResources;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
    }

    /**
     * For rows without any icon; content stays null here too.
     */
    public MineModel(boolean isBottomLine, String title, String desc, String title_color, String desc_color, String action, int is_click) {
        this.isBottomLine = isBottomLine;
        this.title = title;
        this.desc = desc;
        this.title_color = title_color;
        this.desc_color = desc_color;
        this.action = action;
        this.is_click = is_click;
    }

    /**
     * Builds an Intent by switching on action and starts it at the end, unless a case returns
     * early or launches by itself.
     */
    public void mineOption(Activity context) {
        long l = System.currentTimeMillis();
        // Example: last accepted tap at 10,000 ms and a new tap at 10,500 gives 500 <= 700, so it
        // is ignored; a tap at 10,701 gives 701 and passes. Ignored taps do not move the
        // timestamp.
        if (l - ClickTime <= 700) {
            return;
        }
        // Set before the switch, so a tap that later returns early (feature off, login refused)
        // still starts a new 700 ms window.
        ClickTime = l;
        Intent intent = new Intent();
        switch (action) {
            case "history":
                intent.setClass(context, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 7);
                break;
            case "download":
                intent.setClass(context, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 6);
                break;
            case "vip":
                // With the VIP switch off the row does nothing at all.
                if (!Constant.USE_VIP()) {
                    return;
                }
                // The screen title comes from a string resource rather than this row's title,
                // unlike the "recharge" case.
                intent.setClass(context, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(context, R.string.BaoyueActivity_title))
                        .putExtra("RechargeType", "vip");
                break;
            case "recharge":
                if (!Constant.USE_Recharge()) {
                    return;
                }
                intent.setClass(context, RechargeActivity.class)
                        .putExtra("RechargeTitle", title)
                        .putExtra("RechargeRightTitle", LanguageUtil.getString(context, R.string.BaoyueActivity_chongzhijilu))
                        .putExtra("RechargeType", "gold");
                break;
            // Sets no target. When the switch is on it only posts the two events, and the final
            // check then starts nothing.
            case "task":
                if (Constant.USE_QIMAO()) {
                    EventBus.getDefault().post(new ToStore(3));
                    EventBus.getDefault().post(new BookEndRecommendRefresh(true,true));
                }
                break;
            case "reward":
                intent.setClass(context, BaseOptionActivity.class).putExtra("OPTION", 13).putExtra("title", title);
                break;
            case "feedback":
                intent.setClass(context, FeedBackActivity.class);
                break;
            // Both keys open the same screen with no extras.
            case "service_local":
            case "service":
                intent.setClass(context, AboutUsActivity.class);
                break;
            case "feedback_local":
                intent.setClass(context, LocalFeedBackActivity.class);
                break;
            case "setting":
                intent.setClass(context, SettingActivity.class);
                break;
            case "comment_local":
            case "comment":
                intent.setClass(context, BaseOptionActivity.class).putExtra("title", title).putExtra("OPTION", 11);
                break;
            case "setting_local":
                // Same screen as "setting", told apart only by the isShell extra.
                intent.putExtra("isShell", true);
                intent.setClass(context, SettingActivity.class);
                break;
            case "asset_import":
                // When LoginUtils.goToLogin returns false the tap ends here without navigation.
                if (!LoginUtils.goToLogin(context)) {
                    return;
                }
                intent.setClass(context, AssetImportActivity.class);
                break;
            case "vip_exchange":
                if (!Constant.USE_VIP()) {
                    return;
                }
                intent.setClass(context, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(context, R.string.ExchangeVipActivity_title))
                        .putExtra("RechargeType", "vip_exchange");
                break;
            // Launches or shares itself and returns, so it never reaches the shared launch check
            // at the end.
            case "invite":
                if (!LoginUtils.goToLogin(context)){
                    return;
                }
                if (Constant.USE_WithDraw()){
                    intent.setClass(context, WelfareInviteActivity.class);
                    context.startActivity(intent);
                }else {
                    new MyShare(context).ShareAPP();
                }
                return;
            // Shares after the login check and returns without building an Intent.
            case "share_local":
                if (!LoginUtils.goToLogin(context)){
                    return;
                }
                new MyShare(context).ShareAPP();
                return;
            case "withdraw":
                if (!LoginUtils.goToLogin(context)){
                    return;
                }
                // Titled from a string resource; "wallet" below passes this row's title instead.
                intent.setClass(context, BaseOptionActivity.class)
                        .putExtra("OPTION", 15)
                        .putExtra("title",LanguageUtil.getString(context,R.string.CashOut_title));
                break;
            case "wallet":
                if (!LoginUtils.goToLogin(context)) {
                    return;
                }
                intent.setClass(context, BaseOptionActivity.class)
                        .putExtra("OPTION", 16)
                        .putExtra("title", title);
                break;
            case "url":
                // A null or empty content ends the tap; otherwise content becomes the page url.
                if (content!=null&&!content.isEmpty()){
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("title", title);
                }else {
                    return;
                }
                break;
        }

        // Launches only when a case set a target. No case here sets an action, so the component
        // decides, and an unmatched key or the "task" case starts nothing.
        if (intent.getAction() != null || intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Has no tap debounce, unlike mineOption, and uses desc as its payload rather than content.
     */
    public void aboutIntent(Activity context) {
        Intent intent;
        switch (action) {
            // "telphone" and "email" both only pass desc to copy with the flag true.
            case "telphone":
                ScreenSizeUtils.getInstance(context).copy(context, getDesc(), true);
                break;
            case "email":
                ScreenSizeUtils.getInstance(context).copy(context, getDesc(), true);
                break;
            case "url":
                // Opens desc as a url, also passing isCanUseDarkMode, which mineOption's url case
                // does not send.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", getDesc());
                intent.putExtra("isCanUseDarkMode", true);
                context.startActivity(intent);
                break;
            case "wechat":
                // Copies with the flag false first. If the checked package is installed and the
                // scheme intent resolves, that app opens. If not installed, desc is copied again
                // with the flag true. If installed but not resolvable, nothing more happens.
                ScreenSizeUtils.getInstance(context).copy(context, getDesc(), false);
                boolean isWeiXinAvilible = SystemUtil.checkAppInstalled(context, "com.tencent.mm");
                if (isWeiXinAvilible) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("weixin://"));
                    //判断Intent是否有效
                    boolean valid = SystemUtil.isValidIntent(context, intent);
                    if (valid) {
                        context.startActivity(intent);
                    }
                } else {
                    ScreenSizeUtils.getInstance(context).copy(context, desc, true);
                }
                break;
            case "qq":
                ScreenSizeUtils.getInstance(context).copy(context, getDesc(), false);
                String cpkg = null;
                //判断是否安装QQ
                boolean isQQAvilible = SystemUtil.checkAppInstalled(context, "com.tencent.mobileqq");
                if (isQQAvilible) {
                    // The first package wins; the second is checked only when the first is
                    // missing, and each picks its own scheme.
                    cpkg = "mqq://";
                } else {
                    boolean isTIMAvilible = SystemUtil.checkAppInstalled(context, "com.tencent.tim");
                    if (isTIMAvilible) {
                        cpkg = "tim://";
                    }
                }
                // cpkg stays null only when neither package is installed, which leads to the
                // second copy with the flag true.
                if (cpkg != null) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(cpkg));
                    //判断Intent是否有效
                    boolean valid = SystemUtil.isValidIntent(context, intent);
                    if (valid) {
                        context.startActivity(intent);
                    }
                } else {
                    ScreenSizeUtils.getInstance(context).copy(context, desc, true);
                }
                break;
            // Any other action key does nothing.
            default:
        }

    }


    public boolean isBottomLine() {
        return isBottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        isBottomLine = bottomLine;
    }

    public int getIconResources() {
        return iconResources;
    }

    public void setIconResources(int iconResources) {
        this.iconResources = iconResources;
    }

    public String getDesc_color() {
        return desc_color;
    }

    public void setDesc_color(String desc_color) {
        this.desc_color = desc_color;
    }

    public int getIs_click() {
        return is_click;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves out ClickTime, so two rows that differ only in tap timing print the same.
     */
    @Override
    public String toString() {
        return "MineModel{" +
                "iconResources=" + iconResources +
                ", is_click=" + is_click +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", action='" + action + '\'' +
                ", content='" + content + '\'' +
                ", title_color='" + title_color + '\'' +
                ", desc_color='" + desc_color + '\'' +
                ", isBottomLine=" + isBottomLine +
                ", intent=" + intent +
                '}';
    }
}
