/*
 * Imports a user's assets from a transfer token that is typed, pasted from the clipboard or read
 * from a QR scan. The flow has three server steps: a preview that returns a summary, per-category
 * item lists and a preview token; a confirm that sends that preview token; and a rollback by task
 * id, offered to one account only. The request methods share one response path, and currentAction,
 * set just before each request, tells initInfo which handler should parse the reply. previewToken
 * and confirmAvailable carry state from the preview to the confirm, so a successful preview must
 * come before any confirm. currentTab decides which of the three prebuilt lists (recharge, VIP,
 * gift) fills the preview text view.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.AssetImportBean;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.List;

/**
 * onClick switches on R.id values as case labels, which this lint check flags, so the warning is
 * suppressed for the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class AssetImportActivity extends BaseActivity {

    /**
     * Tab indices held in currentTab. applyTabContent shows the recharge list for any value other
     * than TAB_VIP or TAB_GIFT.
     */
    private static final int TAB_RECHARGE = 0;
    private static final int TAB_VIP = 1;
    private static final int TAB_GIFT = 2;
    /**
     * Request code for the scanner activity. onActivityResult handles only this code and hands
     * every other code to super.
     */
    private static final int REQUEST_SCAN_QR = 3001;

    /**
     * Tracks which request is pending. A request method sets it before sending, and initInfo or
     * errorInfo reads it once and resets it to ACTION_NONE. While a request is pending,
     * setActionLoading disables the buttons that start requests.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_PREVIEW = 1;
    private static final int ACTION_CONFIRM = 2;
    private static final int ACTION_ROLLBACK = 3;

    @BindView(R.id.public_sns_topbar_back_img)
    ImageView backImg;
    @BindView(R.id.activity_asset_import_layout)
    LinearLayout layout;

    @BindView(R.id.activity_asset_import_status)
    TextView statusText;
    @BindView(R.id.activity_asset_import_summary)
    TextView summaryText;
    @BindView(R.id.activity_asset_import_preview_content)
    TextView previewContentText;

    @BindView(R.id.activity_asset_import_tab_recharge)
    TextView rechargeTabText;
    @BindView(R.id.activity_asset_import_tab_vip)
    TextView vipTabText;
    @BindView(R.id.activity_asset_import_tab_gift)
    TextView giftTabText;
    /**
     * Holds the transfer token. Paste and scan also write the trimmed token here before the
     * preview starts.
     */
    @BindView(R.id.activity_asset_import_transfer_token)
    EditText transferTokenEdit;
    @BindView(R.id.activity_asset_import_scan_btn)
    Button scanBtn;
    @BindView(R.id.activity_asset_import_paste_btn)
    Button pasteBtn;
    @BindView(R.id.activity_asset_import_preview_btn)
    Button previewBtn;
    @BindView(R.id.activity_asset_import_confirm_btn)
    Button confirmBtn;
    /**
     * Shown only when isRollbackVisible is true; updateRollbackUI sets it to GONE for every other
     * user.
     */
    @BindView(R.id.activity_asset_import_rollback_group)
    LinearLayout rollbackGroup;
    /**
     * Confirm and already-imported preview responses prefill this with the server task id, so a
     * rollback can follow without typing.
     */
    @BindView(R.id.activity_asset_import_rollback_task_id)
    EditText rollbackTaskIdEdit;
    @BindView(R.id.activity_asset_import_rollback_btn)
    Button rollbackBtn;

    /**
     * Rendered text for each tab, rebuilt on every preview response. After a reset, all three hold
     * the same default string until the next preview.
     */
    private CharSequence rechargePreviewContent;
    private CharSequence vipPreviewContent;
    private CharSequence giftPreviewContent;
    /**
     * Preview token from the last successful preview; requestConfirm refuses to run while it is
     * empty. It is never null, because null server values are stored as "".
     */
    private String previewToken = "";
    /**
     * Kept in step with the confirm button by updateConfirmButton. setActionLoading reads it
     * again, so turning loading off re-enables confirm only when this flag is set and previewToken
     * is non-empty.
     */
    private boolean confirmAvailable = false;
    private int currentAction = ACTION_NONE;
    private int currentTab = TAB_RECHARGE;

    /**
     * Appends badgeText as a bold chip with coloured text and background, and adds nothing for
     * null or empty text. A single space separates the chip from earlier text on the same line,
     * but none is added at the start of the builder or right after a newline. Example: a builder
     * holding "A" plus badge "B" becomes "A" + " " + " B ".
     */
    private void appendBadge(SpannableStringBuilder builder, String badgeText, int bgColor, int textColor) {
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append(" ");
        }
        // The padding spaces sit inside the spans, so the background colour extends one character
        // past each side of the label.
        SpannableString badge = new SpannableString(" " + badgeText + " ");
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the item details, from inheriting
        // the chip colours.
        badge.setSpan(new BackgroundColorSpan(bgColor), 0, badge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        badge.setSpan(new ForegroundColorSpan(textColor), 0, badge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        badge.setSpan(new StyleSpan(Typeface.BOLD), 0, badge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(badge);
    }

    /**
     * Adds a red badge only when imported is exactly 1. An empty server label falls back to the
     * localized default text.
     */
    private void appendImportedBadge(SpannableStringBuilder builder, int imported, String importedLabel) {
        if (imported != 1) {
            return;
        }
        appendBadge(builder,
                TextUtils.isEmpty(importedLabel)
                        ? LanguageUtil.getString(activity, R.string.asset_import_badge_imported)
                        : importedLabel,
                ContextCompat.getColor(activity, R.color.red),
                ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * Main-colour badge used for the importable label of items that are not yet imported; an empty
     * label adds nothing.
     */
    private void appendNormalBadge(SpannableStringBuilder builder, String badgeText) {
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        appendBadge(builder, badgeText,
                ContextCompat.getColor(activity, R.color.main_color),
                ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * The VIP label badge takes its colour from importable: 1 gives the main colour and any other
     * value gives gray_9.
     */
    private void appendVipBadge(SpannableStringBuilder builder, int importable, String badgeText) {
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        appendBadge(builder, badgeText,
                importable == 1
                        ? ContextCompat.getColor(activity, R.color.main_color)
                        : ContextCompat.getColor(activity, R.color.gray_9),
                ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * Shows the cached content for currentTab. It does not rebuild anything, so callers must
     * update the three fields first.
     */
    private void applyTabContent() {
        if (currentTab == TAB_VIP) {
            previewContentText.setText(vipPreviewContent);
        } else if (currentTab == TAB_GIFT) {
            previewContentText.setText(giftPreviewContent);
        } else {
            previewContentText.setText(rechargePreviewContent);
        }
    }

    /**
     * Builds one entry per non-null item: a blank-line separator, badges, a newline, then the
     * templated details. Imported items show only the imported badge, and other items show their
     * importable label instead. A null or empty list, or a list holding only nulls, yields the
     * empty-gift message.
     */
    private CharSequence buildGiftPreviewContent(List<AssetImportBean.GiftItemBean> items) {
        if (items == null || items.isEmpty()) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_gift_empty);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            AssetImportBean.GiftItemBean item = items.get(i);
            if (item == null) {
                continue;
            }
            // The separator is added only once something has been written, so the text never
            // starts with blank lines.
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            appendImportedBadge(builder, item.imported, item.imported_label);
            if (item.imported != 1) {
                appendNormalBadge(builder, item.importable_label);
            }
            // Puts the details on their own line after any badges. With no badges, the previous
            // "\n\n" or the empty builder already leaves the details at the start of a line.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append("\n");
            }
            // Arguments are positional and must match the template's placeholders: expense number,
            // gift type, silver count, subject, creation time. Missing strings show "-".
            builder.append(String.format(
                    LanguageUtil.getString(activity, R.string.asset_import_preview_gift_item_template),
                    emptyToDash(item.expend_no),
                    emptyToDash(item.gift_type_name),
                    String.valueOf(item.silver_num),
                    emptyToDash(item.subject),
                    emptyToDash(item.created_at)
            ));
        }
        // Reached when every list entry was null and nothing was appended.
        if (builder.length() <= 0) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_gift_empty);
        }
        return builder;
    }

    /**
     * Joins title and subtitle with " / ". Examples: ("Pack", "30 days") gives "Pack / 30 days",
     * (null, "x") gives "- / x", and ("Pack", "") gives "Pack".
     */
    private String buildGoodsTitle(String goodsTitle, String goodsSubTitle) {
        String title = emptyToDash(goodsTitle);
        if (!TextUtils.isEmpty(goodsSubTitle)) {
            title += " / " + goodsSubTitle;
        }
        return title;
    }

    /**
     * Returns the default summary text when the response has no summary. Otherwise it fills ten
     * positional template slots, using "-" when the credential or its type name is missing.
     */
    private String buildPreviewSummary(AssetImportBean result) {
        AssetImportBean.SummaryBean summary = result.summary;
        if (summary == null) {
            return LanguageUtil.getString(activity, R.string.asset_import_summary_default);
        }
        String credentialTypeName = "-";
        if (result.credential != null && !TextUtils.isEmpty(result.credential.type_name)) {
            credentialTypeName = result.credential.type_name;
        }
        return String.format(
                LanguageUtil.getString(activity, R.string.asset_import_summary_template),
                credentialTypeName,
                String.valueOf(summary.recharge_order_count),
                String.valueOf(summary.recharge_gold_total),
                String.valueOf(summary.recharge_silver_total),
                String.valueOf(summary.gift_item_count),
                String.valueOf(summary.gift_silver_total),
                String.valueOf(summary.vip_order_total_count),
                String.valueOf(summary.vip_order_count),
                String.valueOf(summary.vip_not_importable_count),
                String.valueOf(summary.vip_days_total)
        );
    }

    /**
     * Same layout as the gift list, built from order fields. The goods title and subtitle are
     * merged into one slot by buildGoodsTitle.
     */
    private CharSequence buildRechargePreviewContent(List<AssetImportBean.OrderItemBean> items) {
        if (items == null || items.isEmpty()) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_recharge_empty);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            AssetImportBean.OrderItemBean item = items.get(i);
            if (item == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            appendImportedBadge(builder, item.imported, item.imported_label);
            if (item.imported != 1) {
                appendNormalBadge(builder, item.importable_label);
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append("\n");
            }
            builder.append(String.format(
                    LanguageUtil.getString(activity, R.string.asset_import_preview_recharge_item_template),
                    emptyToDash(item.order_no),
                    buildGoodsTitle(item.goods_title, item.goods_sub_title),
                    String.valueOf(item.gold_num),
                    String.valueOf(item.silver_num),
                    emptyToDash(item.total_fee_yuan),
                    emptyToDash(item.paid_at)
            ));
        }
        if (builder.length() <= 0) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_recharge_empty);
        }
        return builder;
    }

    /**
     * Callers check that task is non-null before calling. A null status_name becomes "-", but an
     * empty string is passed through unchanged, unlike emptyToDash.
     */
    private String buildTaskSummary(AssetImportBean.TaskBean task) {
        return String.format(
                LanguageUtil.getString(activity, R.string.asset_import_task_template),
                String.valueOf(task.task_id),
                task.status_name == null ? "-" : task.status_name,
                String.valueOf(task.import_gold_total),
                String.valueOf(task.import_silver_total),
                String.valueOf(task.import_vip_days_total));
    }

    /**
     * Unlike the other two lists, the VIP label badge is added whether or not the item is
     * imported, so an entry can carry both badges. Its colour marks whether the item is
     * importable.
     */
    private CharSequence buildVipPreviewContent(List<AssetImportBean.OrderItemBean> items) {
        if (items == null || items.isEmpty()) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_vip_empty);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < items.size(); i++) {
            AssetImportBean.OrderItemBean item = items.get(i);
            if (item == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n\n");
            }
            appendImportedBadge(builder, item.imported, item.imported_label);
            appendVipBadge(builder, item.importable, item.importable_label);
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append("\n");
            }
            builder.append(String.format(
                    LanguageUtil.getString(activity, R.string.asset_import_preview_vip_item_template),
                    emptyToDash(item.order_no),
                    emptyToDash(item.pay_channel_name),
                    emptyToDash(item.vip_end_time),
                    emptyToDash(item.total_fee_yuan)));
            // An optional reason line follows the details after a single newline, so it stays
            // inside the same entry block.
            if (!TextUtils.isEmpty(item.import_reason)) {
                builder.append("\n");
                builder.append(String.format(
                        LanguageUtil.getString(activity, R.string.asset_import_preview_reason_prefix),
                        item.import_reason));
            }
        }
        if (builder.length() <= 0) {
            return LanguageUtil.getString(activity, R.string.asset_import_preview_vip_empty);
        }
        return builder;
    }

    /**
     * Only a confirm shows the wait dialog. This must run while currentAction still reads
     * ACTION_CONFIRM, which is why errorInfo, initInfo and onDestroy call it before resetting the
     * action.
     */
    private void dismissConfirmLoadingIfNeed() {
        if (currentAction == ACTION_CONFIRM) {
            WaitDialogUtils.dismissDialog();
        }
    }

    /**
     * Treats null and "" alike; whitespace-only text is returned unchanged.
     */
    private String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * A field holding only spaces yields "", which the callers treat as missing input.
     */
    private String getTrimText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * If the reply parses to no task, nothing changes and the status keeps its waiting text.
     * Otherwise the preview token is cleared, so another confirm needs a new preview. idempotent
     * == 1 selects the "already confirmed" message instead of the success message.
     */
    private void handleConfirm(String json) {
        AssetImportBean result = gson.fromJson(json, AssetImportBean.class);
        if (result == null || result.task == null) {
            return;
        }
        previewToken = "";
        confirmAvailable = false;
        updateConfirmButton(confirmAvailable);
        if (result.idempotent == 1) {
            statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_confirm_repeat));
        } else {
            statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_confirm_success));
        }
        summaryText.setText(buildTaskSummary(result.task));
        // Only positive ids are copied, so a zero or missing id leaves whatever the rollback field
        // already held.
        if (result.task.task_id > 0) {
            rollbackTaskIdEdit.setText(String.valueOf(result.task.task_id));
        }
    }

    /**
     * There are three outcomes. An unparseable reply restores only the default summary. An
     * already-imported credential disables confirm but still shows the summary, the lists and the
     * binding uid. Otherwise the preview token is stored and confirm is enabled when the summary
     * reports something to import.
     */
    private void handlePreview(String json) {
        AssetImportBean result = gson.fromJson(json, AssetImportBean.class);
        if (result == null) {
            summaryText.setText(LanguageUtil.getString(activity, R.string.asset_import_summary_default));
            return;
        }
        if (result.already_imported == 1) {
            previewToken = "";
            confirmAvailable = false;
            updateConfirmButton(confirmAvailable);
            statusText.setText(String.format(
                    LanguageUtil.getString(activity, R.string.asset_import_already_imported),
                    String.valueOf(result.binding_current_uid)));
            summaryText.setText(buildPreviewSummary(result));
            updatePreviewContents(result);
            if (result.task_id > 0) {
                rollbackTaskIdEdit.setText(String.valueOf(result.task_id));
            }
            return;
        }
        previewToken = result.preview_token == null ? "" : result.preview_token;
        // Both conditions are needed. Example: a token with every summary count at zero leaves
        // confirm disabled and shows the preview-empty status.
        confirmAvailable = hasImportableAsset(result.summary) && !TextUtils.isEmpty(previewToken);
        updateConfirmButton(confirmAvailable);
        if (confirmAvailable) {
            statusText.setText(String.format(
                    LanguageUtil.getString(activity, R.string.asset_import_preview_success_with_expire),
                    String.valueOf(result.expires_in)));
        } else {
            statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_preview_empty));
        }
        summaryText.setText(buildPreviewSummary(result));
        updatePreviewContents(result);
    }

    /**
     * Only updates the status and summary text. It leaves previewToken, confirm state and the
     * lists as they were.
     */
    private void handleRollback(String json) {
        AssetImportBean result = gson.fromJson(json, AssetImportBean.class);
        if (result == null || result.task == null) {
            return;
        }
        if (result.idempotent == 1) {
            statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_rollback_repeat));
        } else {
            statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_rollback_success));
        }
        summaryText.setText(buildTaskSummary(result.task));
    }

    /**
     * True when any of six summary counters is positive. Example: all zero except vip_order_count
     * = 1 gives true. vip_not_importable_count is not considered, and a null summary gives false.
     */
    private boolean hasImportableAsset(AssetImportBean.SummaryBean summary) {
        if (summary == null) {
            return false;
        }
        return summary.total_import_gold > 0
                || summary.total_import_silver > 0
                || summary.vip_days_total > 0
                || summary.recharge_order_count > 0
                || summary.gift_item_count > 0
                || summary.vip_order_count > 0;
    }

    // Rollback is only offered to the account with uid "1".
    private boolean isRollbackVisible() {
        return TextUtils.equals("1", UserUtils.getUID(activity));
    }

    /**
     * The scanner's answer arrives in onActivityResult under REQUEST_SCAN_QR.
     */
    private void openScanner() {
        startActivityForResult(new Intent(activity, AssetImportScanActivity.class), REQUEST_SCAN_QR);
    }

    /**
     * Pasting fills the field and starts the preview immediately, with no separate preview tap. An
     * empty clipboard only shows an error toast.
     */
    private void pasteTransferToken() {
        String clipboardText = readClipboardText();
        if (TextUtils.isEmpty(clipboardText)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_token_clipboard_empty));
            return;
        }
        String token = clipboardText.trim();
        transferTokenEdit.setText(token);
        transferTokenEdit.setSelection(token.length());
        requestPreviewWithToken(token);
    }

    /**
     * Reads only the first clip item. coerceToText turns non-text items into text where possible.
     * A missing service, an empty clip or any exception yields "".
     */
    private String readClipboardText() {
        String text = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0) != null) {
                    CharSequence content = clip.getItemAt(0).coerceToText(activity);
                    if (content != null) {
                        text = content.toString().trim();
                    }
                }
            }
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Needs the token from a prior preview. The wait dialog shown here is dismissed through
     * dismissConfirmLoadingIfNeed when the reply or error arrives.
     */
    private void requestConfirm() {
        if (TextUtils.isEmpty(previewToken)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_confirm_need_preview));
            return;
        }
        currentAction = ACTION_CONFIRM;
        setActionLoading(true);
        statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_confirm_waiting));
        WaitDialogUtils.showDialog(activity, 1,
                LanguageUtil.getString(activity, R.string.asset_import_confirm_loading_tip), false);
        ReaderParams params = new ReaderParams(activity);
        // Only the preview token is sent; the transfer token is not sent again at this step.
        params.putExtraParams("preview_token", previewToken);
        httpUtils.sendRequestRequestParams(activity, "/user/asset-import-confirm",
                params.generateParamsJson(), "prefer_error_msg", responseListener);
    }

    private void requestPreview() {
        requestPreviewWithToken(getTrimText(transferTokenEdit));
    }

    /**
     * Shared by the preview button, paste and scan. An empty token stops with a toast before any
     * state changes.
     */
    private void requestPreviewWithToken(String token) {
        if (TextUtils.isEmpty(token)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_credential_required));
            return;
        }
        // Keeps the visible field equal to the token being previewed. Paste and scan already set
        // it, so this only writes when the texts differ.
        if (!TextUtils.equals(token, getTrimText(transferTokenEdit))) {
            transferTokenEdit.setText(token);
            transferTokenEdit.setSelection(token.length());
        }
        // Clears the previous preview first, so the old token cannot be confirmed while the new
        // preview is pending, and the tab returns to recharge.
        resetPreviewState();
        currentAction = ACTION_PREVIEW;
        setActionLoading(true);
        statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_preview_waiting));
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("transfer_token", token);
        httpUtils.sendRequestRequestParams(activity, "/user/asset-import-preview",
                params.generateParamsJson(), "prefer_error_msg", responseListener);
    }

    /**
     * Checks visibility again because this path can be reached without the group being shown. The
     * task id is sent as the trimmed text, without numeric parsing.
     */
    private void requestRollback() {
        if (!isRollbackVisible()) {
            return;
        }
        String taskId = getTrimText(rollbackTaskIdEdit);
        if (TextUtils.isEmpty(taskId)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_rollback_need_task_id));
            return;
        }
        currentAction = ACTION_ROLLBACK;
        setActionLoading(true);
        statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_rollback_waiting));
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("task_id", taskId);
        httpUtils.sendRequestRequestParams(activity, "/user/asset-import-rollback",
                params.generateParamsJson(), "prefer_error_msg", responseListener);
    }

    /**
     * Opens the scanner at once when the camera permission is already granted; otherwise it asks
     * through XXPermissions.
     */
    private void requestScan() {
        if (XXPermissions.isGranted(activity, "android.permission.CAMERA")) {
            openScanner();
            return;
        }
        XXPermissions.with(activity).permission("android.permission.CAMERA").request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                MyToash.ToashError(activity,
                        LanguageUtil.getString(activity, R.string.asset_import_scan_permission_denied));
                // When never is true, the permission settings page is opened after the denial
                // toast.
                if (never) {
                    XXPermissions.startPermissionActivity(activity);
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only part of the request was granted; the scanner stays closed
                // and the denial toast is shown.
                if (all) {
                    openScanner();
                } else {
                    MyToash.ToashError(activity,
                            LanguageUtil.getString(activity, R.string.asset_import_scan_permission_denied));
                }
            }
        });
    }

    /**
     * All three tabs point to one default string, and the visible text is refreshed right away.
     */
    private void resetPreviewContents() {
        rechargePreviewContent = LanguageUtil.getString(activity, R.string.asset_import_preview_list_default);
        vipPreviewContent = rechargePreviewContent;
        giftPreviewContent = rechargePreviewContent;
        applyTabContent();
    }

    /**
     * Also clears confirmAvailable through updateConfirmButton. statusText is left for the caller
     * to set.
     */
    private void resetPreviewState() {
        previewToken = "";
        updateConfirmButton(false);
        summaryText.setText(LanguageUtil.getString(activity, R.string.asset_import_summary_default));
        resetPreviewContents();
        switchTab(TAB_RECHARGE);
    }

    /**
     * Checks known server message fragments in order and returns the first matching localized
     * message. Any other message is returned unchanged, and empty input gives "".
     */
    private String resolveFriendlyError(String originError) {
        if (TextUtils.isEmpty(originError)) {
            return "";
        }
        if (originError.contains("迁移凭证已过期")) {
            return LanguageUtil.getString(activity, R.string.asset_import_token_expired);
        }
        if (originError.contains("迁移凭证已被使用")) {
            return LanguageUtil.getString(activity, R.string.asset_import_token_used);
        }
        if (originError.contains("迁移凭证不存在") || originError.contains("迁移凭证无效")) {
            return LanguageUtil.getString(activity, R.string.asset_import_token_invalid);
        }
        if (originError.contains("请提供迁移凭证") || originError.contains("迁移凭证不能为空")) {
            return LanguageUtil.getString(activity, R.string.asset_import_token_required_tip);
        }
        return originError;
    }

    /**
     * Confirm is enabled only when not loading and when both confirmAvailable and previewToken are
     * set. Rollback is enabled only for the rollback user.
     */
    private void setActionLoading(boolean loading) {
        scanBtn.setEnabled(!loading);
        pasteBtn.setEnabled(!loading);
        previewBtn.setEnabled(!loading);
        confirmBtn.setEnabled(!loading && confirmAvailable && !TextUtils.isEmpty(previewToken));
        rollbackBtn.setEnabled(!loading && isRollbackVisible());
    }

    /**
     * Restyles all three tabs so exactly one looks selected, then shows that tab's content.
     * onThemeChanged calls it with the current tab just to repaint.
     */
    private void switchTab(int tab) {
        currentTab = tab;
        updateTabStyle(rechargeTabText, tab == TAB_RECHARGE);
        updateTabStyle(vipTabText, tab == TAB_VIP);
        updateTabStyle(giftTabText, tab == TAB_GIFT);
        applyTabContent();
    }

    /**
     * Enables the button directly, without checking whether a request is pending, so callers run
     * it after setActionLoading(false).
     */
    private void updateConfirmButton(boolean enabled) {
        confirmAvailable = enabled;
        confirmBtn.setEnabled(enabled);
    }

    /**
     * A response without items restores the default text on every tab.
     */
    private void updatePreviewContents(AssetImportBean result) {
        AssetImportBean.ItemsBean items = result.items;
        if (items == null) {
            resetPreviewContents();
            applyTabContent();
            return;
        }
        rechargePreviewContent = buildRechargePreviewContent(items.recharge_items);
        vipPreviewContent = buildVipPreviewContent(items.vip_items);
        giftPreviewContent = buildGiftPreviewContent(items.gift_items);
        applyTabContent();
    }

    /**
     * For any other user, the group is hidden and a leftover task id is cleared.
     */
    private void updateRollbackUI() {
        boolean rollbackVisible = isRollbackVisible();
        rollbackGroup.setVisibility(rollbackVisible ? View.VISIBLE : View.GONE);
        rollbackBtn.setEnabled(rollbackVisible);
        if (!rollbackVisible) {
            rollbackTaskIdEdit.setText("");
        }
    }

    /**
     * The selected tab is filled with the main colour and has white text. Unselected tabs keep a
     * main-colour outline over the theme background, with theme text colour.
     */
    private void updateTabStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setBackground(MyShape.setMyshapeStroke(activity, 18, 1,
                    ContextCompat.getColor(activity, R.color.main_color),
                    ContextCompat.getColor(activity, R.color.main_color)));
            textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            textView.setBackground(MyShape.setMyshapeStroke(activity, 18, 1,
                    ContextCompat.getColor(activity, R.color.main_color),
                    ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            textView.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        }
    }

    /**
     * Cleanup runs in a set order: dismiss the dialog while the action still reads confirm,
     * re-enable the buttons, then clear the action. "no_net" shows the no-network text. An empty
     * code leaves the waiting status in place.
     */
    @Override
    public void errorInfo(String ec) {
        super.errorInfo(ec);
        dismissConfirmLoadingIfNeed();
        setActionLoading(false);
        currentAction = ACTION_NONE;

        if (TextUtils.equals("no_net", ec)) {
            statusText.setText(LanguageUtil.getString(activity, R.string.splashactivity_nonet));
            return;
        }
        if (!TextUtils.isEmpty(ec)) {
            statusText.setText(resolveFriendlyError(ec));
        }
    }

    /**
     * Asks the base activity for the top bar and its title before returning the layout.
     */
    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.asset_import_title;
        return R.layout.activity_asset_import;
    }

    /**
     * Nothing is loaded on open; every request starts from a user action.
     */
    @Override
    public void initData() {

    }

    /**
     * Buttons are re-enabled before the handler runs. After a preview, this leaves confirm
     * disabled because resetPreviewState cleared it, and handlePreview then enables confirm only
     * if the new result allows it.
     */
    @Override
    public void initInfo(String data) {
        dismissConfirmLoadingIfNeed();
        setActionLoading(false);
        if (TextUtils.isEmpty(data)) {
            currentAction = ACTION_NONE;
            return;
        }
        // The action is copied and then reset, so the next request starts from ACTION_NONE. A
        // reply that arrives while no action is set is ignored.
        int action = currentAction;
        currentAction = ACTION_NONE;
        if (action == ACTION_PREVIEW) {
            handlePreview(data);
        } else if (action == ACTION_CONFIRM) {
            handleConfirm(data);
        } else if (action == ACTION_ROLLBACK) {
            handleRollback(data);
        }
    }

    /**
     * Sets the start state: rollback controls for the current user, confirm disabled, default
     * texts, and the recharge tab selected.
     */
    @Override
    public void initView() {
        updateRollbackUI();
        updateConfirmButton(false);
        statusText.setText(LanguageUtil.getString(activity, R.string.asset_import_status_default));
        summaryText.setText(LanguageUtil.getString(activity, R.string.asset_import_summary_default));
        resetPreviewContents();
        switchTab(TAB_RECHARGE);
    }

    /**
     * A cancelled scan or one with no data returns silently. A result without a token shows the
     * scan-failed toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN_QR) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String token = data.getStringExtra("scan_result_token");
                if (!TextUtils.isEmpty(token)) {
                    String trimmedToken = token.trim();
                    transferTokenEdit.setText(trimmedToken);
                    transferTokenEdit.setSelection(trimmedToken.length());
                    requestPreviewWithToken(trimmedToken);
                } else {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_scan_failed));
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.activity_asset_import_scan_btn, R.id.activity_asset_import_paste_btn, R.id.activity_asset_import_preview_btn,
            R.id.activity_asset_import_confirm_btn, R.id.activity_asset_import_rollback_btn, R.id.activity_asset_import_tab_recharge,
            R.id.activity_asset_import_tab_vip, R.id.activity_asset_import_tab_gift})
    public void onClick(View view) {
        // Every click, tab switches included, is dropped when LoginUtils.goToLogin returns false.
        if (!LoginUtils.goToLogin(activity))
            return;

        switch (view.getId()) {
            case R.id.activity_asset_import_confirm_btn:
                requestConfirm();
                break;
            case R.id.activity_asset_import_paste_btn:
                pasteTransferToken();
                break;
            case R.id.activity_asset_import_preview_btn:
                requestPreview();
                break;
            case R.id.activity_asset_import_rollback_btn:
                requestRollback();
                break;
            case R.id.activity_asset_import_scan_btn:
                requestScan();
                break;
            case R.id.activity_asset_import_tab_recharge:
                switchTab(TAB_RECHARGE);
                break;
            case R.id.activity_asset_import_tab_vip:
                switchTab(TAB_VIP);
                break;
            case R.id.activity_asset_import_tab_gift:
                switchTab(TAB_GIFT);
                break;

            default:
                break;
        }
    }

    /**
     * If a confirm is still pending when the screen closes, its wait dialog is dismissed here.
     */
    @Override
    protected void onDestroy() {
        dismissConfirmLoadingIfNeed();
        super.onDestroy();
    }

    /**
     * Reapplies theme colours to the fixed views, refreshes rollback visibility and repaints the
     * tabs without changing the selection.
     */
    @Override
    public void onThemeChanged() {
        activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(activity, !SystemUtil.isAppDarkMode(activity));
        refreshThemeViews(activity);

        layout.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));
        statusText.setTextColor(ContextCompat.getColor(activity, R.color.gray_9));
        summaryText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        previewContentText.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        updateRollbackUI();
        switchTab(currentTab);
    }
}
