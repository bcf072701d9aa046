/*
 * Binds the car-information block. bind checks the car name, the similar text and the car image in
 * that order, throws a NullPointerException naming the first missing id, then casts and stores
 * them. inflate builds car_information and calls bind; PackageCarCardBinding binds this block from
 * a child of its own root.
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

/** View binding of layout car_information.xml. */
public final class CarInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView carName;
    @NonNull
    public final TextView similarText;
    @NonNull
    public final ImageView carImage;

    public CarInformationBinding(@NonNull LinearLayout rootView, @NonNull TextView carName, @NonNull TextView similarText, @NonNull ImageView carImage) {
        this.rootView = rootView;
        this.carName = carName;
        this.similarText = similarText;
        this.carImage = carImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout gets the parent's layout params; attaching follows as
        // a separate addView.
        View root = inflater.inflate(R.layout.car_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarInformationBinding bind(@NonNull View rootView) {
        // The order of the checks decides which id the error names. For example, with carName and
        // carImage both absent, the message names carName.
        View carNameView = ViewBindings.findChildViewById(rootView, R.id.carName);
        if (carNameView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carName));
        }
        View similarTextView = ViewBindings.findChildViewById(rootView, R.id.similarText);
        if (similarTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.similarText));
        }
        View carImageView = ViewBindings.findChildViewById(rootView, R.id.carImage);
        if (carImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carImage));
        }
        // Each cast follows the layout's type; a different view type under one of these ids throws
        // a ClassCastException here.
        return new CarInformationBinding((LinearLayout) rootView, (TextView) carNameView, (TextView) similarTextView, (ImageView) carImageView);
    }
}
