/*
 * Opens each page reached from the mine menu the way the app does, through MineModel.mineOption on
 * a bare host activity, and checks it against the backend test server. It covers feedback, copying
 * contact details, a web page's photo upload, invites, records, the wallet, asset import and
 * rollback, and withdrawal. It also covers the welfare sign-in and quiz tasks and the downloads
 * list. Page requests and direct call requests share the token stored by UserUtils, so each login
 * switches the acting user mid-test. Time moves only when the main looper is idled, so click and
 * await settle it around every tap and poll.
 */
package com.allarix.oms.app.mm.mh;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.model.Comic;
import com.allarix.oms.app.mm.mh.model.Downoption;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.WelfareTasksBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.AboutUsActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AnswerActivity;
import com.allarix.oms.app.mm.mh.ui.activity.AssetImportActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BaseOptionActivity;
import com.allarix.oms.app.mm.mh.ui.activity.FeedBackActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WelfareInputCodeActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WelfareInviteActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.WelfareTopAdapter;
import com.allarix.oms.app.mm.mh.ui.dialog.ToastDialog;
import com.allarix.oms.app.mm.mh.utils.ObjectBoxUtils;
import com.allarix.oms.app.mm.mh.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" menu's pages and the welfare tasks: each opened the way the app opens it. */
public class MineMenuTest extends BackendTest {

    /**
     * The reason given to assumeTrue, so the downloads test is skipped, not failed, where no store
     * can open.
     */
    private static final String NO_STORE = "ObjectBox's JVM library is served for Linux x86-64 only: no BoxStore opens here";
    private static String myInviteCode() throws Exception {
        // Asks the server for the logged-in user's own invite code.
        return new JSONObject(call("/welfare/invite-info")).getString("my_code");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void await(BooleanSupplier condition) {
        // Each poll idles the looper first, so work posted between checks can make the condition
        // true.
        waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    /** Taps a view; the app's debounced listeners are re-enabled first, as the main looper would. */
    private static void click(View view) throws Exception {
        settle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        // Settles after the tap as well, so its posted effects are visible to the very next line.
        settle();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static TextView shows(Activity activity, String text) {
        // Waits until some TextView in the window shows exactly this text, then returns it.
        await(() -> text(root(activity), text) != null);
        return text(root(activity), text);
    }

    /** The list row (a RecyclerView's child) that holds this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // Climbs to the ancestor that is a RecyclerView's direct child, which is the row whose
        // listener handles the tap.
        return view;
    }

    private static String lastToast() {
        ToastDialog toast = (ToastDialog) ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog has been shown yet.
        return toast == null ? "" : toast.getMsg();
    }

    /** Starts the activity the host asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity host, Class<T> expected) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens what a "mine" menu row with this action opens. */
    private static <T extends Activity> T mine(String action, String title, Class<T> expected) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A menu row whose action picks the page. mineOption starts that page from the host as a
        // row tap would, and next checks its class and builds it.
        new MineModel(false, title, "", "", "", action, 1).mineOption(host);
        return next(host, expected);
    }

    /** The welfare tab's task list, in a page of its own; taps the task button showing this word. */
    private static FragmentActivity welfareTask(String button) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Loads the task list from /welfare/task-center and shows it with the app's own adapter,
        // so each task's button runs its real action.
        List<WelfareTasksBean> tasks = HttpUtils.getGson().fromJson(new JSONObject(call("/welfare/task-center")).getJSONArray("tasks").toString(),
                new TypeToken<List<WelfareTasksBean>>() {
                }.getType());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new WelfareTopAdapter(tasks, host));
        host.setContentView(list);
        click(shows(host, button));
        return host;
    }

