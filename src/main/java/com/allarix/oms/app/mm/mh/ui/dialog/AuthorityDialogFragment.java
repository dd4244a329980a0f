/*
 * Shows a centered dialog with a title and a body whose two bracketed titles are tappable, colored
 * links, and reports the user's choice through an OkCommit callback. initContentView supplies the
 * layout, initView sizes the panel and gives it rounded corners, and initData builds the body
 * text. The flag set through setflag before initData chooses which body text is used. Each button
 * calls the matching callback method, if there is one, and then dismisses the dialog.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.PublicCallBackSpan;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

/**
 * 授权dialog
 */
@SuppressLint("NonConstantResourceId")
public class AuthorityDialogFragment extends BaseDialogFragment {
    @BindView(R.id.dialog_authority_layout)
    LinearLayout authorityLayout;
    @BindView(R.id.dialog_authority_title)
    TextView authorityTitle;
    @BindView(R.id.dialog_authority_content)
    TextView authorityContent;
    /**
     * Stays null when the no-argument constructor is used, so a button press then only dismisses
     * the dialog.
     */
    private OkCommit okCommit;
    private String content;
    /**
     * Read only in initData, so setflag must come before it. 2 selects the "again" text; any other
     * value, including the default 0, selects the v2 text.
     */
    private int flag;

    @OnClick({R.id.dialog_authority_cancel, R.id.dialog_authority_ok})
    public void authorityClick(View view) {
        // Both ids fall through to dismissAllowingStateLoss, which dismisses even if the
        // fragment's state was already saved.
        switch (view.getId()) {
            case R.id.dialog_authority_ok:
                if (okCommit != null) okCommit.success();
                break;
            case R.id.dialog_authority_cancel:
                if (okCommit != null) okCommit.fail();
                break;
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * The json argument is ignored.
     */
    @Override
    public void initInfo(String json) {
    }

    @Override
    public void initData() {
        authorityTitle.setText(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_tips));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String name = LanguageUtil.getString(activity, R.string.appName);
        if (flag == 2) {
            // Both %s placeholders receive the app name.
            content = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content_again), name, name);
        } else {
            content = String.format(LanguageUtil.getString(activity, R.string.AboutActivity_user_private_content_v2), name, name);
        }
        spannableStringBuilder.append(content);
        // span3 goes on the first bracketed title and span2 on the last, so the order of these two
        // numbers decides which link each title gets.
        PublicCallBackSpan span2 = new PublicCallBackSpan(activity, 1, false);
        PublicCallBackSpan span3 = new PublicCallBackSpan(activity, 2, false);

        // The end offsets add 1 so that the closing "》" is included. For "ab《X》c《Y》" this gives
        // one=2, two=5, three=6 and four=9. With a single pair, both ranges match. The text must
        // contain the brackets: with none, one is -1 and setSpan rejects the range.
        int one = content.indexOf("《");
        int two = content.indexOf("》") + 1;
        int three = content.lastIndexOf("《");
        int four = content.lastIndexOf("》") + 1;
        spannableStringBuilder.setSpan(span3, one, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, three, four, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), one, two, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 153, 102)), three, four, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        authorityContent.setMovementMethod(LinkMovementMethod.getInstance());//只有设置这个才能响应
        // A transparent highlight hides the colored flash a tapped link would otherwise show.
        authorityContent.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
        authorityContent.setText(spannableStringBuilder);
    }

    @Override
    public void initView() {
        // The panel width is the screen width less 50dp. For example, if 50dp converts to 150px on
        // a 1080px-wide screen, the width is 930px.
        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 50);
        ViewGroup.LayoutParams l = authorityLayout.getLayoutParams();
        l.width = width;
        authorityLayout.setLayoutParams(l);
        // White rounded background with a 10dp corner radius.
        authorityLayout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
    }

    @Override
    public int initContentView() {
        return R.layout.diaolog_privte;
    }

    public interface OkCommit {
        void success();

        void fail();
    }

    public AuthorityDialogFragment() {
    }

    public void setflag(int flag) {
        this.flag = flag;
    }

    /**
     * Not cancelable, so back presses and outside touches do not close it. Only the two buttons
     * do.
     */
    public AuthorityDialogFragment(FragmentActivity mContext, OkCommit okCommit) {
        super(Gravity.CENTER, mContext);
        this.setCancelable(false);
        this.okCommit = okCommit;
    }
}
