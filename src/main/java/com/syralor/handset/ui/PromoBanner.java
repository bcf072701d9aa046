/*
 * Inflates a promo layout of title, body and icon views into this RelativeLayout and styles it
 * from XML attributes. A colour picks a background drawable and a dark title colour. The icon slot
 * is filled either from an icon string drawn with an icon font or from a drawable. Every
 * constructor runs init, which reads the attributes and calls either setStyleWithText or
 * setStyleWithIcon; setStyleWithText builds an icon drawable and then delegates to
 * setStyleWithIcon. When the expandable attribute is set, the body starts hidden and taps on the
 * whole banner toggle it.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.handset.R;

import androidx.core.content.ContextCompat;
import unnamed.IconDrawable;
import unnamed.StringUtils;

/**
 * View to handle the different styles of promotional text.
 */
public class PromoBanner extends RelativeLayout implements View.OnClickListener
{
    /**
     * Bound to children of the inflated layout in init, which every constructor calls, so they are
     * set before any setter runs.
     */
    public TextView   titleView;
    public TextView   bodyView;
    public ImageView  iconView;
    /**
     * Only read at the end of init, after the attributes are applied; assigning it later changes
     * neither click handling nor body visibility.
     */
    public boolean    expandable;

    /**
     * Ordinal order matters: the colour attribute's integer indexes values(), so 0 is RED, 1 BLUE,
     * 4 GREY and 5 HUB.
     */
    public enum PromoColor
    {
        RED,
        BLUE,
        GREEN,
        ORANGE,
        GREY,
        HUB
    }

    public PromoBanner(Context context)
    {
        super(context);
        init(context, null);
    }

    public PromoBanner(Context context, AttributeSet attr)
    {
        super(context, attr);
        init(context, attr);
    }

    public PromoBanner(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        init(context, attr);
    }

    public void init(Context context, AttributeSet attrs)
    {
        // With attachToRoot true, inflate returns this banner itself, so the lookups below search
        // the inflated children.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_promo_full, this, true);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        bodyView = (TextView) view.findViewById(R.id.txt_body);
        iconView = (ImageView) view.findViewById(R.id.txt_icon);

        if (null != attrs)
        {
            final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.PromoBanner);

            PromoColor promoColor = PromoColor.RED;
            // Styleable index 5 holds the colour; a value outside 0..5 keeps RED, e.g. 2 gives
            // GREEN but 9 stays RED.
            if (attr.hasValue(5))
            {
                final int enumIndex = attr.getInt(5, 1);
                if (enumIndex >= 0 && enumIndex < PromoColor.values().length)
                {
                    promoColor = PromoColor.values()[enumIndex];
                }
            }

            String iconText = null;
            if (attr.hasValue(3))
            {
                iconText = attr.getString(3);
            }

            String titleText = null;
            if (attr.hasValue(6))
            {
                titleText = attr.getString(6);
            }

            String bodyText = null;
            if (attr.hasValue(0))
            {
                bodyText = attr.getString(0);
            }

            Drawable iconDrawable = null;
            if (attr.hasValue(4))
            {
                iconDrawable = attr.getDrawable(4);
            }

            if (attr.hasValue(2))
            {
                expandable = attr.getBoolean(2, false);
            }

            // A non-empty icon string wins over the icon drawable; the drawable is used only when
            // no text icon is given.
            if (!StringUtils.isEmpty(iconText))
            {
                setStyleWithText(promoColor, iconText, titleText, bodyText);
            }
            else
            {
                setStyleWithIcon(promoColor, iconDrawable, titleText, bodyText);
            }
            // Recycled only after every read, since a TypedArray must not be used once recycled.
            attr.recycle();
        }

