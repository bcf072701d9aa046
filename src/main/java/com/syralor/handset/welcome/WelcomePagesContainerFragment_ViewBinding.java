/*
 * ButterKnife binding for WelcomePagesContainerFragment: the constructor finds the required
 * Toolbar by id and stores it in the fragment, and unbind clears it, which works only once.
 */
package com.syralor.handset.welcome;

import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.syralor.handset.R;


public class WelcomePagesContainerFragment_ViewBinding implements Unbinder {
    public WelcomePagesContainerFragment target;

    public WelcomePagesContainerFragment_ViewBinding(WelcomePagesContainerFragment welcomePagesContainerFragment, View view) {
        this.target = welcomePagesContainerFragment;
        // findRequiredViewAsType throws if the view lacks welcome_page_toolbar or if that view
        // isn't a Toolbar.
        welcomePagesContainerFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.welcome_page_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        WelcomePagesContainerFragment welcomePagesContainerFragment = this.target;
        if (welcomePagesContainerFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes any later unbind throw.
        this.target = null;
        welcomePagesContainerFragment.toolbar = null;
    }
}
