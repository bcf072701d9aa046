package com.syralor.handset.hub;

import androidx.fragment.app.Fragment;

/**
 * The hub dashboard's fragment; its host hears when a hub is picked or the user goes home.
 */
public class InfoDialog extends Fragment {

    public interface Listener {
        void returnToHome();

        void onDashboardSelected(int index);
    }
}
