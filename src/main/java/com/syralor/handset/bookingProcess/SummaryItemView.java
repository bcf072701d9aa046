/*
 * A general summary row with title, secondary and primary texts, an action, an icon and a hub
 * points badge. bind fills all of them in one call, and the colour setters adjust texts
 * afterwards.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubTearDropView;
import com.syralor.handset.ui.FontTextView;

import androidx.core.content.ContextCompat;
import unnamed.StringUtils;

public class SummaryItemView extends RelativeLayout {
    public final FontTextView titleText;
    public final TextView secondaryText;
    public final TextView primaryText;
    public final TextView actionText;
    public final ImageView iconView;
    public final HubTearDropView hubTearDropView;
    public final TextView hubLabel;

    public SummaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View parentView = inflater.inflate(R.layout.layout_summary_row_item, this);

        titleText = parentView.findViewById(R.id.title);
        secondaryText = parentView.findViewById(R.id.secondary);
        primaryText = parentView.findViewById(R.id.text);
        actionText = parentView.findViewById(R.id.action);
        iconView = parentView.findViewById(R.id.icon);
        hubTearDropView = parentView.findViewById(R.id.tearDrop);
        hubLabel = parentView.findViewById(R.id.tearDropLabel);
    }

    /**
     * A priceColor of Integer.MIN_VALUE keeps the current colour; any other value is used as a
     * colour resource id.
     */
    public final void bind(String primaryText, int priceColor, SpannableString title, String secondaryText, String hubPoints) {
        titleText.setText(title);
        titleText.setIconText(getContext(), null);

        // A blank secondary text removes its view (GONE), while a blank primary text only hides it
        // (INVISIBLE), so it still takes up its space.
        this.secondaryText.setVisibility(StringUtils.isBlank(secondaryText) ? GONE : VISIBLE);
        this.secondaryText.setText(secondaryText);
        this.primaryText.setVisibility(StringUtils.isBlank(primaryText) ? INVISIBLE : VISIBLE);
        this.primaryText.setText(primaryText);
        if (priceColor != Integer.MIN_VALUE) {
            this.primaryText.setTextColor(getContext().getResources().getColor(priceColor));
        }
        // The action is reset on every bind: its text and click listener are cleared.
        actionText.setVisibility(StringUtils.isBlank(null) ? GONE : VISIBLE);
        actionText.setText(null);
        actionText.setOnClickListener(null);
        // The hub badge shows only when the points text is not blank; the icon is hidden on every
        // bind.
        hubTearDropView.setVisibility(StringUtils.isBlank(hubPoints) ? GONE : VISIBLE);
        hubLabel.setText(hubPoints);
        iconView.setVisibility(GONE);
    }

    /**
     * Colours titleText by resolving colorId as a colour resource; setSecondaryTextColor instead
     * takes a colour value that is already resolved.
     */
    public void setPrimaryTextColor(int colorId) {
        titleText.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setSecondaryTextColor(int color) {
        this.secondaryText.setTextColor(color);
    }
}
