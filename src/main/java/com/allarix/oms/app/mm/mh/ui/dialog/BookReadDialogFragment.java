package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.RewardFragment;

/**
 * The reader's reward and month-ticket sheet: two tabs, each a RewardFragment.
 */
public class BookReadDialogFragment extends BaseDialogFragment {

    private long bookId;
    private boolean isShowReward;
    private TextView rewardTab, ticketTab;

    public BookReadDialogFragment() {
    }

    /**
     * isShowReward picks the tab shown first: true for the reward tab, false for the month-ticket
     * tab.
     */
    public BookReadDialogFragment(FragmentActivity activity, long bookId, boolean isShowReward) {
        super(Gravity.BOTTOM, activity);
        this.bookId = bookId;
        this.isShowReward = isShowReward;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_book_read;
    }

    @Override
    public void initView() {
        rewardTab = getView().findViewById(R.id.dialog_book_read_reward_tab);
        ticketTab = getView().findViewById(R.id.dialog_book_read_ticket_tab);
        rewardTab.setOnClickListener(v -> show(true));
        ticketTab.setOnClickListener(v -> show(false));
    }

    @Override
    public void initData() {
        show(isShowReward);
    }

    /**
     * Every tap, even on the tab already shown, replaces the content with a new RewardFragment.
     */
    private void show(boolean reward) {
        isShowReward = reward;
        rewardTab.setTextColor(ContextCompat.getColor(activity, reward ? R.color.main_color : R.color.gray_9));
        ticketTab.setTextColor(ContextCompat.getColor(activity, reward ? R.color.gray_9 : R.color.main_color));
        // commitNow puts the new fragment in place before returning. AllowingStateLoss keeps it
        // from throwing once the state has been saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.dialog_book_read_content, new RewardFragment(bookId, reward))
                .commitNowAllowingStateLoss();
    }

    @Override
    public void initInfo(String json) {
    }
}
