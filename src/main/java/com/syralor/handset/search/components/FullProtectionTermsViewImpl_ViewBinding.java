/*
 * Butter Knife binding for FullProtectionTermsViewImpl. The constructor looks up the four required
 * child views by id in the given root, casts each to its field's type and assigns it to the
 * target. unbind later clears those same fields.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import unnamed.ViewFinder;

public class FullProtectionTermsViewImpl_ViewBinding implements Unbinder {
    public FullProtectionTermsViewImpl target;

    public FullProtectionTermsViewImpl_ViewBinding(FullProtectionTermsViewImpl fullProtectionTermsViewImpl, View view) {
        this.target = fullProtectionTermsViewImpl;
        // The string arguments describe the field being bound and are passed to ViewFinder along
        // with each id.
        fullProtectionTermsViewImpl.scrollView = ViewFinder.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        fullProtectionTermsViewImpl.txtAtTheCounter = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtAtTheCounter'", R.id.txt_at_the_counter), R.id.txt_at_the_counter, "field 'txtAtTheCounter'", TextView.class);
        fullProtectionTermsViewImpl.txtExcessHeading = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'txtExcessHeading'", R.id.txt_excess_heading), R.id.txt_excess_heading, "field 'txtExcessHeading'", TextView.class);
        fullProtectionTermsViewImpl.container = ViewFinder.castView(ViewFinder.findRequiredView(view, "field 'container'", R.id.container), R.id.container, "field 'container'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        FullProtectionTermsViewImpl fullProtectionTermsViewImpl = this.target;
        // A second unbind finds target already null and throws instead of clearing again. Nulling
        // target before the fields is what makes this check hold.
        if (fullProtectionTermsViewImpl == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fullProtectionTermsViewImpl.scrollView = null;
        fullProtectionTermsViewImpl.txtAtTheCounter = null;
        fullProtectionTermsViewImpl.txtExcessHeading = null;
        fullProtectionTermsViewImpl.container = null;
    }
}
