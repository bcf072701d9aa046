package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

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

    /** Shows an icon-font glyph (an rcicons string) as the text. */
    public void setIconText(Context context, String icon) {
        setText(icon);
    }

    public void setIconColor(int colorRes, Context context) {
        setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** Shows an icon drawable after the text; null removes it. */
    public void setFontIcon(Drawable icon) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }
}
