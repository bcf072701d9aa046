/*
 * Binds the supplier-information block. bind finds the logo, rating, location and terms link under
 * the root, in that order, throws a NullPointerException naming the first one missing, then casts
 * and stores them with the root. inflate builds supplier_information and binds it;
 * PackageCarCardBinding binds this block from one of its own children.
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

/** View binding of layout supplier_information.xml. */
public final class SupplierInformationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView supplierLogo;
    @NonNull
    public final TextView rating;
    @NonNull
    public final TextView supplierLocation;
    @NonNull
    public final TextView termsLink;

    public SupplierInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView supplierLogo, @NonNull TextView rating, @NonNull TextView supplierLocation, @NonNull TextView termsLink) {
        this.rootView = rootView;
        this.supplierLogo = supplierLogo;
        this.rating = rating;
        this.supplierLocation = supplierLocation;
        this.termsLink = termsLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupplierInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent used for layout params only; the root is then added
        // by hand when attachToParent is true.
        View root = inflater.inflate(R.layout.supplier_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupplierInformationBinding bind(@NonNull View rootView) {
        // When several ids are missing, only the first in this order is reported. For example,
        // with rating and termsLink both absent, the message names rating.
        View supplierLogoView = ViewBindings.findChildViewById(rootView, R.id.supplierLogo);
        if (supplierLogoView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.supplierLogo));
        }
        View ratingView = ViewBindings.findChildViewById(rootView, R.id.rating);
        if (ratingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rating));
        }
        View supplierLocationView = ViewBindings.findChildViewById(rootView, R.id.supplierLocation);
        if (supplierLocationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.supplierLocation));
        }
        View termsLinkView = ViewBindings.findChildViewById(rootView, R.id.termsLink);
        if (termsLinkView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.termsLink));
        }
        // termsLink is cast to TextView like rating and supplierLocation. Only supplierLogo is an
        // ImageView; a mismatch throws a ClassCastException.
        return new SupplierInformationBinding((LinearLayout) rootView, (ImageView) supplierLogoView, (TextView) ratingView, (TextView) supplierLocationView, (TextView) termsLinkView);
    }
}
