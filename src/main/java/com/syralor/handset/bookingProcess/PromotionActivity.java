/*
 * Shows the booking flow's promotions step as a list of promotions, each with the vehicle package
 * price struck through beside the discounted price. init must run first: it creates the navigator
 * and attaches the adapter, the row click listener and the keep-later listener. applyPromotion
 * then writes the chosen promotion into the booking session and starts the intent the factory
 * builds from this step. The screen layout and the row layout both switch to their variant when
 * the same A/B experiment is active. fadeOutItem fades a row's apply control and hands the view
 * and position to an animation listener.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.handset.R;
import com.syralor.network.response.Promotion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ActivityReference;
import unnamed.AbTestFlags;
import unnamed.ApplyAnimationListener;
import unnamed.AppState;
import unnamed.BookingStepIntentFactory;
import unnamed.ConfigHolder;
import unnamed.DataProvider;
import unnamed.KeepLaterClickListener;
import unnamed.PriceFormatter;
import unnamed.PromotionClickListener;
import unnamed.RepositoryProvider;
import unnamed.AppUtils;
import unnamed.StringChecks;

public class PromotionActivity extends ActivityReference {

    /**
     * Set only in init; applyPromotion casts it to BookingStepIntentFactory, so calling that
     * before init fails.
     */
    public ActivityNavigator navigator;

    @Override
    public AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.PROMOTIONS;
    }

    @Override
    public int getLayoutResource() {
        // The same experiment key is checked again in getView, so the screen and its rows always
        // use matching variants.
        if (AppUtils.isExperimentActive(((AbTestFlags) ((ConfigHolder) ((RepositoryProvider) DataProvider.Companion.getInstance(this)).getAbTestConfig()).value).experiments, "apps-a-improvements_to_current_promotions_screen_ab")) {
            return R.layout.activity_promotions_bvariant;
        }
        return R.layout.activity_promotions;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_promotion_promotions;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public String getAnalyticsKey() {
        return "SelectPromotion";
    }

    @Override
    public void init() {
        navigator = new BookingStepIntentFactory(this);

        ListView promotionsList = findViewById(R.id.promotionsList);

        // The adapter keeps the session's promotions list reference itself, and every getView call
        // also reads the booking from the session.
        promotionsList.setAdapter(new PromotionAdapter(getBookingSessionData().promotions, this));
        promotionsList.setOnItemClickListener(new PromotionClickListener(this));

        View keep = findViewById(R.id.keep_later);
        keep.setOnClickListener(new KeepLaterClickListener(this));
    }

    /**
     * Static, taking the activity explicitly; the promotion is set before addTotalPrice is called
     * with the activity's currency, and only then does the next screen start.
     */
    public static void applyPromotion(PromotionActivity activity, Promotion item) {
        activity.getBookingSessionData().booking.setPromotion(item);
        activity.getBookingSessionData().booking.addTotalPrice(activity.currency);
        activity.startActivity(((BookingStepIntentFactory) activity.navigator).createNextIntent(AppState.BookingFlowStep.PROMOTIONS));
    }

    private class PromotionAdapter extends BaseAdapter {

        private final Context context;
        private final List<Promotion> promotions;;

        public PromotionAdapter(List<Promotion> promotions, Context context) {
            this.promotions = promotions;
            this.context    = context;
        }

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public Object getItem(int position) {
            return promotions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they identify a row slot rather than a particular
            // promotion.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;

            // A recycled row already carries its ViewHolder in its tag, so inflation and the
            // findViewById lookups happen once per new row, not on every bind.
            if (view != null) {
                vh = (ViewHolder) view.getTag();
            } else {
                if (AppUtils.isExperimentActive(((AbTestFlags) ((ConfigHolder) ((RepositoryProvider) DataProvider.Companion.getInstance(context)).getAbTestConfig()).value).experiments, "apps-a-improvements_to_current_promotions_screen_ab")) {
                    view = LayoutInflater.from(context).inflate(R.layout.promotion_item_bvariant, parent, false);

                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.promotion_item, parent, false);
                }

                vh = new ViewHolder();

                vh.percentText = view.findViewById(R.id.percent_text);
                vh.currentPrice = view.findViewById(R.id.current_price);
                vh.promotionPrice = view.findViewById(R.id.promotion_price);
                // May be null when the inflated layout has no text_validity view; the later null
                // check guards this.
                vh.validityText = view.findViewById(R.id.text_validity);

                view.setTag(vh);
            }
            final Promotion promotion;
            promotion = promotions.get(position);


            // The percentage is truncated, not rounded: a discount of 15.7 becomes 15, giving "15%
            // " followed by the localized suffix.
            vh.percentText.setText(Double.valueOf(promotion.getDiscountPercentage()).intValue() + "% " + PromotionActivity.this.getString(R.string.androidp_preload_off_your_total_price));
            vh.currentPrice.setVisibility(View.VISIBLE);
            // Assigning both flags replaces any earlier paint flags and draws the old price struck
            // through.
            vh.currentPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // Every row shows the same package price; Float.parseFloat throws
            // NumberFormatException if the stored price string is not numeric.
            vh.currentPrice.setText(PriceFormatter.formatPrice(Float.parseFloat(getBookingSessionData().booking.getmVehicle().getmPackage().getmPrice().getmPrice()), currency));
            vh.promotionPrice.setText(promotion.getAfterDiscountFormatted());
            if (vh.validityText != null && StringChecks.isNotEmpty(promotion.getValidUntilDateString())) {
                try {
                    // The pattern uses hh, a 12-hour field, and the default locale; the result is
                    // re-shown as dd/MM/yy.
                    java.util.Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(promotion.getValidUntilDateString());
                    String dateText = PromotionActivity.this.getString(R.string.androidp_preload_valid_until);
                    try {
                        // If the resource string has no usable format placeholder, the raw
                        // unformatted text is shown instead.
                        dateText = String.format(dateText, new SimpleDateFormat("dd/MM/yy").format(date));
                    } catch (Exception ignored) {
                    }
                    vh.validityText.setText(dateText);
                } catch (ParseException ignored) {
                    // an unparseable date leaves the validity text unchanged
                }
            }

            return view;
        }

        private class ViewHolder {
            TextView percentText;
            TextView currentPrice;
            TextView promotionPrice;
            TextView validityText;

        }
    }

    /**
     * The alpha goes from 1 to 0 over 200 ms with no delay; the second setInterpolator call
     * replaces the first, so deceleration is what applies.
     */
    public void fadeOutItem(final View view, final int position) {
        Animation startFromMiddle = new AlphaAnimation(1, 0);
        startFromMiddle.setInterpolator(new AccelerateInterpolator());
        startFromMiddle.setStartOffset(0);
        startFromMiddle.setDuration(200);
        startFromMiddle.setInterpolator(new DecelerateInterpolator(1.0f));
        startFromMiddle.setAnimationListener(new ApplyAnimationListener(this, view, position));
        // Only the row's tap_apply child fades, and the listener receives the row view and
        // position to act once the animation runs.
        view.findViewById(R.id.tap_apply).startAnimation(startFromMiddle);
    }
}
