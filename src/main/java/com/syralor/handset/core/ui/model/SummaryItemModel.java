/*
 * Holds the display data for one summary row: a leading drawable, primary text with an optional
 * icon and colors, secondary text, and an action icon with its color. The one constructor sets
 * every field, and the getters return the fields as they are.
 */
package com.syralor.handset.core.ui.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public final class SummaryItemModel {
    /**
     * The Integer.MIN_VALUE initializers are always overwritten by the constructor; the value is
     * stored only if a caller passes it.
     */
    public int iconRes = Integer.MIN_VALUE;
    public CharSequence primaryText;
    public String primaryIcon;
    public int primaryIconColor = Integer.MIN_VALUE;
    public int primaryTextColor = Integer.MIN_VALUE;
    public String secondaryText;
    public String actionIcon;
    public int actionIconColor = Integer.MIN_VALUE;

    public SummaryItemModel(@DrawableRes int iconRes, CharSequence primaryText, String primaryIcon,
                            @ColorRes int primaryIconColor, @ColorRes int primaryTextColor,
                            @NonNull String secondaryText,
                            String actionIcon,
                            int actionIconColor) {
        this.iconRes = iconRes;
        this.primaryText = primaryText;
        this.primaryIcon = primaryIcon;
        this.primaryIconColor = primaryIconColor;
        this.primaryTextColor = primaryTextColor;
        this.secondaryText = secondaryText;
        this.actionIcon = actionIcon;
        this.actionIconColor = actionIconColor;
    }

    /**
     * The getter marks the action icon color as a color resource, although the constructor
     * parameter carries no such annotation.
     */
    @ColorRes
    public int getActionIconColor() {
        return this.actionIconColor;
    }

    public String getActionIcon() {
        return this.actionIcon;
    }

    @DrawableRes
    public int getIconRes() { return iconRes; }

    public String getPrimaryIcon() {
        return primaryIcon;
    }

    @ColorRes
    public int getPrimaryIconColor() {
        return primaryIconColor;
    }

    public CharSequence getPrimaryText() {
        return primaryText;
    }

    @ColorRes
    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryText() {
        return secondaryText;
    }
}
