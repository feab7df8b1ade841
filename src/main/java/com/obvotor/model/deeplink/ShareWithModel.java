/*
 * Holds the label, icon and ResolveInfo entry for one target app as a mutable holder, with plain
 * getters and setters and no checks.
 */
package com.obvotor.model.deeplink;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareWithModel {
    private String name;
    private Drawable icon;
    private ResolveInfo intentInfo;

    /**
     * Stores the three references as given; nothing here rejects null for any of them.
     */
    public ShareWithModel(String name, Drawable icon, ResolveInfo intentInfo) {
        this.name = name;
        this.icon = icon;
        this.intentInfo = intentInfo;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ResolveInfo getIntentInfo() {
        return intentInfo;
    }

    public String getName() {
        return name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIntentInfo(ResolveInfo intentInfo) {
        this.intentInfo = intentInfo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
