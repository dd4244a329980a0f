package com.allarix.oms.app.mm.mh;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.activity.AboutUsActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AdFreeDayActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AssetImportActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.FeedBackActivity;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SettingActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SplashActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WelfareInviteActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjAdManagerHolder;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the server hands the app: the start page's switches and splash ad, the Mine menu's rows,
 * the welfare task's reward video; and the screens they lead to.
 */
public class ServedSwitchesTest extends BackendTest {

    @Before
    public void startAds() {
        // An installed app is signed; the mediation sends the signature's digest with each request.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // As BWNApplication.initSdk does once the user has agreed.
        HjAdManagerHolder.init(app(), null);
    }

    @Test
    public void startPageStoresTheSwitchesAndShowsTheSplashAdBeforeHome() {
        // Written before the splash is built, so the stored value is already there while the
        // splash runs its setup.
        ShareUitls.putBoolean(app(), "IsShowAccessPermission", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The switches arrive from the server asynchronously. The video-ad flag is the one waited
        // on, and the checks below run only once it reads true.
        waitFor(() -> Constant.getIsUseVideoAd(splash));
        assertEquals(Arrays.asList("1", "2", "3"), Constant.getProductTypeList(splash));
        assertEquals(1, Constant.getMonthlyTicket(splash));
        assertTrue(Constant.getIsReadCenterAd(splash));
        assertTrue(Constant.USE_AUDIO_AI);
        assertTrue(Constant.isIsComicDanmu(splash));

        // The splash ad must be placed in adSplashLayout before home starts; waiting in this order
        // checks that it shows first.
        waitFor(() -> splash.adSplashLayout.getChildCount() > 0);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A 2400dp-tall screen lets the RecyclerView lay out every Mine row at once, so each can be
     * found and tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h2400dp-xhdpi")
    public void everyMineRowAndTheAdFreeDayEntryOpenTheirScreens() throws Exception {
        login();
        ShareUitls.putBoolean(app(), "USE_AD_VIDEO", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_mine).performClick();
        waitFor(() -> text(main.getWindow().getDecorView(), "设置") != null);

        // Insertion order is the order the rows are tapped. Each label is also the assertion
        // message, so a failure names its row.
        Map<String, Class<?>> rows = new LinkedHashMap<>();
        rows.put("会员中心", RechargeActivity.class);
        rows.put("书币充值", RechargeActivity.class);
        rows.put("兑换会员", RechargeActivity.class);
        rows.put("我的钱包", BaseOptionActivity.class);
        rows.put("提现", BaseOptionActivity.class);
        rows.put("阅读历史", BaseOptionActivity.class);
        rows.put("我的下载", BaseOptionActivity.class);
        rows.put("我的评论", BaseOptionActivity.class);
        rows.put("打赏记录", BaseOptionActivity.class);
        rows.put("邀请好友", WelfareInviteActivity.class);
        rows.put("资产导入", AssetImportActivity.class);
        rows.put("意见反馈", FeedBackActivity.class);
        rows.put("关于我们", AboutUsActivity.class);
        rows.put("帮助中心", WebViewActivity.class);
        rows.put("设置", SettingActivity.class);
        View menu = main.findViewById(R.id.fragment_mine_recyclerView);
        for (Map.Entry<String, Class<?>> row : rows.entrySet()) {
            tapRow(menu, row.getKey());
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by its own tap.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(row.getKey(), row.getValue().getName(), next.getComponent().getClassName());
            if (row.getValue() == WebViewActivity.class) {
                // The help row opens this server's page.
                assertEquals(backend.url("/page/help.html"), next.getStringExtra("url"));
            }
        }
        click(main, R.id.fragment_mine_day_free_layout);
        assertEquals(AdFreeDayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // This row starts no activity. It switches the bottom tab to Welfare instead.
        tapRow(menu, "福利任务");
        waitFor(() -> ((RadioGroup) main.findViewById(R.id.activity_main_RadioGroup)).getCheckedRadioButtonId() == R.id.activity_main_Welfare);
    }

    @Test
    public void watchingTheWelfareVideoPaysTheTaskCoins() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_Welfare).performClick();
        waitFor(() -> text(main.getWindow().getDecorView(), "去观看") != null);
        text(main.getWindow().getDecorView(), "去观看").performClick();
        // 20 is the coin total the gold field shows once the task's reward video has paid out.
        waitFor(() -> "20".equals(((TextView) main.findViewById(R.id.fragment_welfare_gold)).getText().toString()));
    }

    @Test
    public void mainActivityComesBackInsteadOfStackingAgain() throws Exception {
        ActivityInfo info = app().getPackageManager().getActivityInfo(new ComponentName(app(), MainActivity.class), 0);
        // singleTask means a new launch brings back the running MainActivity instead of stacking a
        // second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void rechargeCardsStandSideBySide() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(app(), RechargeActivity.class).putExtra("RechargeType", "vip")).setup().get();
        // The list view can be null or empty until the cards load; at least two cards are needed
        // for the layout checks.
        waitFor(() -> recharge.findViewById(R.id.activity_head_bar_rcy) != null
                && ((RecyclerView) recharge.findViewById(R.id.activity_head_bar_rcy)).getChildCount() >= 2);
        RecyclerView cards = recharge.findViewById(R.id.activity_head_bar_rcy);
        // The first card is narrower than the list, and the second starts at or right of its end,
        // so the cards lie in a row.
        assertTrue(cards.getChildAt(0).getWidth() < cards.getWidth());
        assertTrue(cards.getChildAt(1).getLeft() >= cards.getChildAt(0).getRight());
    }
}
