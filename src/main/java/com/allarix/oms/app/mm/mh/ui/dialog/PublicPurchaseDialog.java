package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.eventbus.RefreshPageFactoryChapter;
import com.allarix.oms.app.mm.mh.model.BookChapter;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.read.manager.ChapterManager;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Buying a locked chapter with coins (/chapter/buy-option, /chapter/buy): its price, the coins
 * the user holds, buy or recharge. A bought chapter opens again in the reader; with too few coins
 * the backend's message shows and nothing is bought.
 */
public class PublicPurchaseDialog extends Dialog {

    /**
     * Told which chapters were bought.
     */
    public interface BuySuccess {
        void buySuccess(long[] ids);
    }

    private final Activity activity;
    private final BuySuccess buySuccess;
    private final TextView titleView, priceView, remainView, buyView, rechargeView;
    private long bookId;
    private String chapterId;

    public PublicPurchaseDialog(Activity activity, int productType, boolean isDown, BuySuccess buySuccess, boolean isRead) {
        super(activity, R.style.NormalDialogStyle);
        this.activity = activity;
        this.buySuccess = buySuccess;
        View view = View.inflate(activity, R.layout.dialog_public_purchase, null);
        titleView = view.findViewById(R.id.dialog_purchase_title);
        priceView = view.findViewById(R.id.dialog_purchase_price);
        remainView = view.findViewById(R.id.dialog_purchase_remain);
        buyView = view.findViewById(R.id.dialog_purchase_buy);
        rechargeView = view.findViewById(R.id.dialog_purchase_recharge);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        buyView.setOnClickListener(v -> buy());
        rechargeView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, RechargeActivity.class);
            intent.putExtra("RechargeType", "gold");
            activity.startActivity(intent);
        });
    }

    /**
     * The chapters chapterId (comma separated) of book id: their price and the user's coins.
     */
    public void initData(long id, String chapterId, boolean isAll, String title, String price) {
        this.bookId = id;
        this.chapterId = chapterId;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("book_id", id);
        params.putExtraParams("chapter_id", chapterId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/chapter/buy-option", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject o = new JSONObject(response);
                    titleView.setText(o.optString("chapter_title"));
                    priceView.setText(LanguageUtil.getString(activity, R.string.PurchaseDialog_price) + " " + o.optInt("price"));
                    remainView.setText(LanguageUtil.getString(activity, R.string.PurchaseDialog_remain) + " " + o.optInt("coin_remain"));
                } catch (Exception e) {
                    MyToash.Log("purchase", e.toString());
                }
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    private void buy() {
        if (!LoginUtils.goToLogin(activity)) {
            return;
        }
        ChapterManager.getInstance().purchaseSingleChapter(activity, "/chapter/buy", bookId, chapterId, -1, ids -> {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.ReadActivity_buysuccess));
            for (long id : ids) {
                BookChapter chapter = ChapterManager.getInstance().getChapter(id);
                if (chapter != null) {
                    chapter.is_preview = 0;
                    chapter.chapter_path = null;
                }
            }
            if (buySuccess != null) {
                buySuccess.buySuccess(ids);
            }
            EventBus.getDefault().post(new RefreshMine(2));
            BookChapter first = ChapterManager.getInstance().getChapter(ids[0]);
            if (first != null) {
                EventBus.getDefault().post(new RefreshPageFactoryChapter(first, new ArrayList<>(), null));
            }
            if (isShowing()) {
                dismiss();
            }
        });
    }
}
