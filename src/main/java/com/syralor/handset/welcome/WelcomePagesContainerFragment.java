/*
 * Shows the welcome flow's sign-in screen in a child fragment container under its own toolbar.
 * newInstance stores an optional Credential in the arguments. Once the view exists, onViewCreated
 * binds the toolbar, makes it the host activity's support action bar, pads it below the status bar
 * and calls showSignInFragment. That method turns on the back arrow and adds a SignInFragment,
 * built from the stored Credential, to the child back stack. The toolbar is set only between
 * onViewCreated and onDestroyView.
 */
package com.syralor.handset.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.credentials.Credential;
import com.syralor.handset.R;
import com.syralor.handset.signin.fragments.SignInFragment;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BaseActivity;
import unnamed.BaseLoginActivity;
import unnamed.FragmentUtils;

/**
 * Hosts the welcome flow's login screens as child fragments.
 */
public class WelcomePagesContainerFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind from R.id.welcome_page_toolbar and set back to null by unbind.
     */
    public Toolbar toolbar;

    public Unbinder unbinder;

    /**
     * Child fragments are added into this view id, so the inflated layout must contain it.
     */
    public static int getContainerId() {
        return R.id.login_related_fragments_container;
    }

    public static WelcomePagesContainerFragment newInstance(Credential credential) {
        Bundle bundle = new Bundle();
        // showSignInFragment reads this key back; a null credential is stored as is.
        bundle.putParcelable("args.credential", credential);

        WelcomePagesContainerFragment welcomePagesContainerFragment = new WelcomePagesContainerFragment();
        welcomePagesContainerFragment.setArguments(bundle);
        return welcomePagesContainerFragment;
    }

    public void showSignInFragment() {
        toolbar.setVisibility(View.VISIBLE);
        // Needs the toolbar already installed as the support action bar, which onViewCreated does
        // first; the cast throws if the host isn't a BaseActivity.
        ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.back_arrow_toolbar, getContext().getTheme()));
        }

        String name;
        Bundle arguments = getArguments();
        // If there are no arguments, SignInFragment gets a null credential.
        SignInFragment fragment = SignInFragment.newInstance("requester.welcome", arguments != null ? (Credential) arguments.getParcelable("args.credential") : null);
        String generateTag = FragmentUtils.uniqueTag(getChildFragmentManager(), fragment);
        // With a null tag nothing is added, but the toolbar changes above still stay.
        if (generateTag != null) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.add(getContainerId(), fragment, generateTag);
            name = SignInFragment.class.getSimpleName();
            // Adding to the back stack lets Back pop the sign-in screen off the child manager.
            beginTransaction.addToBackStack(name);
            beginTransaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_welcome_login_related_fragment_holder, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the toolbar reference; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        unbinder = ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless the host is a BaseLoginActivity.
        BaseLoginActivity appCompatActivity = (BaseLoginActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar.
        toolbar.setPadding(0, appCompatActivity.getStatusBarHeight(), 0, 0);
        showSignInFragment();
    }
}
