/*
 * Binds car_card_feature_view, whose root holds one title text. bind finds the title by id or
 * throws a NullPointerException naming the id, and inflate builds the layout first and then binds
 * it.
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

/** View binding of layout car_card_feature_view.xml. */
public final class CarFeatureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;

    public CarFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.car_card_feature_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarFeatureBinding bind(@NonNull View rootView) {
        // The id title is also used by SupplierTermBinding's layout; each binding searches only
        // under its own root, so the two don't clash.
        View titleView = ViewBindings.findChildViewById(rootView, R.id.title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        // The root must be a LinearLayout and the title a TextView, or the cast throws a
        // ClassCastException.
        return new CarFeatureBinding((LinearLayout) rootView, (TextView) titleView);
    }
}
