/*
 * Binds car_card_supplier_term_view, whose root holds a title and a label text. bind checks them
 * in that order and throws a NullPointerException naming the first missing id. inflate builds the
 * layout and then binds it.
 */
package com.syralor.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.ui.R;

/** View binding of layout car_card_supplier_term_view.xml. */
public final class SupplierTermBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView label;

    public SupplierTermBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView label) {
        this.rootView = rootView;
        this.title = title;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupplierTermBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only lends layout params; attaching is a separate
        // addView.
        View root = inflater.inflate(R.layout.car_card_supplier_term_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupplierTermBinding bind(@NonNull View rootView) {
        // The id title is shared with CarFeatureBinding's layout, but the search stays under this
        // root, so each binding finds its own.
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        View labelView = ViewBindings.findChildViewById(rootView, R.id.label);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.label));
        }
        // Both children must be TextViews and the root a LinearLayout, or the casts throw a
        // ClassCastException.
        return new SupplierTermBinding((LinearLayout) rootView, (TextView) titleView, (TextView) labelView);
    }
}
