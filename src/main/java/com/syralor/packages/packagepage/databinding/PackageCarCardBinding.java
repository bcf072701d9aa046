/*
 * Binds the package car card. bind looks up four children of the root by id and throws a
 * NullPointerException naming the first one missing. It wraps three of them in their own bindings
 * (car information, supplier information, card footer), so their inner views can be reached too.
 * inflate builds the layout and then runs bind; the constructor only stores what bind found.
 */
package com.syralor.packages.packagepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syralor.packages.packagepage.R;
import com.syralor.ui.databinding.CarCardFooterBinding;
import com.syralor.ui.databinding.CarInformationBinding;
import com.syralor.ui.databinding.SupplierInformationBinding;

/** View binding of layout package_car_card.xml. */
public final class PackageCarCardBinding implements ViewBinding {
    /**
     * Holds the root that bind cast to LinearLayout; a layout whose root is another type fails in
     * bind with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CarInformationBinding carInformationView;
    @NonNull
    public final SupplierInformationBinding supplierInformationView;
    @NonNull
    public final FrameLayout footerContainer;
    @NonNull
    public final CarCardFooterBinding carCardFooterView;

    public PackageCarCardBinding(@NonNull LinearLayout rootView, @NonNull CarInformationBinding carInformationView, @NonNull SupplierInformationBinding supplierInformationView, @NonNull FrameLayout footerContainer, @NonNull CarCardFooterBinding carCardFooterView) {
        this.rootView = rootView;
        this.carInformationView = carInformationView;
        this.supplierInformationView = supplierInformationView;
        this.footerContainer = footerContainer;
        this.carCardFooterView = carCardFooterView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PackageCarCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attachToParent is true, and the parent only supplies
        // layout params, so the returned binding always wraps the inflated root and not the
        // parent. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.package_car_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PackageCarCardBinding bind(@NonNull View rootView) {
        // findChildViewById searches only below the root, and getResourceName turns the id into
        // its full resource name for the error message.
        View carInformationViewView = ViewBindings.findChildViewById(rootView, R.id.carInformationView);
        if (carInformationViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carInformationView));
        }
        View supplierInformationViewView = ViewBindings.findChildViewById(rootView, R.id.supplierInformationView);
        if (supplierInformationViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.supplierInformationView));
        }
        View footerContainerView = ViewBindings.findChildViewById(rootView, R.id.footerContainer);
        if (footerContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footerContainer));
        }
        View carCardFooterViewView = ViewBindings.findChildViewById(rootView, R.id.carCardFooterView);
        if (carCardFooterViewView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carCardFooterView));
        }
        // Each nested bind checks its own children in turn, so a view missing inside a child
        // layout also throws, naming that inner id rather than the outer one.
        return new PackageCarCardBinding((LinearLayout) rootView, CarInformationBinding.bind(carInformationViewView), SupplierInformationBinding.bind(supplierInformationViewView), (FrameLayout) footerContainerView, CarCardFooterBinding.bind(carCardFooterViewView));
    }
}
