/*
 * Shows the CDI terms-and-conditions layout, and when handleTermsAndConditionClick runs it records
 * a screen view through the application and opens TERMS_URI with the hosting activity.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syralor.handset.R;
import com.syralor.handset.controllers.SyraLorApp;

import unnamed.BaseLoginActivity;
import unnamed.AppUtils;

public class CdiTermsAndConditionsView extends RelativeLayout {

    public BaseLoginActivity host;

    public CdiTermsAndConditionsView(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater layoutInflater =  LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_cdi_terms_and_conditions, this);
        ButterKnife.bind(this, view);

        // The context must be a BaseLoginActivity; any other context throws ClassCastException
        // during construction.
        host = (BaseLoginActivity) context;
    }

    public void handleTermsAndConditionClick() {
        ((SyraLorApp) host.getApplication()).trackScreen(host, "CDCTermsAndConditions");
        AppUtils.openUrl(TERMS_URI, host);
    }

    /**
     * Parsed once when the class loads, so all instances share the same Uri.
     */
    public static final Uri TERMS_URI = Uri.parse("http://www.cover-terms.example/collision_damage_waiver");
}