    @Test
    public void feedbackShowsItsAnswersAndSendsAMessage() throws Exception {
        Activity feedback = mine("feedback", "意见反馈", FeedBackActivity.class);
        String answer = "提现申请审核通过后到账，需先设置安全码并绑定提现账号。";
        TextView question = shows(feedback, "提现多久到账？");
        // The answer stays hidden until its question's row is tapped.
        assertNull(text(root(feedback), answer));
        click((View) question.getParent());
        assertNotNull(text(root(feedback), answer));
        click(feedback.findViewById(R.id.activity_feedback_submit));
        // Submitting with nothing typed only shows the empty-feedback toast.
        assertEquals(app().getString(R.string.FeedBackActivity_empty), lastToast());
        ((EditText) feedback.findViewById(R.id.activity_feedback_edit)).setText("章节加载慢");
        click(feedback.findViewById(R.id.activity_feedback_submit));
        await(() -> "反馈已提交，感谢你的建议".equals(lastToast()));
    }

    @Test
    public void aboutRowsCopyTheirContact() throws Exception {
        Activity about = mine("service", "关于我们", AboutUsActivity.class);
        // Tapping the row that holds the contact text puts exactly that text on the clipboard.
        click(row(shows(about, "support@reader.example")));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@reader.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aWebPagesPhotoUploadGivesTheCameraAUriOfTheAppsOwnProvider() {
        // Grants storage read and registers a camera activity for ACTION_IMAGE_CAPTURE, so the
        // page's chooser can offer a capture intent.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("url", backend.url("/page/help.html"))).setup().get();
        WebView page = web.findViewById(R.id.activity_webview);
        Uri[][] uploaded = new Uri[1][];
        // Calls the page's file chooser as a web form would. The callback stores whatever URIs
        // come back.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> uploaded[0] = uris, null);
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        // The first initial intent is the camera capture, and its EXTRA_OUTPUT is where the photo
        // will be written.
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A content scheme means the photo goes through a provider URI rather than a file path.
        assertEquals("content", photo.getScheme());
        // A RESULT_OK with no data intent still hands the capture URI back to the page.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(photo, uploaded[0][0]);
    }

    @Test
    public void inviteShowsRulesAndTheFriendsWhoBoundItsCode() throws Exception {
        // The first login creates the inviter and keeps its token and code. The second login makes
        // the user who binds the code.
        login();
        String inviter = UserUtils.getToken(app());
        String code = myInviteCode();
        login();
        Activity page = mine("invite", "邀请好友", WelfareInviteActivity.class);
        click(page.findViewById(R.id.activity_welfare_invite_input));
        WelfareInputCodeActivity input = next(page, WelfareInputCodeActivity.class);
        shows(input, "填写好友的邀请码，双方各得50金币");
        ((EditText) input.findViewById(R.id.welfare_input_code_edit)).setText("NOPE99");
        // An unknown code is refused with 邀请码无效, and the input page stays open.
        click(input.findViewById(R.id.welfare_input_code_btn));
        await(() -> "邀请码无效".equals(lastToast()));
        ((EditText) input.findViewById(R.id.welfare_input_code_edit)).setText(code);
        click(input.findViewById(R.id.welfare_input_code_btn));
        // A valid code closes the input page.
        await(input::isFinishing);
        // The first invitee's display name, built from users before the next login makes another
        // account.
        String first = "acct2_user" + users;
        login();
        // A third user binds the same code through the API, so one code can gather several
        // friends.
        assertEquals("{\"info\":\"+50金币\"}", call("/user/bind-invite-code", "code", code));

        // Back to the inviter's token: two friends bound, at 50 coins each, gives 2 × 50 = 100.
        UserUtils.putToken(app(), inviter);
        Activity invite = mine("invite", "邀请好友", WelfareInviteActivity.class);
        shows(invite, "已邀请2位好友，获得100金币");
        click(invite.findViewById(R.id.activity_welfare_invite_rule));
        DialogFragment rules = (DialogFragment) ((FragmentActivity) invite).getSupportFragmentManager()
                .findFragmentByTag("WelfareInviteRuleDialogFragment");
        assertNotNull(text(rules.getDialog().getWindow().getDecorView(), "3. 每个账号只能填写一次邀请码"));
        click(invite.findViewById(R.id.activity_welfare_invite_friends));
        BaseOptionActivity friends = next(invite, BaseOptionActivity.class);
        // Both invitees are listed, the second shown here and the first checked next.
        shows(friends, "acct2_user" + users);
        assertNotNull(text(root(friends), first));
    }

    @Test
    public void recordListsShowUnpaidOrdersTicketVotesGiftsAndComments() throws Exception {
        login();
        // The helper returns the code of whichever user is logged in at that moment.
        String inviter = ReaderTest.myInviteCode();
        login();
        call("/user/bind-invite-code", "code", inviter);
        String token = UserUtils.getToken(app());
        // The pay channels open the gateway in a web page; it keeps the order and takes no money.
        for (String goods : new String[]{"101", "202"}) {
            // Opens the gateway page directly over HTTP for each goods id. Each visit leaves an
            // unpaid order.
            HttpURLConnection web = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port()
                    + "/pay/gateway?token=" + token + "&goods_id=" + goods).openConnection();
            try (InputStream in = web.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("订单未支付"));
            }
        }
        BaseOptionActivity orders = Robolectric.buildActivity(BaseOptionActivity.class, new Intent(app(), BaseOptionActivity.class)
                .putExtra("title", "充值记录").putExtra("OPTION", Constant.RECHARGE_LOG)).setup().get();
        // Both unpaid orders are listed, with the coin pack's amount and its price.
        shows(orders, "会员 1个月");
        assertNotNull(text(root(orders), "3000金币"));
        assertNotNull(text(root(orders), "¥30"));

