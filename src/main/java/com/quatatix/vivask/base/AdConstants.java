/*
 * Holds constants shared by the rest of the SDK: Base64-encoded strings, endpoint hosts and paths,
 * key names, status codes and flags. Only the static block does work at class initialization,
 * assigning DEFAULT_FLAG. Every primitive or String field set from a literal is a compile-time
 * constant that callers get inlined.
 */
package com.quatatix.vivask.base;

/**
 * Final, with only static members, so it cannot be subclassed.
 */
public final class AdConstants {
   /**
    * These ten values are Base64 text, and callers must decode them before use.
    */
   public static final String ENCODED_FIRST = "c2V0SmF2YVNjcmlwdEVuYWJsZWQ=";
   public static final String ENCODED_SECOND = "c2V0QWxsb3dGaWxlQWNjZXNz";
   public static final String ENCODED_THIRD = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfUkVNT1ZFRA==";
   public static final String ENCODED_FOURTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfQURERUQ=";
   public static final String ENCODED_FIFTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlBBQ0tBR0VfUkVQTEFDRUQ=";
   public static final String ENCODED_SIXTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLklOU1RBTExfUEFDS0FHRQ==";
   public static final String ENCODED_SEVENTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLklOU1RBTExfRkFJTFVSRQ==";
   public static final String ENCODED_EIGHTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlNDUkVFTl9PTg==";
   public static final String ENCODED_NINTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlNDUkVFTl9PRkY=";
   public static final String ENCODED_TENTH = "YW5kcm9pZC5pbnRlbnQuYWN0aW9uLlVTRVJfUFJFU0VOVA==";
   public static final String RATIO_KEY = "ratio";
   public static final String FILE_SCHEME = "file";
   public static final boolean IS_ENABLED = true;
   /**
    * STATUS_NONE and STATUS_READY skip the value 1, so code comparing against them should not
    * assume a contiguous range of statuses.
    */
   public static final int STATUS_NONE = 0;
   public static final int STATUS_READY = 2;
   public static final String AD_UNIT_KEY = "AD_UNIT_KEY";
   /**
    * SDK_VERSION and SDK_ID are held as strings, so they are sent or compared as text rather than
    * parsed as numbers.
    */
   public static final String SDK_VERSION = "4.25.21";
   public static final String SDK_ID = "1000";
   /**
    * None of these endpoints carries a scheme, so whoever builds a request from them must prepend
    * one.
    */
   public static final String CONFIG_URL = "adservice.adplatform.example/s/config";
   public static final String DEBUG_FEEDBACK_URL = "adxtool.adplatform.example/debug/feedback";
   public static final String DC_LOG_URL = "dc.adplatform.example/log";
   public static final String AD_V4_URL = "adservice.adplatform.example/ad/v4";
   public static final String HB_AD_URL = "adservice.adplatform.example/hb/v2/ad";
   public static final String EXT_CONFIG_URL = "adservice.adplatform.example/extconfig";
   public static final String TBSASV_AD_URL = "tbsasv.adplatform.example/ad/v4";
   public static final String TBSASV_HB_AD_URL = "tbsasv.adplatform.example/hb/v2/ad";
   public static final String ETOOLADS_CONFIG_URL = "c.configsite.example/s/config";
   public static final String SOURCE_KEY = "source";
   public static final String EXT_KEY = "ext";
   public static final String APP_NAME_KEY = "app_name";
   public static final String WIND_KEY = "wind";
   public static final String PACKAGE_NAME_KEY = "package_name";
   public static final String INSTALL_KEY = "install";
   public static final String UPDATE_KEY = "update";
   public static final String APP_VERSION_KEY = "app_version";
   public static final String SOURCE_TYPE_KEY = "source_type";
   public static final String ALLOW_INSTALL_KEY = "allow_install";
   public static final String SCREEN_LOCK_AD_KEY = "enablescreenlockdisplayad";
   public static final String KEEP_ON_KEY = "enablekeepon";
   public static final Boolean FALSE_FLAG = false;
   /**
    * This boxed Boolean has no initializer, so it is not a compile-time constant and its value is
    * read at runtime rather than inlined.
    */
   public static final Boolean DEFAULT_FLAG;
   public static final int STATE_ONE = 1;
   public static final String LAST_DAY_KEY = "last_day";
   public static final String CAN_OPEN_LAST_DAY_KEY = "canOpen_last_day";
   public static final String READY_FILTERS_KEY = "ready_filters";
   public static final String REQUESTED_ORIENTATION_KEY = "REQUESTED_ORIENTATION";
   public static final String HALF_INTERSTITIAL_KEY = "isHalfInterstitial";
   public static final String CONF_URL_KEY = "sigdemo_conf_url";
   public static final int RESPONSE_CODE_202 = 202;
   public static final int CODE_159 = 159;
   
   static {
      // Runs once when the class is initialized, leaving DEFAULT_FLAG referring to the same
      // Boolean as FALSE_FLAG, which is false.
      DEFAULT_FLAG = FALSE_FLAG;
   }
}
