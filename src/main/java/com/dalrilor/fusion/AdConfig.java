/*
 * Holds an immutable set of ad slot options that the nested builder assembles. The private
 * constructor copies each builder field into a field of the same type under a different name.
 * Permission checks and several getters delegate to an optional AdPolicy. When no policy is set,
 * every permission check returns true, the string getters return an empty string and the template
 * is null. Colour lookups read the colors map by key, and the view type values collapse to 0 or 1
 * depending on the policy's view setting.
 */
package com.dalrilor.fusion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdConfig {

    private final String slotId;
    private final int priority;
    private final AdPolicy adPolicy;
    private final boolean muted;
    private final boolean skippable;
    private final boolean visible;
    private final List currencies;

    private final UiModel uiModel;

    private final Map extras;
    private final String label;
    private final String sessionId;
    private final String sourceName;
    private final Map colors;


    /**
     * Copies each builder field by reference, so the currencies list and the extras and colors
     * maps are the builder's own objects. Note the pairings: builder.autoPlay becomes muted,
     * builder.maxCount becomes priority and builder.token becomes label.
     */
    private AdConfig(AdConfigBuilder builder) {
        slotId = builder.adId;
        sessionId = builder.appKey;
        muted = builder.autoPlay;
        skippable = builder.closable;
        sourceName = builder.platform;
        currencies = builder.currencies;
        priority = builder.maxCount;
        visible = builder.visible;
        adPolicy = builder.adSettings;
        uiModel = builder.uiModel;
        extras = builder.extras;
        label = builder.token;
        colors = builder.colors;
    }

    /**
     * 判断是否允许加载，未设置策略时允许
     */
    private boolean isLoadAllowed() {
        return adPolicy == null || adPolicy.isLoadAllowed();
    }

    /**
     * 判断是否允许展示，未设置策略时允许
     */
    private boolean isShowAllowed() {
        return adPolicy == null || adPolicy.isShowAllowed();
    }

    /**
     * 判断是否允许缓存，未设置策略时允许
     */
    public boolean isCacheAllowed() {
        return adPolicy == null || adPolicy.isCacheAllowed();
    }

    /**
     * 判断是否允许下载，未设置策略时允许
     */
    public boolean isDownloadAllowed() {
        return adPolicy == null || adPolicy.isDownloadAllowed();
    }

    /**
     * 加载与展示均允许时返回 true
     */
    public boolean isAdAllowed() {
        // Both checks must pass, so a policy that allows loading but not showing yields false.
        return isLoadAllowed() && isShowAllowed();
    }

    public String getSlotId() {
        return slotId;
    }

    public int getPlayerType() {
        // Only a view setting type of exactly 1 maps to 1. Any other type, such as 2, and a
        // missing policy give 0. getDisplayMode and getViewType use the same test.
        if(adPolicy != null && adPolicy.getViewSetting().getType() == 1){
            return 1;
        }
        return 0;
    }

    public int getDisplayMode() {
        if(adPolicy != null && adPolicy.getViewSetting().getType() == 1){
            return 1;
        }
        return 0;
    }

    public int getPriority() {
        return priority;
    }

    public List getCurrencies() {
        return currencies;
    }

    public String getAppName() {

        if (adPolicy != null){
            return adPolicy.getAppName();
        }else {
            return "";
        }

    }

    public String getPackageName(){

        if (adPolicy != null){
            return adPolicy.getPackageName();
        }else {
            return "";
        }
    }

    public AdTemplate getTemplate(){
        if (adPolicy != null){
            return adPolicy.getTemplate();
        }else {
            return null;
        }
    }

    public String getLandingUrl(){
        if (adPolicy != null){
            return adPolicy.getLandingUrl();
        }else {
            return "";
        }
    }

    public String getDescription(){
        if (adPolicy != null){
            return adPolicy.getDescription();
        }else {
            return "";
        }
    }

    public String getDarkColor() {
        if (colors != null){
            // A map without the darkColor key yields null, not the empty string returned when
            // colors itself is null. A non-String value stored under the key fails the cast.
            return (String) colors.get("darkColor");
        }else{
            return "";
        }
    }

    public Map getExtras() {
        return extras;
    }

    public int getViewType() {
        if(adPolicy != null && adPolicy.getViewSetting().getType() == 1){
            return 1;
        }
        return 0;
    }

    public String getLightColor() {
        if (colors != null){
            return (String) colors.get("lightColor");
        }else{
            return "";
        }
    }

    public Map getColors() {
        return colors;
    }

    public String getLabel() {
        return label;
    }

    public UiModel getUiModel() {
        return uiModel;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * 判断策略是否有效，未设置策略时视为有效
     */
    public boolean isPolicyEnabled() {
        return adPolicy == null || adPolicy.isEnabled();
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public static class AdConfigBuilder{

        /**
         * Defaults stand unless changed, and only skippable, extras and policy have setters. So
         * maxCount stays 1, uiModel stays light, visible and autoPlay stay false, and colors,
         * token, appKey and platform stay null through build.
         */
        private int maxCount = 1;
        private boolean autoPlay;
        private boolean closable;
        private boolean visible;
        private String appKey;
        private String token;
        private AdPolicy adSettings;
        private UiModel uiModel = UiModel.UI_MODEL_LIGHT;
        private final List currencies;
        private Map extras;
        private Map colors;
        private final String adId;
        private String platform;


        public AdConfigBuilder(String adId) {
            // Every builder starts with CNY as its single currency, and no setter changes the
            // list.
            currencies = new ArrayList<>();
            currencies.add("CNY");
            this.adId = adId;
        }

        public AdConfigBuilder setSkippable(boolean skippable){
            this.closable = skippable;
            return this;
        }

        public AdConfigBuilder setExtras(Map extras){
            this.extras = extras;
            return this;
        }

        public AdConfigBuilder setPolicy(AdPolicy adSettings){
            this.adSettings = adSettings;
            return this;
        }

        /**
         * Each call makes a new config that shares this builder's list and maps. Building twice
         * therefore gives two configs holding the same currencies list object.
         */
        public AdConfig build(){
            return new AdConfig(this);
        }
    }

}
