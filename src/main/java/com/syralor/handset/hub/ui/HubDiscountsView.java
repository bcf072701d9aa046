/*
 * Builds a headline, one DiscountItem row per available discount and a footnote from a loyalty
 * response, and keeps at most one discount shown as selected. showDiscounts inflates each row,
 * wires it to this view as its DiscountListener and keeps it in discountItems. When a row reports
 * a choice, onDiscountSelected restyles the other rows as unselected and forwards the discount to
 * the outer listener. The headline and each description take their bold range from the square
 * bracket positions in the formatted text, applied to the text returned by
 * HandsetUtils.stripBraces.
 */
package com.syralor.handset.hub.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.DiscountItem;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.utils.CurrencyFormatter;

import java.util.ArrayList;

import unnamed.HandsetUtils;

/**
 * View displaying several discounts to the user which he can apply to
 * a {Booking}.
 */
public class HubDiscountsView extends LinearLayout implements DiscountItem.DiscountListener {

    /**
     * Receives whatever discount a row reported, including null, only while a listener is set.
     */
    public interface DiscountSelectionListener {
        void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discounts);
    }

    public final TextView headlineView;
    public final LinearLayout discountsContainer;
    public final TextView footnoteView;

    /**
     * Rows from the latest successful showDiscounts call, in response order; null before that
     * call.
     */
    public ArrayList<DiscountItem> discountItems;

    public HubDiscountsView.DiscountSelectionListener listener;

    public HubDiscountsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final View baseView = View.inflate(getContext(),
                R.layout.view_hub_discounts, this);

        headlineView = (TextView) baseView.findViewById(R.id.hub_discount_view_title_text);
        discountsContainer = (LinearLayout) baseView.findViewById
                (R.id.hub_discount_view_discount_container);
        footnoteView = (TextView) findViewById(R.id.hub_discount_view_footnote);

    }

    /**
     * Method called from the outside to show the available discounts.
     * @param userName Name of the user to be diplayed in the title
     * @param displayedCurrency Currency in which prices should be displayed
     * @param loyaltyPointsObject Object containing the available discounts
     *                            and points info of the user
     * @param listener Listeners to be notified when the user selects any
     *                 discount
     */
    public final void showDiscounts(String userName, Currency displayedCurrency,
                              AppLoyaltyPointsAndDiscountsRS loyaltyPointsObject,
                              DiscountSelectionListener listener) {
        // With no discounts it returns before touching any view, so the previous headline, rows
        // and listener stay as they were.
        if (loyaltyPointsObject == null
                || loyaltyPointsObject.getAvailableDiscounts() == null
                || loyaltyPointsObject.getAvailableDiscounts().size() <= 0) {
            return;
        }

        // Singular headline string for exactly one discount, plural string for two or more.
        int titleResId = loyaltyPointsObject.getAvailableDiscounts().size() == 1
                ? R.string.androidp_preload_hub_great_news_discount
                : R.string.androidp_preload_hub_great_news_dicounts_unlocked;
        // Fills the headline placeholders with the user name and the active points converted to
        // text.
        String title = HandsetUtils.formatString(getContext(), titleResId, new String[] {
                userName,
                "" + loyaltyPointsObject.getActivePoints()
        });

        // Bold range runs from the '[' position to one before the ']' position; with '[' at 5 and
        // ']' at 12 the range is 5 to 11 in the displayed text.
        int colourStart = TextUtils.indexOf(title, "[");
        int colourEnd = TextUtils.indexOf(title, "]") - 1;
        // Keeps the end within the displayed text so setSpan is never given a position past its
        // length.
        if (colourEnd > HandsetUtils.stripBraces(title).length()) {
            colourEnd = HandsetUtils.stripBraces(title).length();
        }

        SpannableString ss = new SpannableString(HandsetUtils.stripBraces(title));

        // Needs a '[' and a non-empty range; a missing ']' makes colourEnd -2, so no span is set.
        if (colourStart != -1 && colourEnd > colourStart ) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), colourStart, colourEnd, 0);

            // The last character is raised and shrunk to 80%, but only inside this check, so it
            // stays plain when no bracketed range was found.
            ss.setSpan(new SuperscriptSpan(), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        headlineView.setText(ss);

        // Starts from a new list and an emptied container, so a repeated call replaces the rows
        // instead of adding to them.
        discountItems = new ArrayList<DiscountItem>(loyaltyPointsObject.getAvailableDiscounts().size());
        discountsContainer.removeAllViews();


        for (AppLoyaltyPointsAndDiscountsRS.HubDiscount discount : loyaltyPointsObject.getAvailableDiscounts()) {
            DiscountItem discountLayout = new DiscountItem(getContext());
            // Inflates the row layout into the DiscountItem itself, then sets its text view,
            // button, unselected state, discount and this view as listener before any styling uses
            // them.
            View itemView = View.inflate(discountLayout.getContext(), R.layout.view_hub_discount_item, discountLayout);
            discountLayout.descriptionText = (TextView) itemView.findViewById(R.id.hub_discount_item_description);
            discountLayout.discountButton = (Button) itemView.findViewById(R.id.hub_discount_item_button);
            discountLayout.selected = false;
            discountLayout.mHubDiscount = discount;
            discountLayout.listener = this;

            // Description shows the required points and the discount cost formatted in
            // displayedCurrency, with the same bracket-driven bold range as the headline.
            String description = HandsetUtils.formatString(discountLayout.getContext(),
                    R.string.androidp_preload_hub_use_your_points_to_save, new String[] {
                            "" + discount.getRequiredPoints(),
                            CurrencyFormatter.formatPrice(discount.getDisplayCurrencyDiscountCost(),
                                    displayedCurrency)
                    });

            int boldStart = TextUtils.indexOf(description, "[");
            int boldEnd = TextUtils.indexOf(description, "]") - 1;
            SpannableString descriptionSpan = new SpannableString(HandsetUtils.stripBraces(description));
            if (boldEnd > descriptionSpan.length()) {
                boldEnd = descriptionSpan.length();
            }
            if (boldStart != -1 && boldEnd > boldStart) {
                descriptionSpan.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, 0);
            }

            discountLayout.descriptionText.setText(descriptionSpan);
            // Draws the button unselected, matching selected = false set above.
            discountLayout.styleButton(discountLayout.discountButton, discount, false);
            discountItems.add(discountLayout);
            discountsContainer.addView(discountLayout);
        }

        // Prefixes the footnote with a superscript asterisk built from HTML.
        footnoteView.setText(TextUtils.concat(Html.fromHtml("<sup>*</sup> "), getContext()
                .getString(R.string.androidp_preload_hub_discounts_are_applied_only_to_car_hire)));

        // Stored last, so listener is non-null only after discountItems exists, which is what
        // onDiscountSelected iterates once its listener check passes.
        this.listener = listener;
    }

    @Override
    public final void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discount) {
        // Without a listener the event is dropped and no row is restyled.
        if (listener != null) {

            // When a discount gets selected, set all the other discounts to unchecked state
            for (DiscountItem item : discountItems) {
                // A null discount leaves every row as it is but is still forwarded below.
                if (discount != null) {
                    // Every row whose id differs from the chosen one is reset and restyled as
                    // unselected; the chosen row keeps the state it set for itself.
                    if (item.getmHubDiscount().getId() != discount.getId()) {
                        item.selected = false;
                        item.styleButton(item.discountButton, item.mHubDiscount, false);
                    }
                }
            }

            listener.onDiscountSelected(discount);
        }
    }

}
