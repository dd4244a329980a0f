package com.allarix.oms.app.mm.mh.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's chapter purchase sheet: the chapter's price and the coins the user holds, buy with
 * those coins, or go recharge. Product 0 is a book chapter, 1 a comic chapter.
 */
public class PublicPurchaseDialog extends Dialog {

    /** Told the ids of the chapters bought. */
    public interface BuySuccess {
        void buySuccess(long[] ids);
    }

    private final Activity activity;
    private final int productType;
    private final BuySuccess buySuccess;
    private long id;
    private String chapterId;
    private final TextView title;
    private final TextView price;
    private final TextView remain;
    private final TextView buy;

    /**
     * productType 1 uses the comic endpoints and comic_id; any other value uses the book ones.
     * Type 0 buys through ChapterManager instead.
     */
    public PublicPurchaseDialog(Activity activity, int productType, boolean isDown, BuySuccess buySuccess, boolean fromRead) {
        super(activity, R.style.NormalDialogStyle);
        this.activity = activity;
        this.productType = productType;
        this.buySuccess = buySuccess;
        View view = View.inflate(activity, R.layout.dialog_purchase, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The sheet is made full screen width and pinned to the bottom.
        lp.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        title = view.findViewById(R.id.dialog_purchase_title);
        price = view.findViewById(R.id.dialog_purchase_price);
        remain = view.findViewById(R.id.dialog_purchase_remain);
        buy = view.findViewById(R.id.dialog_purchase_buy);
        buy.setOnClickListener(v -> buy());
        view.findViewById(R.id.dialog_purchase_recharge).setOnClickListener(v -> {
            activity.startActivity(new Intent(activity, RechargeActivity.class)
                    .putExtra("RechargeTitle", LanguageUtil.getString(activity, R.string.PublicPurchaseDialog_recharge))
                    .putExtra("RechargeType", "gold"));
            dismiss();
        });
        view.findViewById(R.id.dialog_purchase_close).setOnClickListener(v -> dismiss());
    }

    /**
     * This is the key of the id parameter in both the price request and the purchase request.
     */
    private String idKey() {
        return productType == 1 ? "comic_id" : "book_id";
    }

    /** Asks the server for the chapter's price and the user's coins. */
    public void initData(long id, String chapterId, boolean isDown, Object downOption, String num) {
        // buy() sends the id and chapterId stored here, so this must run before the buy button is
        // used.
        this.id = id;
        this.chapterId = chapterId;
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams(idKey(), id);
        params.putExtraParams("chapter_id", chapterId);
        HttpUtils.getInstance().sendRequestRequestParams(activity, productType == 1 ? "/comic/buy-option" : "/chapter/buy-option",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Missing fields show as empty text, or 0 for the amounts.
                            JSONObject o = new JSONObject(response);
                            title.setText(o.optString("chapter_title"));
                            price.setText(String.format(LanguageUtil.getString(activity, R.string.PublicPurchaseDialog_price), o.optInt("price"), o.optString("unit")));
                            remain.setText(String.format(LanguageUtil.getString(activity, R.string.PublicPurchaseDialog_remain), o.optInt("coin_remain"), o.optString("unit")));
                        } catch (Exception ignored) {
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
        if (productType == 0) {
            buyBookChapter();
            return;
        }
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams(idKey(), id);
        params.putExtraParams("chapter_id", chapterId);
        // The button is disabled while the request runs, so a second tap cannot send a second
        // purchase. Both callbacks enable it again.
        buy.setEnabled(false);
        HttpUtils.getInstance().sendRequestRequestParams(activity, productType == 1 ? "/comic/chapter-buy" : "/chapter/buy",
                params.generateParamsJson(), new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        buy.setEnabled(true);
                        MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.PublicPurchaseDialog_success));
                        dismiss();
                        if (buySuccess != null) {
                            // chapterId has to be a decimal number here, or parseLong throws.
                            buySuccess.buySuccess(new long[]{Long.parseLong(chapterId)});
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        buy.setEnabled(true);
                    }
                });
    }

    /** A book chapter is bought through the reader's ChapterManager, which opens it again in the reader. */
    private void buyBookChapter() {
        ChapterManager.getInstance().purchaseSingleChapter(activity, "/chapter/buy", id, chapterId, -1, ids -> {
            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.PublicPurchaseDialog_success));
            // Only chapters present in ChapterManager's list are updated; other ids are passed on
            // unchanged.
            for (long bought : ids) {
                BookChapter chapter = ChapterManager.getInstance().getChapter(bought);
                if (chapter != null) {
                    chapter.is_preview = 0;
                    chapter.chapter_path = null;
                }
            }
            if (buySuccess != null) {
                buySuccess.buySuccess(ids);
            }
            EventBus.getDefault().post(new RefreshMine(2));
            // ids must hold at least one id. The first one is the chapter reopened in the reader.
            BookChapter first = ChapterManager.getInstance().getChapter(ids[0]);
            if (first != null) {
                EventBus.getDefault().post(new RefreshPageFactoryChapter(first, new ArrayList<>(), null));
            }
            // The sheet may already be closed when the purchase answers, so it is dismissed only
            // if it is still showing.
            if (isShowing()) {
                dismiss();
            }
        });
    }
}
