package com.allarix.oms.app.mm.mh.ui.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.eventbus.BookBottomTabRefresh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.GiftListBean;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.MonthTicketBean;
import com.allarix.oms.app.mm.mh.model.MonthTicketListBean;
import com.allarix.oms.app.mm.mh.model.PurchaseOption;
import com.allarix.oms.app.mm.mh.model.RewardDateBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.dialog.DescriptionDialogFragment;
import com.allarix.oms.app.mm.mh.ui.dialog.VoteTipsDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.MarqueeTextView;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rewarding a book with a gift (/reward/gift-option, /reward/send) or voting it month tickets
 * (/reward/ticket-info, then VoteTipsDialogFragment's /reward/ticket-vote).
 */
public class RewardFragment extends BaseFragment {

    @BindView(R.id.dialog_total_month_ticket)
    TextView dialogTotalMonthTicket;
    @BindView(R.id.dialog_directions_img)
    ImageView dialogDirectionsImg;
    @BindView(R.id.dialog_month_ticket_content)
    TextView dialogMonthTicketContent;
    @BindView(R.id.fragment_reward_mqTV)
    MarqueeTextView fragmentRewardMqTV;
    @BindView(R.id.fragment_reward_Indicator)
    LinearLayout fragmentRewardIndicator;
    @BindView(R.id.fragment_reward_viewpager)
    ViewPager fragmentRewardViewpager;
    @BindView(R.id.dialog_month_foot_layout)
    LinearLayout dialog_month_foot_layout;
    @BindView(R.id.dialog_month_yue_money)
    TextView dialog_month_yue_money;
    @BindView(R.id.dialog_month_yue_money_layout)
    LinearLayout dialog_month_yue_money_layout;
    @BindView(R.id.fragment_reward_mqlayout)
    RelativeLayout fragment_reward_mqlayout;
    @BindView(R.id.dialog_month_ticket_btn)
    TextView dialog_month_ticket_btn;

    private long bookId;
    private boolean isReward;
    /**
     * The views built by showChoices(). Their indexes line up with gifts when isReward is true,
     * otherwise with tickets.
     */
    private final List<TextView> choices = new ArrayList<>();
    private List<GiftListBean> gifts = new ArrayList<>();
    private List<MonthTicketListBean> tickets = new ArrayList<>();
    private MonthTicketBean ticketBean;
    /**
     * An index into gifts or tickets. onClick() checks it against the list size because either
     * list may be empty.
     */
    private int chosen;

    public RewardFragment() {
    }

    public RewardFragment(long bookId, boolean isReward) {
        this.bookId = bookId;
        this.isReward = isReward;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_reward;
    }

    @Override
    public void initView() {
        // The broadcast marquee appears only for gifts and the rule icon only for month tickets.
        fragment_reward_mqlayout.setVisibility(isReward ? View.VISIBLE : View.GONE);
        dialogDirectionsImg.setVisibility(isReward ? View.GONE : View.VISIBLE);
        dialogDirectionsImg.setOnClickListener(v -> {
            // The rule dialog opens only once ticket info has loaded.
            if (ticketBean != null && ticketBean.ticket_info != null) {
                new DescriptionDialogFragment(activity, Arrays.asList(LanguageUtil.getString(activity, R.string.RewardFragment_rule),
                        ticketBean.ticket_info.ticket_rule)).show(activity.getSupportFragmentManager(), "DescriptionDialogFragment");
            }
        });
        dialog_month_ticket_btn.setText(LanguageUtil.getString(activity, isReward ? R.string.RewardFragment_send : R.string.RewardFragment_vote));
    }

    @Override
    public void initData() {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", bookId);
        // isReward chooses the endpoint here and, in initInfo(), which bean the response is parsed
        // into.
        HttpUtils.getInstance().sendRequestRequestParams(activity, isReward ? "/reward/gift-option" : "/reward/ticket-info",
                params.generateParamsJson(), responseHandler);
    }

    @Override
    public void initInfo(String json) {
        if (isReward) {
            RewardDateBean bean = gson.fromJson(json, RewardDateBean.class);
            // A missing gift_option becomes an empty list, so the label loop and onClick's size
            // check still work.
            gifts = bean.gift_option == null ? new ArrayList<>() : bean.gift_option;
            if (bean.broadcast_list != null) {
                // All broadcast entries are joined into one marquee line, separated by four
                // spaces.
                fragmentRewardMqTV.setText(String.join("    ", bean.broadcast_list));
            }
            try {
                // coin_remain is read from the raw JSON, not from the bean. optInt gives 0 when
                // the key is absent, and unparsable JSON leaves the field blank.
                dialog_month_yue_money.setText(String.valueOf(new JSONObject(json).optInt("coin_remain")));
            } catch (Exception e) {
                dialog_month_yue_money.setText("");
            }
            dialogTotalMonthTicket.setText(LanguageUtil.getString(activity, R.string.RewardFragment_reward_title));
            dialogMonthTicketContent.setText("");
            List<String> labels = new ArrayList<>();
            for (GiftListBean gift : gifts) {
                // Each gift label is two lines: the title, then the price.
                labels.add(gift.title + "\n" + gift.gift_price);
            }
            showChoices(labels);
        } else {
            ticketBean = gson.fromJson(json, MonthTicketBean.class);
            tickets = ticketBean.ticket_option == null ? new ArrayList<>() : ticketBean.ticket_option;
            dialogTotalMonthTicket.setText(LanguageUtil.getString(activity, R.string.RewardFragment_ticket_title) + " " + ticketBean.ticket_info.current_month_get);
            dialogMonthTicketContent.setText(ticketBean.ticket_info.rank_tips);
            dialog_month_yue_money.setText(String.valueOf(ticketBean.ticket_info.user_remain));
            List<String> labels = new ArrayList<>();
            for (MonthTicketListBean ticket : tickets) {
                labels.add(ticket.title);
            }
            showChoices(labels);
        }
    }

    /**
     * The gifts or ticket counts as a row of choices on the pager's one page.
     */
    private void showChoices(List<String> labels) {
        // Views from the previous load are dropped so choose() only walks the current set.
        choices.clear();
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < labels.size(); i++) {
            TextView view = new TextView(activity);
            view.setText(labels.get(i));
            view.setGravity(Gravity.CENTER);
            // 10dp in pixels. For example, density 3 gives 30px of padding and 15px of margins.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            final int index = i;
            view.setOnClickListener(v -> choose(index));
            // Width 0 with weight 1 gives every choice an equal share of the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            row.addView(view, lp);
            choices.add(view);
        }
        // The pager always has exactly one page, this row. A new adapter is set on every load.
        fragmentRewardViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view can only have one parent, so the row is added only when it isn't already
                // attached.
                if (row.getParent() == null) {
                    container.addView(row);
                }
                return row;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The first choice starts selected. With no labels, chosen is still 0, and onClick()'s
        // size check stops the send.
        choose(0);
    }

    private void choose(int index) {
        chosen = index;
        for (int i = 0; i < choices.size(); i++) {
            boolean on = i == index;
            // The selected choice gets the main color with white text, and the others get the gray
            // background.
            choices.get(i).setBackground(MyShape.setMyShape(activity, 5, ContextCompat.getColor(activity, on ? R.color.main_color : R.color.gray_bg)));
            choices.get(i).setTextColor(ContextCompat.getColor(activity, on ? R.color.white : R.color.black_1b));
        }
    }

    @OnClick(R.id.dialog_month_ticket_btn)
    public void onClick(View view) {
        // Nothing is sent unless goToLogin returns true.
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        if (isReward) {
            if (chosen >= gifts.size()) {
                return;
            }
            ReaderParams params = new ReaderParams(activity);
            params.putExtraParams("book_id", bookId);
            params.putExtraParams("gift_id", gifts.get(chosen).gift_id);
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/reward/send", params.generateParamsJson(), new HttpUtils.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.RewardFragment_sent));
                    try {
                        JSONObject o = new JSONObject(response);
                        // Passes the new reward and ticket counts from the response. If parsing
                        // fails it is only logged, and RefreshMine is still posted.
                        EventBus.getDefault().post(new BookBottomTabRefresh(1, o.optString("reward_num"), o.optString("ticket_num")));
                    } catch (Exception e) {
                        MyToash.Log("reward", e.toString());
                    }
                    // Type 3 is what refresh() below reacts to, so this screen reloads its counts.
                    EventBus.getDefault().post(new RefreshMine(3));
                }

                @Override
                public void onErrorResponse(String error) {
                }
            });
        } else {
            if (chosen >= tickets.size() || ticketBean == null) {
                return;
            }
            MonthTicketListBean ticket = tickets.get(chosen);
            PurchaseOption option = new PurchaseOption();
            option.title = LanguageUtil.getString(activity, R.string.RewardFragment_vote);
            option.desc = new String[]{ticketBean.ticket_info.rank_tips,
                    LanguageUtil.getString(activity, R.string.RewardFragment_remain) + " " + ticketBean.ticket_info.user_remain};
            // The dialog item's action depends on whether enough tickets remain. For example, 3
            // remaining against a 5-ticket option gives "recharge", and 5 against 5 gives
            // "exchange".
            MineModel item = new MineModel(false, ticket.title, "", null, null,
                    ticketBean.ticket_info.user_remain >= ticket.num ? "exchange" : "recharge", 1);
            option.items = new ArrayList<>();
            option.items.add(item);
            // setId is static and is set before the dialog opens, so the vote carries this book
            // and this ticket count.
            VoteTipsDialogFragment.setId(bookId, ticket.num);
            new VoteTipsDialogFragment(activity, gson.toJson(option)).show(activity.getSupportFragmentManager(), "VoteTipsDialogFragment");
        }
    }

    /**
     * A vote or gift changed the counts: shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshMine event) {
        // Reloads only for type 3 and only while the fragment is attached.
        if (event.type == 3 && isAdded()) {
            initData();
        }
    }
}
