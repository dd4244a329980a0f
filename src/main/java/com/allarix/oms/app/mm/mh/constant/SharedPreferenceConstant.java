/*
 * Holds preference key strings shared by readers and writers; Constant reads TEEN_STATE in
 * isCheck_status and USE_VIP, and IS_OPEN_DANMU in isIsComicDanmu.
 */
package com.allarix.oms.app.mm.mh.constant;

/**
 * 这个类 用来存放，所有SharedPreference key值变量
 */

public class SharedPreferenceConstant {

    public static final String firstStarUp = "isfirst";
    public static final String CLEANUP_TEMP_IMAGES = "cleanupTempImages"; //临时图片清理
    /**
     * When stored true, Constant reports check status and hides VIP.
     */
    public static final String TEEN_STATE = "teen_state"; // 青少年状态

    public static final String TEEN_PWD = "teen_pwd"; // 青少年密码

    public static final String TEEN_DIALOG_AT = "teen_dialog_at"; // 青少年弹窗时间

    public static final String KEY_TODAY_TOTAL_USAGE = "key_today_total_usage"; // 青少年使用时间

    public static final String KEY_LAST_PAUSE_TIME = "key_last_pause_time"; // 青少年正在使用的页面

    public static final String TEEN_INDULGE_LOCK = "teen_indulge_lock"; // 沉迷弹窗锁

    public static final String IS_OPEN_DANMU = "is_open_danmu"; // 是否开启弹幕

}