        for (int i = 0; i < 2; i++) {
            // Two one-ticket votes, then a gift. The record shows the tickets left after each
            // vote, 1 and then 0.
            call("/reward/ticket-vote", "book_id", "1001", "num", "1");
        }
        call("/reward/send", "book_id", "1001", "gift_id", "1");
        BaseOptionActivity rewards = mine("reward", "打赏记录", BaseOptionActivity.class);
        shows(rewards, "剩余月票 0");
        assertNotNull(text(root(rewards), "剩余月票 1"));
        assertNotNull(text(root(rewards), "月票 《山门外的灯》"));
        assertNotNull(text(root(rewards), "打赏 《山门外的灯》"));

        // Comments posted from the reader and from a comic are the user's own comments.
        call("/comment/post", "book_id", "1001", "content", "灯还亮着");
        // A comic comment goes into the same list of the user's own comments, shown under the
        // comic's title.
        call("/comment/post", "comic_id", "2002", "content", "拳拳到肉");
        BaseOptionActivity comments = mine("comment", "我的评论", BaseOptionActivity.class);
        shows(comments, "灯还亮着");
        assertNotNull(text(root(comments), "《铁拳少年》"));
    }

    @Test
    public void walletShowsTheBalanceAndItsGoldDetail() throws Exception {
        login();
        String code = myInviteCode();
        login();
        call("/user/bind-invite-code", "code", code);
        // The invite bonus of 50 plus a sign-in of 10 gives the wallet's 60 coins.
        call("/welfare/sign-center");
        BaseOptionActivity wallet = mine("wallet", "我的钱包", BaseOptionActivity.class);
        shows(wallet, "60金币");
        assertNotNull(text(root(wallet), "签到奖励"));
        click(shows(wallet, "金币明细"));
        // The gold-detail row opens another BaseOptionActivity whose OPTION is GOLD_DETAIL.
        BaseOptionActivity detail = next(wallet, BaseOptionActivity.class);
        assertEquals(Constant.GOLD_DETAIL, detail.getIntent().getIntExtra("OPTION", 0));
        shows(detail, "填写邀请码奖励");
        assertNotNull(text(root(detail), "+50金币"));
        // Both credits are listed: +50 for the invite code and +10 for signing in.
        assertNotNull(text(root(detail), "+10金币"));
    }

    @Test
    public void theOperatorRollsAnImportBackFromTheScreenOnce() throws Exception {
        // Logs in the operator by username and password and stores its token and uid. The import
        // screen then shows the rollback group.
        JSONObject operator = new JSONObject(call("/user/username-password-login", "username", "operator", "password", "operator1"));
        UserUtils.putToken(app(), operator.getString("user_token"));
        UserUtils.putUID(app(), operator.getString("uid"));
        AssetImportActivity screen = Robolectric.buildActivity(AssetImportActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_asset_import_rollback_group).getVisibility());
        ((EditText) screen.findViewById(R.id.activity_asset_import_transfer_token)).setText("MIG520003GFT5");
        click(screen, R.id.activity_asset_import_preview_btn);
        // Confirm is enabled only after a preview has succeeded.
        await(() -> screen.findViewById(R.id.activity_asset_import_confirm_btn).isEnabled());
        click(screen, R.id.activity_asset_import_confirm_btn);
        shows(screen, app().getString(R.string.asset_import_confirm_success));
        click(screen, R.id.activity_asset_import_rollback_btn);
        shows(screen, app().getString(R.string.asset_import_rollback_success));
        // A second rollback of the same import is refused with the repeat message.
        click(screen, R.id.activity_asset_import_rollback_btn);
        shows(screen, app().getString(R.string.asset_import_rollback_repeat));
    }

    @Test
    public void withdrawIsRefusedWithoutTheBalanceThenAskedForTheSecurityCode() throws Exception {
        login();
        BaseOptionActivity cash = mine("withdraw", "提现", BaseOptionActivity.class);
        // The 1元 option costs 1000 coins. A new user has none, so the shortfall is the full 1000.
        click(shows(cash, "1元\n1000金币"));
        click(cash.findViewById(R.id.fragment_cash_out_btn));
        assertEquals("余额不足，还差1000金币", lastToast());

        // Coins moved in from an old account; a security code and a payout account set.
        String preview = new JSONObject(call("/user/asset-import-preview", "transfer_token", "MIG520001QX7K")).getString("preview_token");
        // The confirm call needs the preview_token returned by the preview.
        call("/user/asset-import-confirm", "preview_token", preview);
        call("/user/set-safe-code", "safe_code", "135790");
        call("/withdraw/set-account", "safe_code", "135790", "alipay_name", "李四", "alipay_account", "lisi@example.com");
        cash = mine("withdraw", "提现", BaseOptionActivity.class);
        // The import leaves 4260 coins. At 1000 coins per yuan, that is enough for the 1元 option.
        shows(cash, "4260（1000金币=1元）");
        click(shows(cash, "1元\n1000金币"));
        click(cash.findViewById(R.id.fragment_cash_out_btn));
        DialogFragment pay = (DialogFragment) cash.getSupportFragmentManager().findFragmentByTag("WithdrawDialogFragment");
        // The payout account is shown with its middle masked.
        assertNotNull(text(pay.getDialog().getWindow().getDecorView(), "李四: li****om"));
        click(pay.getDialog().findViewById(R.id.dialog_withdrawal_pay_sure));
        DialogFragment check = (DialogFragment) cash.getSupportFragmentManager().findFragmentByTag("CheckSecurityCodeDialogFragment");
        ((EditText) check.getDialog().findViewById(R.id.dialog_security_code_input)).setText("135790");
        // Typing the six-digit code is enough to complete the withdrawal, leaving 4260 − 1000 =
        // 3260.
        shows(cash, "3260（1000金币=1元）");
        assertEquals(app().getString(R.string.activity_withdraw_success), lastToast());
        click(cash.findViewById(R.id.fragment_cash_out_history));
        // The history page lists the 1元 withdrawal.
        shows(next(cash, BaseOptionActivity.class), "提现 1元");
    }

    @Test
    public void signTaskSignsInAndShowsTheWeek() throws Exception {
        login();
        FragmentActivity welfare = welfareTask("去签到");
        DialogFragment sign = (DialogFragment) welfare.getSupportFragmentManager().findFragmentByTag("TaskCenterSignDialogFragment");
        View dialog = sign.getDialog().getWindow().getDecorView();
        await(() -> text(dialog, "+10金币") != null);
        assertNotNull(text(dialog, "明天签到可得10金币"));
        // Opening the sign dialog signs the user in, and the server already reports sign_status 1.
        assertTrue(call("/welfare/task-center").contains("\"sign_status\":1"));
        click(dialog.findViewById(R.id.dialog_sign_add));
        assertEquals(Constant.SIGNCENTER, next(welfare, BaseOptionActivity.class).getIntent().getIntExtra("OPTION", 0));
    }

    @Test
    public void answeringWrongShowsTheHintAndAllRightPaysTheRedPacket() throws Exception {
        login();
        AnswerActivity answer = next(welfareTask("去答题"), AnswerActivity.class);
        View button = answer.findViewById(R.id.activity_answer_btn);
        // 2天 is the wrong answer, so confirming shows the hint.
        click(row(shows(answer, "2天")));
        click(button);
        assertEquals("连续签到3天、7天有额外奖励", ((TextView) answer.findViewById(R.id.activity_answer_remind)).getText().toString());
        assertTrue(answer.findViewById(R.id.activity_answer_remind).isShown());
        // 3天 is right. After it is confirmed, tapping 2天 has no effect.
        click(row(text(root(answer), "3天")));
        click(button);
        // Once the right answer is confirmed, another choice is not taken.
        click(row(text(root(answer), "2天")));
        click(shows(answer, "下一题"));
        click(row(shows(answer, "安全码")));
        click(button);
        click(shows(answer, "领取红包"));
        await(() -> answer.getSupportFragmentManager().findFragmentByTag("AnswerRedPacketsDialogFragment") != null);
        DialogFragment shown = (DialogFragment) answer.getSupportFragmentManager().findFragmentByTag("AnswerRedPacketsDialogFragment");
        // The red packet shows 30. Claiming it closes the quiz and adds 30 coins to the wallet.
        assertEquals("30", ((TextView) shown.getDialog().findViewById(R.id.dialog_answer_red_packets_num)).getText().toString());
        click(shown.getDialog().findViewById(R.id.dialog_answer_red_packets_btn));
        assertTrue(answer.isFinishing());
        assertEquals(30, new JSONObject(call("/user/wallet")).getInt("availableCoin"));
    }

    @Test
    public void downloadsListTheStoredWorksAndDeleteTheChosen() throws Exception {
        // Skipped where ObjectBox cannot open a store.
        assumeTrue(NO_STORE, StartTest.storeOpens());
        // A store of its own: one another test opened in this process may still hold the default one.
        BWNApplication.applicationContext.setBoxStore(MyObjectBox.builder().androidContext(app())
                .name("downloads-" + System.nanoTime()).build());
        // Two book download records and one comic with two downloaded chapters.
        for (String name : new String[]{"山门外的灯", "雾里的城"}) {
            Downoption down = new Downoption();
            down.bookname = name;
            down.label = "第1-10章";
            down.isdown = true;
            ObjectBoxUtils.addData(down, Downoption.class);
        }
        Comic comic = new Comic();
        comic.comic_id = 2001;
        comic.name = "放学后的天台";
        comic.down_chapters = 2;
        ObjectBoxUtils.addData(comic, Comic.class);

        BaseOptionActivity downloads = mine("download", "我的下载", BaseOptionActivity.class);
        // The text's grandparent is the row. Tapping it selects 雾里的城, and the bottom button
        // deletes the selection.
        click((View) shows(downloads, "雾里的城").getParent().getParent());
        click(downloads.findViewById(R.id.public_recycleview_buttom_2));
        shows(downloads, "山门外的灯");
        assertNull(text(root(downloads), "雾里的城"));
        // Comics are listed on their own tab.
        click(downloads.findViewById(R.id.down_manager_tab_comic));
        shows(downloads, "放学后的天台");
    }
}
