/*
 * Binds the excess protection cell's child views to its fields, wires the two button clicks, and
 * undoes both on unbind. The constructor looks up each view by id in the source view, casts it to
 * the field's type and assigns it. The add and about buttons are also kept here so unbind can
 * remove their listeners. unbind may run once, and it sets the cell's fields and this binding's
 * references to null.
 */
package com.syralor.handset.trips.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;
import com.syralor.handset.ui.FontTextView;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;
import com.syralor.handset.ui.analytics.GAEventTrackedFontTextView;

import unnamed.ViewFinder;

public class ExcessProtectionCell_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    public ExcessProtectionCell target;
    /**
     * Kept only so unbind can detach the click listener from the add button.
     */
    public View addProtectionView;
    public View aboutProtectionView;

    public ExcessProtectionCell_ViewBinding(ExcessProtectionCell target, View source) {
        this.target = target;
        View view = ViewFinder.findRequiredView(source, "field 'btnAddProtection' and method 'handleAddProtectionClick'", R.id.excess_protection_btn_add);
        target.btnAddProtection = ViewFinder.castView(view, R.id.excess_protection_btn_add, "field 'btnAddProtection'", GAEventTrackedButton.class);
        this.addProtectionView = view;
        // The listener keeps the cell and calls handleAddProtectionClick on a debounced click.
        view.setOnClickListener(new AddProtectionClickListener(target));

        target.txtTitle = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtTitle'", R.id.excess_protection_txt_title), R.id.excess_protection_txt_title, "field 'txtTitle'", TextView.class);
        target.txtUnprotected = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtUnprotected'", R.id.excess_protection_txt_unprotected), R.id.excess_protection_txt_unprotected, "field 'txtUnprotected'", TextView.class);
        view = ViewFinder.findRequiredView(source, "field 'btnAboutProtection' and method 'handleAllAboutProtectionClick'", R.id.excess_protection_btn_about);
        target.btnAboutProtection = ViewFinder.castView(view, R.id.excess_protection_btn_about, "field 'btnAboutProtection'", GAEventTrackedFontTextView.class);
        this.aboutProtectionView = view;
        // Same pattern as the add button: the view is kept in aboutProtectionView and its listener
        // calls handleAllAboutProtectionClick.
        view.setOnClickListener(new AboutProtectionClickListener(target));

        target.txtProtected = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtProtected'", R.id.excess_protection_txt_protected), R.id.excess_protection_txt_protected, "field 'txtProtected'", FontTextView.class);
        target.txtDescription = ViewFinder.castView(ViewFinder.findRequiredView(source, "field 'txtDescription'", R.id.excess_protection_txt_description), R.id.excess_protection_txt_description, "field 'txtDescription'", TextView.class);
        target.dividerBottom = ViewFinder.findRequiredView(source, "field 'dividerBottom'", R.id.excess_protection_divider_bottom);
    }

    @Override
    public final void unbind() {
        ExcessProtectionCell target = this.target;
        if (target == null) {
            // A second unbind throws rather than passing silently, because the first one already
            // cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btnAddProtection = null;
            target.txtTitle = null;
            target.txtUnprotected = null;
            target.btnAboutProtection = null;
            target.txtProtected = null;
            target.txtDescription = null;
            target.dividerBottom = null;
            // Removing the listeners stops the buttons from holding the cell through their click
            // listeners after unbinding.
            this.addProtectionView.setOnClickListener(null);
            this.addProtectionView = null;
            this.aboutProtectionView.setOnClickListener(null);
            this.aboutProtectionView = null;
        }
    }
}
