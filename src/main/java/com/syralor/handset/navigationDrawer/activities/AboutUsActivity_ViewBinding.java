/*
 * Binds AboutUsActivity's views and handlers through ButterKnife helpers, and unbind undoes that
 * binding. The constructor fills three TextView fields on the target. It attaches listeners that
 * forward clicks, long clicks and privacy-policy clicks back to the target, and keeps the version
 * and privacy views so unbind can detach those listeners.
 */
package com.syralor.handset.navigationDrawer.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;

import butterknife.internal.Utils;

public class AboutUsActivity_ViewBinding implements Unbinder {
    public AboutUsActivity target;
    public View versionView;
    public View privacyPolicyView;

    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // Required lookups throw, naming the quoted field, when the id is absent or the view has
        // the wrong type.
        target.aboutUsTextView = Utils.findRequiredViewAsType(source, R.id.about_us_text_view, "field 'aboutUsTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.version_text_view, "field 'versionTextView', method 'handelVersionPress', and method 'handleVersionLongPress'");
        target.versionTextView = Utils.castView(view, R.id.version_text_view, "field 'versionTextView'", TextView.class);
        versionView = view;
        view.setOnClickListener(new VersionClickListener(target));
        view.setOnLongClickListener(new VersionLongClickListener(target));
        target.appInfoTextView = Utils.castView(Utils.findRequiredView(source, R.id.about_us_app_info, "field 'appInfoTextView'"), R.id.about_us_app_info, "field 'appInfoTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'handlePrivacyPolicyLinkPress'");
        privacyPolicyView = view;
        view.setOnClickListener(new PrivacyPolicyClickListener(target));
    }

    @Override
    public final void unbind() {
        AboutUsActivity target = this.target;
        // The target is cleared first, so a second unbind fails here instead of touching the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutUsTextView = null;
        target.versionTextView = null;
        target.appInfoTextView = null;

        versionView.setOnClickListener(null);
        versionView.setOnLongClickListener(null);
        versionView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
