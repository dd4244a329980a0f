package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.model.AudioPronunciationBean;
import com.allarix.oms.app.mm.mh.model.AudioSpeedBean;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by screens.
 */
public class PublicStaticMethod {

    /**
     * The listening speeds; each id is the rate ("1.0" normal).
     */
    public static List<AudioSpeedBean> getAudioSpeedDate(Context context) {
        List<AudioSpeedBean> list = new ArrayList<>();
        // The label is the rate plus "x", so "0.75" shows as "0.75x"; the list keeps this order.
        for (String rate : new String[]{"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"}) {
            list.add(new AudioSpeedBean(rate + "x", rate));
        }
        return list;
    }

    /**
     * The read-aloud voices; each id is the pitch the speech engine speaks in ("1.0" its own).
     */
    public static List<AudioPronunciationBean> getPronunciationDate(Context context) {
        List<AudioPronunciationBean> list = new ArrayList<>();
        // The id is a pitch held as a string: "1.4" speaks higher and "0.7" lower than "1.0".
        list.add(new AudioPronunciationBean(LanguageUtil.getString(context, R.string.audio_voice_standard), "1.0"));
        list.add(new AudioPronunciationBean(LanguageUtil.getString(context, R.string.audio_voice_bright), "1.4"));
        list.add(new AudioPronunciationBean(LanguageUtil.getString(context, R.string.audio_voice_deep), "0.7"));
        return list;
    }

    /**
     * The reader's bottom banner for a page style: the placeholder image shown until an ad comes,
     * and the banner's background colour.
     */
    public static int[] getBannerImageBg(PageStyle pageStyle) {
        // Only NIGHT and BG_7 get the dark placeholder; every other style gets the white one.
        boolean dark = pageStyle == PageStyle.NIGHT || pageStyle == PageStyle.BG_7;
        // Index 0 is the image resource and index 1 the colour; callers read them by position.
        return new int[]{dark ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_ad_white_bg, pageStyle.getBgColor()};
    }
}