        // Must come after the style call, because setStyleWithIcon shows the body whenever body
        // text exists; hiding it here makes an expandable banner start collapsed. Without attrs,
        // expandable stays false and no listener is set.
        if (expandable)
        {
            setOnClickListener(this);
            bodyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so taps alternate
        // between shown and GONE.
        bodyView.setVisibility(bodyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void setBody(final CharSequence msg)
    {
        bodyView.setText(msg);
        // Empty text hides the body with GONE, so it takes no layout space.
        bodyView.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(final CharSequence text)
    {
        titleView.setText(text);
        titleView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Chosen over the CharSequence overload when the argument's static type is SpannableString;
     * TextUtils.isEmpty treats null and zero length as empty.
     */
    public void setTitle(final SpannableString spantext)
    {
        titleView.setText(spantext);
        titleView.setVisibility(TextUtils.isEmpty(spantext) ? View.GONE : View.VISIBLE);
    }

    public void setStyleWithIcon(final PromoColor promoColor, final Drawable iconDrawable, final String title, final String body)
    {
        int background = R.drawable.promo_bg_red_left;
        // BLUE and any unlisted value share the blue background; the title colour below uses a
        // second switch with the same case layout.
        switch (promoColor)
        {
            case RED:
                background = R.drawable.promo_bg_red_left;
                break;
            case BLUE:
            default:
                background = R.drawable.promo_bg_blue_left;
                break;
            case GREEN:
                background = R.drawable.promo_bg_green_left;
                break;
            case ORANGE:
                background = R.drawable.promo_bg_orange_left;
                break;
            case GREY:
                background = R.drawable.promo_bg_red_left;
                break;
            case HUB:
                background = R.drawable.promo_bg_hub_left;
                break;
        }

        int ctxColor = R.color.rc_red_promo_dark;
        switch (promoColor)
        {
            case RED:
                ctxColor = R.color.rc_red_promo_dark;
                break;
            case BLUE:
            default:
                ctxColor = R.color.rc_blue_promo_dark;
                break;
            case GREEN:
                ctxColor = R.color.rc_green_promo_dark;
                break;
            case ORANGE:
                ctxColor = R.color.rc_orange_promo_dark;
                break;
            case GREY:
                ctxColor = R.color.grey_medium;
                break;
            case HUB:
                ctxColor = R.color.rc_hub_orange_dark;
                break;
        }

        // The background is set for every colour before icon and text handling.
        setBackgroundResource(background);

        // A null drawable hides the icon slot entirely rather than leaving an empty image.
        if (null != iconDrawable)
        {
            iconView.setImageDrawable(iconDrawable);
            iconView.setVisibility(View.VISIBLE);
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }

        // An empty title leaves the previous title text in place and does not change title
        // visibility, but the colour below is still applied.
        if (!StringUtils.isEmpty(title))
        {
            titleView.setText(title);
        }

        titleView.setTextColor(ContextCompat.getColor(getContext(), ctxColor));

        // Unlike the title, the body is shown or hidden here on every call; init hides it again
        // afterwards for expandable banners.
        if (!StringUtils.isEmpty(body))
        {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);
        }
        else
        {
            bodyView.setVisibility(View.GONE);
        }
    }

    public void setStyleWithText(final PromoColor promoColor, final String icon, final String title, final String body)
    {
        int ctxColor = R.color.rc_red_promo_dark;
        switch (promoColor)
        {
            case RED:
                ctxColor = R.color.rc_red_promo_dark;
                break;
            case GREEN:
                ctxColor = R.color.rc_green_promo_dark;
                break;
            case ORANGE:
                ctxColor = R.color.rc_orange_promo_dark;
                break;
            case GREY:
                ctxColor = R.color.rc_red_promo_dark;
                break;
            case HUB:
                ctxColor = R.color.rc_hub_orange_dark;
                break;
            case BLUE:
            default:
                ctxColor = R.color.rc_blue_promo_dark;
                break;
        }

        // The icon font is loaded from assets on every call.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/rc-icons-outlined.ttf");
        // The icon string is drawn as an IconDrawable tinted with the same dark colour as the
        // title, so icon and title match.
        final IconDrawable iconDrawable = new IconDrawable(getContext(), icon, iconFont);
        iconDrawable.setColorResource(ctxColor);
        iconDrawable.setTextSizeResource(R.dimen.rc_icon_text_normal_text_size);

        // Delegates so background, icon visibility and text handling stay in one place.
        setStyleWithIcon(promoColor, iconDrawable, title, body);
    }
}
