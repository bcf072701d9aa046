package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.IconDrawable;

/**
 * The app's text view; its typeface comes from the layout or the theme.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int iconColorRes;

    /** Shows an icon-font glyph (an rcicons string) after the text, in the icon colour; null removes it. */
    public void setIconText(Context context, String icon) {
        IconDrawable drawable = null;
        if (icon != null) {
            drawable = new IconDrawable(context, icon, Typeface.createFromAsset(context.getAssets(), "fonts/rc-icons-solid.ttf"));
            drawable.size = Math.round(getTextSize());
            drawable.paint.setColor(getCurrentTextColor());
            if (iconColorRes != 0) {
                drawable.setColorResource(iconColorRes);
            }
        }
        setFontIcon(drawable);
    }

    /** The colour of the icon that setIconText shows (a colour resource); the text keeps its own. */
    public void setIconColor(int colorRes, Context context) {
        iconColorRes = colorRes;
        Drawable icon = getCompoundDrawablesRelative()[2];
        if (icon instanceof IconDrawable) {
            ((IconDrawable) icon).setColorResource(colorRes);
        }
    }

    /** Shows an icon drawable after the text; null removes it. */
    public void setFontIcon(Drawable icon) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }
}
