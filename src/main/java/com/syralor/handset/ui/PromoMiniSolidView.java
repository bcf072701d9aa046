/*
 * A TextView whose background drawable and text colour come from one of four promo colours plus a
 * left or right side variant. applyAttributes reads both values from the PromoBanner styleable and
 * passes them to applyStyle, which stores them as the current style. setPromoStyle changes only
 * the colour and reuses the stored side, which defaults to LEFT.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralor.handset.R;


/**
 * View to handle the different styles of promotional text.
 */
public class PromoMiniSolidView extends TextView
{
    /**
     * Hold the last style passed to applyStyle; these initial values are not applied until
     * applyStyle runs.
     */
    public PromoColor currentColor = PromoColor.RED;
    public PromoSide  currentSide  = PromoSide.LEFT; // left is default

    /**
     * Built without attributes, the view keeps plain TextView styling until applyStyle or
     * setPromoStyle is called.
     */
    public PromoMiniSolidView(Context context)
    {
        super(context);
    }

    public PromoMiniSolidView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public PromoMiniSolidView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    public void applyAttributes(final AttributeSet attrs)
    {
        if (attrs != null)
        {
            // Reuses the PromoBanner styleable: index 5 is the colour and index 1 the side, each
            // indexed into this class's own enums.
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.PromoBanner);

            currentColor = PromoColor.RED; // default
            if (attr.hasValue(5))
            {
                // Values outside 0..3 keep RED, e.g. 3 gives YELLOW but 4 stays RED.
                final int enumIndex = attr.getInt(5, 1);
                if (enumIndex >= 0 && enumIndex < PromoColor.values().length)
                {
                    currentColor = PromoColor.values()[enumIndex];
                }
            }

            currentSide = PromoSide.LEFT; // left is default
            if (attr.hasValue(1))
            {
                // Side 0 is LEFT and 1 RIGHT; any other value keeps LEFT.
                final int enumIndex = attr.getInt(1, 1);
                if (enumIndex >= 0 && enumIndex < PromoSide.values().length)
                {
                    currentSide = PromoSide.values()[enumIndex];
                }
            }

            applyStyle(currentColor, currentSide);

            attr.recycle();
        }
    }

    public void setPromoStyle(final PromoColor promoColor)
    {
        applyStyle(promoColor, currentSide);
    }

    public void applyStyle(final PromoColor promoColor, final PromoSide promoSide)
    {
        this.currentColor = promoColor;
        this.currentSide = promoSide;

        int background = R.drawable.promo_bg_blue_right; // default
        int textColor = R.color.rc_blue_promo_dark;

        // The default label shares RED's branch, so a colour not listed falls back to the red
        // drawables.
        switch (promoColor)
        {
            default:
            case RED:
                background = currentSide == PromoSide.RIGHT ? R.drawable.promo_bg_red_right : R.drawable.promo_bg_red_left;
                textColor = R.color.rc_red_promo_dark;
                break;
            case BLUE:
                background = currentSide == PromoSide.RIGHT ? R.drawable.promo_bg_blue_right : R.drawable.promo_bg_blue_left;
                textColor = R.color.rc_blue_promo_dark;
                break;
            case GREEN:
                background = currentSide == PromoSide.RIGHT ? R.drawable.promo_bg_green_right : R.drawable.promo_bg_green_left;
                textColor = R.color.rc_green_promo_dark;
                break;
            case YELLOW:
                background = currentSide == PromoSide.RIGHT ? R.drawable.promo_bg_yellow_right : R.drawable.promo_bg_yellow_left;
                textColor = R.color.grey_medium;
                break;
        }

        setTextColor(getResources().getColor(textColor));

        // setBackgroundResource can replace the view's padding with the drawable's own, so the
        // padding is saved first and restored afterwards.
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int paddingLeft = getPaddingLeft();
        setBackgroundResource(background);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    // this defines the color & style that will be applied to the background, to choose between green, blue, yellow or red promo color
    public enum PromoColor
    {
        /**
         * Declaration order is the attribute mapping: 0 RED, 1 BLUE, 2 GREEN, 3 YELLOW.
         */
        RED,
        BLUE,
        GREEN,
        YELLOW;
    }

    // this defines which side variant of the promo background is used
    public enum PromoSide
    {
        LEFT,
        RIGHT;
    }
}
