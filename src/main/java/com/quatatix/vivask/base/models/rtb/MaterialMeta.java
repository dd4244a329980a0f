package com.quatatix.vivask.base.models.rtb;

/**
 * The creative of an ad unit: its kind, template and how its page is themed.
 */
public class MaterialMeta {

    /**
     * BaseAdUnit reads creative_type and template_type from here. Its getters give 0 when a unit
     * has no material.
     */
    public final int creative_type;
    public final int template_id;
    public final int template_type;
    public final int theme_data;
    /**
     * NativeAdDataWrapper passes title and description on as the native ad's text.
     */
    public final String title;
    public final String description;

    public MaterialMeta(int creativeType, int templateId, int templateType, int themeData, String title, String description) {
        this.creative_type = creativeType;
        this.template_id = templateId;
        this.template_type = templateType;
        this.theme_data = themeData;
        this.title = title;
        this.description = description;
    }
}
