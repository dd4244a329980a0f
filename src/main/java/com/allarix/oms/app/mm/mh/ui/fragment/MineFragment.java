/*
 * Shows the user's "mine" screen: a separately inflated header, bound through ViewHolder, placed
 * above a recycler list of panel entries. initView must run first, because it creates viewHolder
 * and the adapter that later code uses without null checks. initData fetches the "Mine" data
 * whenever the fragment becomes visible or a RefreshMine event of type 1 to 3 arrives online, and
 * passes the response string to responseHandler. initInfo parses a UserInfoItem JSON string,
 * updates the header and the global Constant.USER_IS_VIP flag, and rebuilds mineModels in place.
 * The VIP models it stores are what the header click handler acts on later.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.UserInfoItem;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.MainHttpTask;
import com.allarix.oms.app.mm.mh.ui.activity.AdFreeDayActivity;
import com.allarix.oms.app.mm.mh.ui.activity.MessageActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SettingActivity;
import com.allarix.oms.app.mm.mh.ui.activity.UserInfoActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.MineListAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.TextStyleUtils;
import com.allarix.oms.app.mm.mh.ui.view.RoundImageView;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCRecyclerView;
import com.allarix.oms.app.mm.mh.utils.ComicAdUnlockManager;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment {

    @BindView(R.id.fragment_mine_recyclerView)
    SCRecyclerView recyclerView;
    @BindView(R.id.fragment_mine_layout)
    LinearLayout mineFragmentLayout;

    /**
     * Stays null until initView inflates the header. updateDayFreeEntry is the only method that
     * checks for null.
     */
    private ViewHolder viewHolder;

    /**
     * The same list instance is handed to MineListAdapter. initInfo clears and refills it in place
     * and then calls notifyDataSetChanged, so the reference must never be replaced.
     */
    private final List<MineModel> mineModels = new ArrayList<>();
    private MineListAdapter mineListAdapter;

    /**
     * Set from the server in initInfo and read by ViewHolder.onClick. A null vipHeadModel makes
     * the click fall back to a default "vip" model. A null vipExchangeHeadModel makes that click
     * do nothing.
     */
    private MineModel vipHeadModel;
    private MineModel vipExchangeHeadModel;

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // Data is refetched every time the fragment becomes visible, so changes made on other
        // screens show up when the user returns.
        if (isVisibleToUser) {
            initData();
        }
    }

    @Override
    public int initContentView() {
        isLazyLoad = true;
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // Only the callback sets loadState to 1, so the flag is false until the first response has
        // arrived and true on every fetch after that.
        MainHttpTask.getInstance().getResultString(activity, loadState != 0, "Mine", new MainHttpTask.GetHttpData() {
            @Override
            public void getHttpData(String str) {
                loadState = 1;
                responseHandler.onResponse(str);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initInfo(String string) {
        // An empty response leaves the whole screen as it was.
        if (!TextUtils.isEmpty(string)) {
            UserInfoItem item = HttpUtils.getGson().fromJson(string, UserInfoItem.class);
            // Both units are stored before the login check, so they are updated for logged-out
            // users too.
            ShareUitls.putString(activity, "currencyUnit", item.getUnit());
            ShareUitls.putString(activity, "goldUnit", item.getCoinUnit());
            if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar()))
                MyGlide.GlideImageHeadNoSize(activity, item.getAvatar(), viewHolder.mine_avatar);

            //未获取到用户数据，说明用户数据错误，或用户token错误
            boolean isLogin = !TextUtils.isEmpty(item.getUid()) && UserUtils.isLogin(activity);
            //未登录是false,登录是true
            if (!isLogin) {
                //退出登录
                Constant.USER_IS_VIP = false;
                // Being logged in requires both a local login and a non-empty uid from the server.
                // For example, a stored token combined with an empty server uid lands here, and
                // the local token and uid are wiped.
                UserUtils.putToken(activity, "");
                UserUtils.putUID(activity, "");
                viewHolder.mine_login.setVisibility(View.GONE);
                viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
                viewHolder.mine_login_register.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_user_login));
            } else {
                // This is a global static flag. The VIP icon and the exchange icon below read it
                // within this same call.
                Constant.USER_IS_VIP = item.getIs_vip() == 1;
                ShareUitls.putString(activity, "UserMobile", item.getMobile());
                if (item.getUser_token() == null && item.getUid() == null) {
                    //用户token和uid都为空，退出登录
                    SettingActivity.exitUser(activity);
                    return;
                }
                viewHolder.mine_login.setVisibility(View.VISIBLE);
                viewHolder.mine_login_register.setText(item.getNickname());
                // With recharge or withdraw enabled, the second line shows the user ID. Otherwise,
                // a single read-duration asset fills it, for example its title followed by the
                // formatted minutes. Any other case leaves it blank.
                if (Constant.USE_Recharge() || Constant.USE_WithDraw()) {
                    viewHolder.mine_user_id.setText("ID: " + item.getUid());
                } else if (item.asset_items != null && item.asset_items.size() == 1) {
                    UserInfoItem.BindListBean bean = item.asset_items.get(0);
                    if (isReadDurationAction(bean.getAction())) {
                        viewHolder.mine_user_id.setText(bean.title + formatReadDuration(bean));
                    } else {
                        viewHolder.mine_user_id.setText("");
                    }
                } else {
                    viewHolder.mine_user_id.setText("");
                }
            }
            //VIP开关 == 1 并且 服务器开关 == 开启
            boolean useVip = Constant.USE_VIP() && item.vip_panel_switch == 1;
            // The VIP header needs both the local VIP feature and the server switch. When it is
            // off, vipHeadModel is cleared so a click falls back to the default model.
            if (useVip) {
                viewHolder.mine_vip_icon.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
                vipHeadModel = item.vip_info;
                if (Constant.USER_IS_VIP)
                    viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_isvip);
                else viewHolder.mine_vip_icon.setImageResource(R.mipmap.icon_novip);
                if (item.vip_info != null) {
                    viewHolder.fragment_mine_vip_tv.setText(item.vip_info.desc);
                    viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
                    MyGlide.GlideImageNoSize(activity, item.vip_info.icon, viewHolder.fragment_vip_bg);
                }
            } else {
                vipHeadModel = null;
                viewHolder.mine_vip_icon.setVisibility(View.GONE);
                viewHolder.fragment_mine_head_vip_layout.setVisibility(View.GONE);
            }
            // The exchange panel also needs vip_exchange_info to be present. Otherwise its model
            // is cleared, so a click on it does nothing.
            boolean useVipExchange = Constant.USE_VIP() && item.getVip_exchange_panel_switch() == 1;
            if (useVipExchange && item.getVip_exchange_info() != null) {
                vipExchangeHeadModel = item.getVip_exchange_info();
                viewHolder.fragment_mine_head_vip_exchange_layout.setVisibility(View.VISIBLE);
                viewHolder.fragment_mine_vip_exchange_title.setText(vipExchangeHeadModel.title);
                viewHolder.fragment_mine_vip_exchange_icon.setVisibility(Constant.USER_IS_VIP ? View.VISIBLE : View.GONE);
                viewHolder.fragment_mine_vip_exchange_tv.setText(vipExchangeHeadModel.desc);
            } else {
                vipExchangeHeadModel = null;
                viewHolder.fragment_mine_head_vip_exchange_layout.setVisibility(View.GONE);
                viewHolder.fragment_mine_vip_exchange_icon.setVisibility(View.GONE);
            }
            updateDayFreeEntry();
            // Two or more asset items build the row of asset cells. With exactly one item and
            // recharge or withdraw on, the "ID: …" text set above is replaced by the read-duration
            // text or by an empty string.
            if (item.asset_items != null && item.asset_items.size() > 1) {
                viewHolder.headAssetLayout.setVisibility(View.VISIBLE);
                setAssetLayout(item.asset_items);
            } else {
                viewHolder.headAssetLayout.setVisibility(View.GONE);
                if ((Constant.USE_Recharge() || Constant.USE_WithDraw()) && item.asset_items != null && item.asset_items.size() == 1) {
                    UserInfoItem.BindListBean bean = item.asset_items.get(0);
                    if (isReadDurationAction(bean.getAction())) {
                        viewHolder.mine_user_id.setText(bean.title + formatReadDuration(bean));
                    } else {
                        viewHolder.mine_user_id.setText("");
                    }
                }
            }
            //设置消息红点颜色
            if (item.unread_message_num != 0) {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.VISIBLE);
                // Any non-zero unread count shows the dot, drawn as a red shape with radius 14.
                viewHolder.fragment_mine_message_monitor.setBackground(MyShape.setMyshape(14, ContextCompat.getColor(activity, R.color.red)));
            } else {
                viewHolder.fragment_mine_message_monitor.setVisibility(View.GONE);
            }

            // The list is rebuilt from scratch on every response. If panel_list is null or empty,
            // the list ends up empty after the notify below.
            mineModels.clear();
            // Recharge entries are dropped unless the server's recharge switch equals 1.
            boolean useRecharge = item.getRecharge_panel_switch()==1;
            if (item.getPanel_list() != null && !item.getPanel_list().isEmpty()) {
                //将asset_import项放在列表第一行
                MineModel assetModel = null;
                // Each inner list is a group. Filtered entries are kept in order, and the last
                // kept entry of each group gets a bottom line. The first asset_import entry across
                // all groups moves to index 0. For example, groups [a, asset_import, b] and [c]
                // become asset_import*, a, b*, c*, where * marks a bottom line.
                for (List<MineModel> models : item.getPanel_list()) {
                    List<MineModel> panel_models = new ArrayList<>();
                    for (int i1 = 0, len1 = models.size(); i1 < len1; i1++) {
                        MineModel model = models.get(i1);
                        if (!useRecharge && "recharge".equals(model.action)){
                            continue;
                        }
                        // In check mode, task, invite, wallet, withdraw, comment and recharge
                        // entries are hidden.
                        if (Constant.isCheck_status(activity) && (model.action.equals("task") || model.action.equals("invite") || model.action.equals("wallet") || model.action.equals("withdraw") ||
                                model.action.equals("comment_local") || model.action.equals("comment") || model.action.equals("recharge"))) {
                            //审核模式隐藏，任务、邀请、钱包购买、钱包提现、本地评论、服务器评论、充值
                            continue;
                        }
                        if ("asset_import".equals(model.action)) {
                            // Only the first asset_import entry is kept; any later ones are
                            // dropped from the list.
                            if (assetModel == null) assetModel = model;
                        } else {
                            panel_models.add(model);
                        }
                    }
                    for (int i1 = 0, len1 = panel_models.size(); i1 < len1; i1++) {
                        MineModel model = panel_models.get(i1);
                        model.setBottomLine(i1 + 1 == len1);
                        mineModels.add(model);
                    }
                }
                if (assetModel != null) {
                    assetModel.setBottomLine(true);
                    mineModels.add(0, assetModel);
                }
            }
            mineListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void initView() {
        // The top padding equal to the status bar height keeps the content below the status bar.
        mineFragmentLayout.setPadding(0, statusBarHeight, 0, 0);

        initSCRecyclerView(recyclerView, RecyclerView.VERTICAL, 0);
        recyclerView.setLoadingMoreEnabled(false);

        // The header is inflated with no parent and becomes the recycler's header view below.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_mine_head, null);
        viewHolder = new ViewHolder(view);

        //头部vip标识的宽高
        int width1, height1;
        // The VIP background spans the screen width minus 30 dp, with height at a 90:690 ratio.
        // For example, a 1080 px screen at density 3 gives width 990 and height 89100 / 690 = 129
        // in integer math. Multiplying before dividing keeps that precision.
        width1 = viewHolder.fragment_vip_bg.getLayoutParams().width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 30);
        height1 = viewHolder.fragment_vip_bg.getLayoutParams().height = 90 * width1 / 690;
        viewHolder.fragment_vip_bg.setLayoutParams(viewHolder.fragment_vip_bg.getLayoutParams());

        //头部vip兑换背景的宽高
        viewHolder.fragment_vip_exchange_bg.getLayoutParams().width = width1;
        viewHolder.fragment_vip_exchange_bg.getLayoutParams().height = height1;
        viewHolder.fragment_vip_exchange_bg.setLayoutParams(viewHolder.fragment_vip_exchange_bg.getLayoutParams());
        viewHolder.fragment_vip_exchange_bg.setImageResource(R.mipmap.pay_user_vip_bg);

        viewHolder.fragment_mine_day_free_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 12), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));

        //VIP开关
        if (Constant.USE_VIP()) {
            //使用VIP
            viewHolder.fragment_mine_head_vip_layout.setVisibility(View.VISIBLE);
            // With VIP on, the separator line is hidden; with VIP off, the line shows in its
            // place.
            viewHolder.line.setVisibility(View.GONE);
        } else {
            //不使用VIP
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        viewHolder.mine_login_LinearLayout.setPadding(0, ImageUtil.dp2px(activity, 20), 0, 0);

        recyclerView.addHeaderView(view);
        // The adapter shares mineModels, so initInfo's in-place rebuild is what it displays.
        mineListAdapter = new MineListAdapter(activity, mineModels, false);
        recyclerView.setAdapter(mineListAdapter);

        // The header starts from the local login state, before any server data arrives.
        if (!UserUtils.isLogin(activity)) {
            //未登录
            viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
            viewHolder.mine_login_register.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_user_login));
            viewHolder.mine_login.setVisibility(View.GONE);
        } else {
            //已登录
            viewHolder.mine_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Types 1 to 3 refetch when online. Offline, a type 1 event for a logged-out user resets the
     * header to the login prompt. Every other offline case just shows mine_login. All other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMine(RefreshMine event) {
        switch (event.type){
            case 1:
            case 2:
            case 3:
                if (InternetUtils.internet(activity))
                    initData();
                else if (event.type ==1 && !UserUtils.isLogin(activity)) {
                    //未登录
                    viewHolder.mine_avatar.setImageResource(R.mipmap.icon_def_head);
                    viewHolder.mine_login_register.setText(LanguageUtil.getString(activity, R.string.MineNewFragment_user_login));
                    viewHolder.mine_login.setVisibility(View.GONE);
                }else {
                    viewHolder.mine_login.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Recolors the fragment background, header text, icons and panels, then notifies the adapter
     * so list rows rebind with the new colors.
     */
    public void onThemeChanged() {
        mineFragmentLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));

        viewHolder.mine_login_register.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(viewHolder.messageImg, ColorsUtil.getFontWhiteOrBlackColor(activity));

        viewHolder.fragment_mine_head_vip_layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        viewHolder.fragment_mine_head_day_free_layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        viewHolder.fragment_mine_day_free_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 12), ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        viewHolder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));

        mineListAdapter.notifyDataSetChanged();
    }

    private void updateDayFreeEntry() {
        // Guards calls made before initView has created the header.
        if (viewHolder == null) {
            return;
        }
        boolean useAdVideo = ShareUitls.Service.useAdVideo(activity);
        // The day-free entry is shown only when ad video is enabled; the title and description are
        // filled only in that case.
        viewHolder.fragment_mine_head_day_free_layout.setVisibility(useAdVideo ? View.VISIBLE : View.GONE);
        if (!useAdVideo) {
            return;
        }
        viewHolder.fragment_mine_day_free_title.setText(R.string.ad_free_day_title);
        viewHolder.fragment_mine_day_free_tv.setText(ComicAdUnlockManager.buildMineDesc(activity));
    }

    private boolean isReadDurationAction(String action) {
        return "readTime".equals(action) || "totalReadTime".equals(action);
    }

    @SuppressLint("SetTextI18n")
    private void setAssetLayout(List<UserInfoItem.BindListBean> beans) {
        // Cells are rebuilt from scratch, so repeated responses do not pile up views.
        viewHolder.headAssetLayout.removeAllViews();
        int height = ImageUtil.dp2px(activity, 45), width = LinearLayout.LayoutParams.WRAP_CONTENT;
        for (UserInfoItem.BindListBean assetItem : beans) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = height;
            // The value line appears only when value is non-empty. A non-duration value shows as
            // "0" while logged out.
            if (!TextUtils.isEmpty(assetItem.value)) {
                TextView goldText = new TextView(activity);
                goldText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                goldText.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                goldText.setMaxLines(1);
                goldText.setEllipsize(TextUtils.TruncateAt.END);
                if (!isReadDurationAction(assetItem.getAction())) {
                    if (UserUtils.isLogin(activity))
                        goldText.setText(assetItem.value);
                    else goldText.setText("0");
                } else {
                    applyReadDurationText(goldText, assetItem);
                }
                LinearLayout.LayoutParams goldTextParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                goldTextParams.gravity = Gravity.CENTER_HORIZONTAL;
                linearLayout.addView(goldText, goldTextParams);
            }
            TextView userGoldText = new TextView(activity);
            userGoldText.setText(assetItem.title);
            userGoldText.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
            userGoldText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            userGoldText.setMaxLines(1);
            userGoldText.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams userGoldTextParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            userGoldTextParams.topMargin = ImageUtil.dp2px(activity, 5);
            userGoldTextParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(userGoldText, userGoldTextParams);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assetItem.goHeadMine(activity);
                }
            });

            // Each cell gets a weight-1 spacer before and after it. Edge gaps get one share of
            // free width and inner gaps get two. For example, 3 cells give 6 spacers, which spaces
            // the cells evenly around.
            getWeightView(viewHolder.headAssetLayout);
            viewHolder.headAssetLayout.addView(linearLayout, params);
            getWeightView(viewHolder.headAssetLayout);
        }
    }

    /**
     * Only a suffix recognized by getDurationUnitLength is shrunk. For example, "2.5小时" has unit
     * length 2, so characters 3 to 5 get size 11. Any unrecognized suffix is set as plain text.
     */
    private void applyReadDurationText(TextView textView, UserInfoItem.BindListBean assetItem) {
        String durationText = formatReadDuration(assetItem);
        int unitLength = getDurationUnitLength(durationText);
        if (unitLength <= 0) {
            textView.setText(durationText);
            return;
        }
        new TextStyleUtils(activity, durationText, textView)
                .setSizeSpan(11, durationText.length() - unitLength, durationText.length())
                .setSpanner();
    }

    private String formatReadDuration(UserInfoItem.BindListBean assetItem) {
        long totalReadTime = 0L;
        // value is read as seconds. A logged-out user, a null item, an empty value or an
        // unparsable value all yield 0.
        if (UserUtils.isLogin(activity) && assetItem != null && !TextUtils.isEmpty(assetItem.value)) {
            try {
                totalReadTime = Long.parseLong(assetItem.value);
            } catch (NumberFormatException ignored) {
            }
        }
        // readTime shows whole minutes only, for example 150 becomes 2. Every other action goes
        // through the tiered total formatter.
        if (assetItem != null && "readTime".equals(assetItem.getAction())) {
            long todayMinutes = totalReadTime / 60;
            return todayMinutes + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts);
        }
        return formatTotalReadDuration(totalReadTime);
    }

    private String formatTotalReadDuration(long totalReadTimeSeconds) {
        // Under an hour shows whole minutes, under a day shows hours and beyond that shows days.
        // For example, 9000 s gives 2.5 hours and 172800 s gives 2 days.
        if (totalReadTimeSeconds < 3600) {
            long minutes = totalReadTimeSeconds / 60;
            return minutes + LanguageUtil.getString(activity, R.string.MineNewFragment_miuts);
        }
        if (totalReadTimeSeconds < 86400) {
            double hours = totalReadTimeSeconds / 3600.0;
            return formatDurationNumber(hours) + "小时";
        }
        double days = totalReadTimeSeconds / 86400.0;
        return formatDurationNumber(days) + "天";
    }

    private String formatDurationNumber(double value) {
        long rounded = Math.round(value);
        // Values within 0.05 of a whole number, or at least 100, print as integers: 2.97 gives "3"
        // and 123.4 gives "123". Other values keep one decimal, for example "2.5". That decimal
        // uses the default locale's separator.
        if (Math.abs(value - rounded) < 0.05 || value >= 100) {
            return String.valueOf(rounded);
        }
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    private int getDurationUnitLength(String durationText) {
        if (TextUtils.isEmpty(durationText)) {
            return 0;
        }
        // Returns the character count of a recognized unit suffix, or 0 when none matches.
        if (durationText.endsWith("分钟") || durationText.endsWith("小时")) {
            return 2;
        }
        if (durationText.endsWith("天")) {
            return 1;
        }
        return 0;
    }

    private void getWeightView(LinearLayout linearLayout) {
        View view = new View(activity);
        int w1 = 0, h1 = 1;
        // Zero width with weight 1 means the spacer takes only a share of leftover width; its
        // height is 1 px.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w1, h1);
        params1.weight = 1.0f;
        linearLayout.addView(view, params1);
    }
    /**
     * An inner class rather than a static one, so its click handler can use the fragment's
     * activity, lastClickTime and VIP models.
     */
    public class ViewHolder {
        @BindView(R.id.mine_avatar)
        RoundImageView mine_avatar;
        @BindView(R.id.mine_login_register)
        TextView mine_login_register;
        @BindView(R.id.mine_login)
        LinearLayout mine_login;
        @BindView(R.id.mine_user_id)
        TextView mine_user_id;
        @BindView(R.id.mine_login_LinearLayout)
        RelativeLayout mine_login_LinearLayout;

        @BindView(R.id.fragment_mine_head_vip_layout)
        LinearLayout fragment_mine_head_vip_layout;

        @BindView(R.id.fragment_mine_message)
        ImageView messageImg;
        @BindView(R.id.fragment_mine_message_monitor)
        View fragment_mine_message_monitor;


        @BindView(R.id.fragment_vip_bg)
        ImageView fragment_vip_bg;

        @BindView(R.id.mine_vip_icon)
        ImageView mine_vip_icon;
        @BindView(R.id.fragment_mine_vip_tv)
        TextView fragment_mine_vip_tv;

        @BindView(R.id.fragment_mine_vip_layout_view)
        View line;

        @BindView(R.id.fragment_mine_head_vip_exchange_layout)
        LinearLayout fragment_mine_head_vip_exchange_layout;
        @BindView(R.id.fragment_vip_exchange_bg)
        ImageView fragment_vip_exchange_bg;
        @BindView(R.id.fragment_mine_vip_exchange_title)
        TextView fragment_mine_vip_exchange_title;
        @BindView(R.id.fragment_mine_vip_exchange_icon)
        ImageView fragment_mine_vip_exchange_icon;
        @BindView(R.id.fragment_mine_vip_exchange_tv)
        TextView fragment_mine_vip_exchange_tv;

        @BindView(R.id.fragment_mine_head_day_free_layout)
        LinearLayout fragment_mine_head_day_free_layout;
        @BindView(R.id.fragment_mine_day_free_layout)
        RelativeLayout fragment_mine_day_free_layout;
        @BindView(R.id.fragment_mine_day_free_title)
        TextView fragment_mine_day_free_title;
        @BindView(R.id.fragment_mine_day_free_tv)
        TextView fragment_mine_day_free_tv;

        @BindView(R.id.item_head_asset)
        LinearLayout headAssetLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        @OnClick({
                R.id.mine_login_LinearLayout,
                R.id.fragment_mine_vip_layout,
                R.id.fragment_mine_vip_exchange_layout,
                R.id.fragment_mine_day_free_layout,
                R.id.fragment_mine_message_layout})
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // 700ms 内的重复点击忽略
            if (currentTime - lastClickTime > 700) {
                lastClickTime = currentTime;
                switch (view.getId()) {
                    case R.id.mine_login_LinearLayout:
                        //去登陆页面和修改个人信息
                        if (LoginUtils.goToLogin(activity)) {
                            startActivity(new Intent(activity, UserInfoActivity.class));
                        }
                        break;
                    case R.id.fragment_mine_day_free_layout:
                        startActivity(new Intent(activity, AdFreeDayActivity.class));
                        break;
                    case R.id.fragment_mine_message_layout:
                        //去登陆页面或消息页面
                        if (LoginUtils.goToLogin(activity)) {
                            startActivity(new Intent(activity, MessageActivity.class));
                        }
                        break;
                    case R.id.fragment_mine_vip_exchange_layout:
                        // With the VIP feature off, both VIP areas ignore clicks, even if a model
                        // is still set.
                        if (!Constant.USE_VIP()) break;
                        if (vipExchangeHeadModel != null)
                            vipExchangeHeadModel.mineOption(activity);
                        break;
                    case R.id.fragment_mine_vip_layout:
                        if (!Constant.USE_VIP()) break;
                        if (vipHeadModel != null)
                            vipHeadModel.mineOption(activity);
                        else {
                            // Used when the server sent no vip_info, so the VIP area still leads
                            // to the "vip" action.
                            MineModel model = new MineModel(false, "", "", "", "", "vip", 1);
                            model.mineOption(activity);
                        }
                        break;
                }
            }
        }

    }
}
