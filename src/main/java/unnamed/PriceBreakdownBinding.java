/*
 * Holds typed references to the price_breakdown layout's root LinearLayout and its five children:
 * three total text views, the viewBreakdown text and the continue button. inflate builds the
 * layout, adds it to the parent when asked, and passes the root to bind. bind looks up each child
 * by ID and builds the binding, failing at the first missing one. Callers then read the public
 * fields and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.syralor.ui.R;

/** View binding of layout price_breakdown.xml. */
public final class PriceBreakdownBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView totalPrefix;
    @NonNull
    public final TextView totalPrice;
    @NonNull
    public final TextView totalSuffix;
    @NonNull
    public final TextView viewBreakdown;
    @NonNull
    public final MaterialButton continueButton;

    /**
     * Takes views that were already found and does no lookup or checking, so bind or inflate is
     * the usual way in.
     */
    public PriceBreakdownBinding(@NonNull LinearLayout rootView, @NonNull TextView totalPrefix, @NonNull TextView totalPrice, @NonNull TextView totalSuffix, @NonNull TextView viewBreakdown, @NonNull MaterialButton continueButton) {
        this.rootView = rootView;
        this.totalPrefix = totalPrefix;
        this.totalPrice = totalPrice;
        this.totalSuffix = totalSuffix;
        this.viewBreakdown = viewBreakdown;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PriceBreakdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so it gets layout params from parent, and the
        // add below attaches it by hand. With attachToParent true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.price_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PriceBreakdownBinding bind(@NonNull View rootView) {
        // Each lookup searches rootView's descendants for the ID. The first missing view throws a
        // NullPointerException naming its resource, so the order of these checks decides which ID
        // is reported.
        View totalPrefixView = ViewBindings.findChildViewById(rootView, R.id.totalPrefix);
        if (totalPrefixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.totalPrefix));
        }
        View totalPriceView = ViewBindings.findChildViewById(rootView, R.id.totalPrice);
        if (totalPriceView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.totalPrice));
        }
        View totalSuffixView = ViewBindings.findChildViewById(rootView, R.id.totalSuffix);
        if (totalSuffixView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.totalSuffix));
        }
        View viewBreakdownView = ViewBindings.findChildViewById(rootView, R.id.viewBreakdown);
        if (viewBreakdownView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewBreakdown));
        }
        View continueButtonView = ViewBindings.findChildViewById(rootView, R.id.continueButton);
        if (continueButtonView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.continueButton));
        }
        // The casts assume the layout's types. A root that is not a LinearLayout, or a child of
        // another class, throws ClassCastException here.
        return new PriceBreakdownBinding((LinearLayout) rootView, (TextView) totalPrefixView, (TextView) totalPriceView, (TextView) totalSuffixView, (TextView) viewBreakdownView, (MaterialButton) continueButtonView);
    }
}
