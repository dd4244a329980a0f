package com.allarix.oms.app.mm.mh.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;

/**
 * A tappable agreement link (《...》 or 【...】) that opens the matching page of the app's server
 * in WebViewActivity. Types: 1 and 5 user agreement, 2 privacy policy, 3/4/7 the other
 * agreements the recharge page links. The page title is the linked text without its brackets.
 */
public class PublicCallBackSpan extends ClickableSpan {

    /**
     * Built once when the class loads, from the base URL at that moment. onClick builds its URL
     * fresh on every tap.
     */
    public static final String PRIVACY = getAgreementUrl(2);
    public static final String USER = getAgreementUrl(1);

    private final Activity activity;
    private final int type;
    private final boolean underline;

    public PublicCallBackSpan(Activity activity, int type, boolean underline) {
        this.activity = activity;
        this.type = type;
        this.underline = underline;
    }

    private static String getAgreementUrl(int type) {
        // Type 5 is sent to the server as 1, so both types open the user agreement.
        return Constant.getBaseUrl() + "/site/agreement?type=" + (type == 5 ? 1 : type);
    }

    @Override
    public void onClick(@NonNull View widget) {
        String title = "";
        // The title stays empty when the widget is not a TextView holding spanned text.
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) widget).getText();
            // Uses this span's own range, so each link titles its page with its own words. For
            // example, 《User Agreement》 gives "User Agreement".
            title = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString()
                    .replaceAll("[《》【】]", "");
        }
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("url", getAgreementUrl(type))
                .putExtra("title", title));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the link colour and underline, and the underline is then set by the flag.
        super.updateDrawState(ds);
        ds.setUnderlineText(underline);
    }
}
