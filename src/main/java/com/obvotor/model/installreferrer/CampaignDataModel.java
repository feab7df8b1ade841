/*
 * Carries campaign attribution values as plain strings: the five UTM fields (source, medium,
 * campaign, term, content), plus click, device, goal and user email identifiers. Each field has
 * one getter and one setter that store and return the value unchanged, with no validation,
 * trimming or defaults.
 */
package com.obvotor.model.installreferrer;

import com.obvotor.model.po.BasePO;

/**
 * Extends BasePO and adds only fields and accessors; the snake_case field names match the accessor
 * suffixes exactly, so renaming a field means renaming its getter and setter to keep them in step.
 */
public class CampaignDataModel extends BasePO {
    /**
     * Every field starts as null and stays null until its setter runs; no getter substitutes a
     * fallback value, so callers must handle null for any field that was never set.
     */
    private String android_id;
    private String click_id;
    private String custom_device_id;
    private String gaid;
    private String sign_up_goal_id;
    private String user_email_id;
    private String utm_campaign;
    private String utm_content;
    private String utm_medium;
    private String utm_source;
    private String utm_term;

    public String getAndroid_id() {
        return this.android_id;
    }

    public String getClick_id() {
        return this.click_id;
    }

    public String getCustom_device_id() {
        return this.custom_device_id;
    }

    public String getGaid() {
        return this.gaid;
    }

    public String getSign_up_goal_id() {
        return this.sign_up_goal_id;
    }

    public String getUser_email_id() {
        return this.user_email_id;
    }

    public String getUtm_campaign() {
        return this.utm_campaign;
    }

    public String getUtm_content() {
        return this.utm_content;
    }

    public String getUtm_medium() {
        return this.utm_medium;
    }

    public String getUtm_source() {
        return this.utm_source;
    }

    public String getUtm_term() {
        return this.utm_term;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    public void setCustom_device_id(String custom_device_id) {
        this.custom_device_id = custom_device_id;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setSign_up_goal_id(String sign_up_goal_id) {
        this.sign_up_goal_id = sign_up_goal_id;
    }

    public void setUser_email_id(String user_email_id) {
        this.user_email_id = user_email_id;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }
}
