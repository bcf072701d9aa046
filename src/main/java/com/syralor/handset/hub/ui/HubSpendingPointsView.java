/*
 * Shows a points value, a discount title and button, and a locked or unlocked label, and passes a
 * percentage on to the spinner ring in HubSpendingPointsLayout. Its view fields are public and the
 * constructor assigns none of them, so they must be set before any setter runs. On click, the
 * stored listener is cast to HubApplyDiscountHandler and its discountCallback receives the current
 * discount percentage.
 */
package com.syralor.handset.hub.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.hub.HubApplyDiscountHandler;

import me.grantland.widget.AutofitTextView;

public class HubSpendingPointsView extends RelativeLayout implements View.OnClickListener {

    /**
     * Listener to get notified when the user chooses to apply a discount.
     */
    public interface ApplyDiscountListener {

    }

    public int discountPercentage;
    public AutofitTextView pointsValueText;
    public TextView discountTitleText;
    public TextView discountLockedText;
    public HubSpendingPointsLayout spinnerLayout;
    public HubTearDropView tearDropView;
    public Button discountButton;

    public ApplyDiscountListener applyDiscountListener;

    public HubSpendingPointsView(Context context) {
        super(context);
    }

    public void setPointsValue(int pointsValue){

        pointsValueText.setText(String.format("%1$s", Integer.toString(pointsValue)));

    }

    private void setDiscountTitleText(CharSequence spannable){

        discountTitleText.setText(spannable);

    }

    private void setDiscountButtonText(CharSequence spannable){

        discountButton.setText(spannable);

    }

    public void setPointsPercentage(int percentage) {

        spinnerLayout.setPointsPercentage(percentage);

        // Below 100 shows the locked string; 100 or more shows the unlocked one.
        discountLockedText.setText(percentage < 100 ? R.string.androidp_preload_hub_discount_locked : R.string.androidp_preload_hub_discount_unlocked);

    }

    @Override
    public final void onClick(View v) {
        // With no listener set, a click does nothing.
        if (applyDiscountListener != null) {
            ((HubApplyDiscountHandler) applyDiscountListener).discountCallback.applyDiscount(discountPercentage);
        }
    }

    public void setDiscountPercentage(int percentage) {
        // Kept so onClick passes on the same value the labels show.
        discountPercentage = percentage;
        // Title and button both take the percentage with '%' appended, so 15 becomes "15%".
        setDiscountTitleText(getContext().getString(R.string.androidp_preload_hub_percentage_off_any_car, percentage + "%"));
        setDiscountButtonText(getContext().getString(R.string.androidp_preload_hub_spend_percentage_discount, percentage + "%"));
    }

    public void setApplyDiscountButtonListener(ApplyDiscountListener listener){
        applyDiscountListener = listener;
    }
}
