/*
 * Mutable holder of notification settings: content text and intent, visible and invisible actions,
 * priority, grouping flags, extras, people and a style. Fields are public and are set directly.
 * truncateText is a static helper that caps text at MAX_CHARSEQUENCE_LENGTH characters. setStyle
 * keeps the builder and its style linked by registering the builder as the style's listener.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds the settings used to build a notification.
 */
public final class NotificationBuilder
{
	/** Maximum CharSequence length for various Notification fields. */
    public final static int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;
    
    public Context context;
	
    public ArrayList<NotificationAction> actions;
    
    public ArrayList<NotificationAction> invisibleActions;
    
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    
    public int priority;
    
    public ListenerHolder style;
    
    public boolean groupSummary;
    public boolean showWhen;
    public boolean flagged;
    
    public String groupKey;
    
    /**
     * Null passes through as null. Text longer than the limit is cut to its first 5120 characters:
     * a 6000-character string keeps characters 0 to 5119, and a 5120-character string is returned
     * as is.
     */
    public static CharSequence truncateText(CharSequence text) {
        if (text == null) return text;
        return text.length() > MAX_CHARSEQUENCE_LENGTH
                ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH)
                : text;
    }
    
    public Bundle extras;
    
    public Notification notification;
    
    @Deprecated
    public ArrayList<String> peopleList;
    public ArrayList<PersonCompat> people;
    
    /**
     * Sets the style object and attaches this builder to it.
     */
    public final void setStyle(ListenerHolder eosNotification$Style) {
        // The identity check means that setting the same style again does not register the
        // listener a second time. Passing null clears the style without touching the old one,
        // which keeps this builder as its listener.
        if (style != eosNotification$Style) {
            style = eosNotification$Style;
            if (style != null) {
                style.setListener(this);
            }
        }
    }

}
