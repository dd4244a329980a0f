package com.allarix.oms.app.mm.mh.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 签到文案：文字中的数字（天数、金币）用主色突出；type 1、4 为标题，数字再放大
 */
public class MyTextView extends AppCompatTextView {

    /**
     * Only digit runs: in "1.5" the dot stays plain, giving two spans.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyText(Activity activity, String text, int type) {
        // Null or empty text clears the view.
        if (TextUtils.isEmpty(text)) {
            setText("");
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(activity, R.color.main_color);
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Types 1 and 4 also get 1.3 times the size: 14sp text gives about 18.2sp digits.
            if (type == 1 || type == 4) {
                spannable.setSpan(new RelativeSizeSpan(1.3f), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }
}
