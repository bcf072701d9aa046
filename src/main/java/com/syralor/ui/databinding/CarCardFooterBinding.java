/*
 * Binds the card footer. bind finds the icon and the cancellation-policy text under the root by
 * id, throws a NullPointerException naming the first one missing, and stores both with the root.
 * inflate builds car_card_footer and then calls bind; PackageCarCardBinding calls bind on the
 * footer view it finds.
 */
package com.syralor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout car_card_footer.xml. */
public final class CarCardFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView cancellationPolicyText;

    public CarCardFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView cancellationPolicyText) {
        this.rootView = rootView;
        this.icon = icon;
        this.cancellationPolicyText = cancellationPolicyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarCardFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent giving only layout params; attaching is a separate
        // addView, so the root is what gets bound.
        View root = inflater.inflate(R.layout.car_card_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarCardFooterBinding bind(@NonNull View rootView) {
        View iconView = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
        }
        View cancellationPolicyTextView = ViewBindings.findChildViewById(rootView, R.id.cancellationPolicyText);
        if (cancellationPolicyTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cancellationPolicyText));
        }
        // The casts assume the layout's types (root LinearLayout, icon ImageView, text TextView);
        // a view of another type under these ids fails here with a ClassCastException.
        return new CarCardFooterBinding((LinearLayout) rootView, (ImageView) iconView, (TextView) cancellationPolicyTextView);
    }
}
