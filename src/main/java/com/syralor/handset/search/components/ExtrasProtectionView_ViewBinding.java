/*
 * Binds an ExtrasProtectionView's widget fields to views found under a source view, attaches click
 * listeners to seven of them, and later reverses all of it through unbind. The constructor looks
 * up every view at once, so building the binding fails if any required id is missing or has the
 * wrong widget type. The seven clickable views are also kept in this binding's own fields, so
 * unbind can still detach their listeners after target's fields are cleared. Only one unbind is
 * allowed: it clears target, and a second call throws.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;

import unnamed.AddProtectionClickListener;
import unnamed.BookWithProtectionClickListener;
import unnamed.BookWithoutProtectionClickListener;
import unnamed.ExtrasProtectionClickListener;
import unnamed.RemoveProtectionClickListener;
import unnamed.TellMeMoreClickListener;
import unnamed.ProtectionTermsClickListener;
import butterknife.internal.Utils;

public class ExtrasProtectionView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding that is already cleared, which
     * unbind checks.
     */
    public ExtrasProtectionView target;
    /**
     * Holds the same object as target.bookWithoutProtection. It is kept here because unbind nulls
     * target's fields before it removes the listeners. The same applies to the six fields below.
     */
    public View bookWithoutProtectionView;
    public View bookWithProtectionView;
    public View addProtectionView;
    public View removeProtectionView;
    public View tellMeMoreView;
    public View termsAndConditionsView;
    public View viewCertificateView;

    /**
     * Precondition: source must contain every id used below. Each required lookup throws
     * IllegalStateException if the view is missing or is not of the requested class, and the error
     * text includes the quoted description naming the field. A layout change must therefore keep
     * ids and widget types in step with these calls.
     */
    public ExtrasProtectionView_ViewBinding(final ExtrasProtectionView target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view. The view is found as a plain View,
        // narrowed by castView for the typed field, then stored and given a listener, so all three
        // refer to one object.
        View view;
        target.protectionTitle = Utils.findRequiredViewAsType(source, R.id.txt_rental_cover_title, "field 'protectionTitle'", TextView.class);
        target.protectionSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_rental_cover_subtitle, "field 'protectionSubtitle'", TextView.class);
        target.poweredByLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'poweredByLogo'", ImageView.class);
        target.rentalCoverDisclaimer = Utils.findRequiredViewAsType(source, R.id.txt_rental_cover_disclaimer, "field 'rentalCoverDisclaimer'", TextView.class);
        target.worthOfCover = Utils.findRequiredViewAsType(source, R.id.txt_rental_cover_worth_of_cover, "field 'worthOfCover'", TextView.class);
        target.expandableLayoutHolder = Utils.findRequiredViewAsType(source, R.id.expandable_layout_holder, "field 'expandableLayoutHolder'", LinearLayout.class);
        target.rentalCoverPriceLayout = Utils.findRequiredViewAsType(source, R.id.rental_cover_price_layout, "field 'rentalCoverPriceLayout'", LinearLayout.class);
        target.pricePerDay = Utils.findRequiredViewAsType(source, R.id.txt_price_per_day, "field 'pricePerDay'", TextView.class);
        // The description names both the field and a handler method because this view is assigned
        // to a field and also receives a click listener.
        view = Utils.findRequiredView(source, R.id.btn_book_without_cover, "field 'bookWithoutProtection' and method 'handleButtons'");
        target.bookWithoutProtection = Utils.castView(view, R.id.btn_book_without_cover, "field 'bookWithoutProtection'", GAEventTrackedButton.class);
        this.bookWithoutProtectionView = view;
        // Each listener is built with this binding and target; what a click does is defined in the
        // listener class, not here.
        view.setOnClickListener(new BookWithoutProtectionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_book_with_cover, "field 'bookWithProtection' and method 'handleButtons'");
        target.bookWithProtection = Utils.castView(view, R.id.btn_book_with_cover, "field 'bookWithProtection'", GAEventTrackedButton.class);
        this.bookWithProtectionView = view;
        view.setOnClickListener(new BookWithProtectionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_add_rental_cover, "field 'addProtection' and method 'handleButtons'");
        target.addProtection = Utils.castView(view, R.id.btn_add_rental_cover, "field 'addProtection'", GAEventTrackedButton.class);
        this.addProtectionView = view;
        view.setOnClickListener(new AddProtectionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_remove_rental_cover, "field 'removeProtection' and method 'handleButtons'");
        target.removeProtection = Utils.castView(view, R.id.btn_remove_rental_cover, "field 'removeProtection'", GAEventTrackedButton.class);
        this.removeProtectionView = view;
        view.setOnClickListener(new RemoveProtectionClickListener(this, target));
        target.coverExplanation = Utils.findRequiredViewAsType(source, R.id.txt_cover_explanation, "field 'coverExplanation'", TextView.class);
        // A TextView rather than a button, yet it still gets a click listener, so this text acts
        // as a tap target.
        view = Utils.findRequiredView(source, R.id.txt_tell_me_more, "field 'tellMeMoreText' and method 'handleTellMeMoreTap'");
        target.tellMeMoreText = Utils.castView(view, R.id.txt_tell_me_more, "field 'tellMeMoreText'", TextView.class);
        this.tellMeMoreView = view;
        view.setOnClickListener(new TellMeMoreClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.txt_terms_and_conditions, "field 'termsAndConditions' and method 'handleTermsAndConditions'");
        target.termsAndConditions = Utils.castView(view, R.id.txt_terms_and_conditions, "field 'termsAndConditions'", TextView.class);
        this.termsAndConditionsView = view;
        view.setOnClickListener(new ProtectionTermsClickListener(this, target));
        target.protectionFooter = Utils.findRequiredViewAsType(source, R.id.txt_cover_footer, "field 'protectionFooter'", TextView.class);
        target.protectionLogo = Utils.findRequiredViewAsType(source, R.id.img_protection_logo, "field 'protectionLogo'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_view_certificate, "field 'viewCertificate' and method 'handleViewCertificateButtonPress'");
        // Cast to plain Button, unlike the GAEventTrackedButton casts above, so the layout may use
        // any Button subclass here.
        target.viewCertificate = Utils.castView(view, R.id.btn_view_certificate, "field 'viewCertificate'", Button.class);
        this.viewCertificateView = view;
        view.setOnClickListener(new ExtrasProtectionClickListener(this, target));
        target.protectionBanner = Utils.findRequiredViewAsType(source, R.id.banner_protection_info, "field 'protectionBanner'", PromoBanner.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first, so target's fields can still be cleared after the field is set
        // to null on the next lines.
        ExtrasProtectionView target = this.target;
        // A repeated unbind fails loudly instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all twenty target fields drops target's references to the bound views after
        // unbinding.
        target.protectionTitle = null;
        target.protectionSubtitle = null;
        target.poweredByLogo = null;
        target.rentalCoverDisclaimer = null;
        target.worthOfCover = null;
        target.expandableLayoutHolder = null;
        target.rentalCoverPriceLayout = null;
        target.pricePerDay = null;
        target.bookWithoutProtection = null;
        target.bookWithProtection = null;
        target.addProtection = null;
        target.removeProtection = null;
        target.coverExplanation = null;
        target.tellMeMoreText = null;
        target.termsAndConditions = null;
        target.protectionFooter = null;
        target.protectionLogo = null;
        target.scrollView = null;
        target.viewCertificate = null;
        target.protectionBanner = null;

        // The listeners were built with target and this binding, so removing them stops a view
        // that outlives the binding from keeping those objects reachable. These calls assume the
        // constructor finished, since only then are all seven fields non-null.
        this.bookWithoutProtectionView.setOnClickListener(null);
        this.bookWithoutProtectionView = null;
        this.bookWithProtectionView.setOnClickListener(null);
        this.bookWithProtectionView = null;
        this.addProtectionView.setOnClickListener(null);
        this.addProtectionView = null;
        this.removeProtectionView.setOnClickListener(null);
        this.removeProtectionView = null;
        this.tellMeMoreView.setOnClickListener(null);
        this.tellMeMoreView = null;
        this.termsAndConditionsView.setOnClickListener(null);
        this.termsAndConditionsView = null;
        this.viewCertificateView.setOnClickListener(null);
        this.viewCertificateView = null;
    }
}
