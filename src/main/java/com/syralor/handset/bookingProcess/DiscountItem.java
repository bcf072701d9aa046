/*
 * A row view for one hub discount whose button toggles between "spend" and "remove" states and
 * reports the change to a DiscountListener. The constructor sets nothing, so the caller must
 * assign mHubDiscount, listener and discountButton, and call styleButton, before the first click.
 * styleButton also registers this row as the button's click handler. Each click flips selected,
 * restyles the button, and passes the listener either the discount or null.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.ui.HubDiscountsView;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;

import unnamed.HandsetUtils;

public class DiscountItem extends LinearLayout implements View.OnClickListener {
    public AppLoyaltyPointsAndDiscountsRS.HubDiscount mHubDiscount;
    public boolean selected;
    public DiscountListener listener;
    public TextView descriptionText;
    public Button discountButton;

    public DiscountItem(Context context) {
        super(context);
    }

    /**
     * Example: an amount of 10 is passed as "10%". When selected, the button gets the remove text
     * on a grey background with grey text; otherwise the spend text on orange with white text.
     */
    public final void styleButton(Button button, AppLoyaltyPointsAndDiscountsRS.HubDiscount hubDiscount, boolean selected) {
        button.setSelected(selected);
        button.setText(HandsetUtils.formatString(getContext(), selected ?
                R.string.androidp_preload_hub_remove_discount :
                R.string.androidp_preload_hub_spend_percentage_discount, new String[]{hubDiscount.getAmount() + "%"}));
        button.setBackgroundResource(selected ?
                R.drawable.button_bg_rounded_med_grey :
                R.drawable.button_bg_rounded_hub_orange);
        button.setTextColor(getResources().getColor(selected ? R.color.rc_med_grey2 : R.color.white));
        button.setOnClickListener(this);
    }

    public AppLoyaltyPointsAndDiscountsRS.HubDiscount getmHubDiscount() {
        return mHubDiscount;
    }

    /**
     * Deselecting reports null, so the listener treats null as no discount chosen; listener must
     * be set before any click.
     */
    @Override
    public final void onClick(View v) {
        selected = !selected;
        styleButton(discountButton, mHubDiscount, selected);

        if (selected) {
            listener.onDiscountSelected(mHubDiscount);
        } else {
            listener.onDiscountSelected(null);
        }
    }

    public interface DiscountListener {
        void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discount);
    }

}
