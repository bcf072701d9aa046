/*
 * Base for challenge activities that installs a customizing layout factory for the subclass's UI
 * type before any layout is inflated, and marks the window secure once it is created. The factory
 * is built only when that UI type carries a UiCustomization.
 */
package com.adyen.threeds2.internal.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import atd.customization.CustomizingLayoutFactory;
import atd.customization.UiCustomizer;

import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.internal.UiType;

import unnamed.BaseActivity;

abstract class ChallengeBaseActivity extends BaseActivity {
    public ChallengeBaseActivity() {
    }

    private CustomizingLayoutFactory createLayoutFactory(UiType uiType) {
        UiCustomization customization = uiType.getUiCustomization();
        return customization != null ? new CustomizingLayoutFactory(getWindow(), new UiCustomizer(customization)) : null;
    }

    // FLAG_SECURE: keeps the window out of screenshots and non-secure displays.
    private void setSecureFlag() {
        getWindow().setFlags(8192, 8192);
    }

    public abstract UiType getUiType();

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before super.onCreate, because a factory only affects views inflated after it
        // is installed.
        CustomizingLayoutFactory createLayoutFactory = createLayoutFactory(getUiType());
        if (createLayoutFactory != null) {
            installLayoutFactory(createLayoutFactory);
        }
        super.onCreate(bundle);
        setSecureFlag();
    }

    private void installLayoutFactory(CustomizingLayoutFactory factory) {
        LayoutInflater from = LayoutInflater.from(this);
        // setFactory2 throws if a factory is already set, so an existing factory is left in place.
        if (from.getFactory() == null) {
            from.setFactory2(factory);
        }
    }
}
