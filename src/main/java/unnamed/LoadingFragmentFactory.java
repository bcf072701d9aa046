/*
 * Picks the fragment for a loading type and hands it the caller's arguments. LoadingFragment
 * builds its view in code as a centred vertical column holding a spinner and an optional message.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Makes the loading fragment a screen shows in its loading container: for SUPPLIERS the
 * suppliers' logos (SupplierLogoFragment), else a spinner, with the message of "args.message"
 * under it when one is given.
 */
public final class LoadingFragmentFactory {

    public enum LoadingType {
        GENERIC, SUPPLIERS, SUPPLIERS_FULL_PROTECTION_PANEL, FREE_EXTRAS
    }

    private LoadingFragmentFactory() {
    }

    public static Fragment createFragment(LoadingType type, Resources resources, Bundle arguments) {
        // Only SUPPLIERS gets the logo fragment; GENERIC, SUPPLIERS_FULL_PROTECTION_PANEL and
        // FREE_EXTRAS all get the spinner.
        Fragment fragment = type == LoadingType.SUPPLIERS ? new SupplierLogoFragment() : new LoadingFragment();
        // A null bundle becomes an empty one, so the fragment always has arguments to read.
        fragment.setArguments(arguments != null ? arguments : new Bundle());
        return fragment;
    }

    public static class LoadingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            // Vertical orientation with centre gravity puts the text below the spinner, with both
            // centred.
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(new ProgressBar(inflater.getContext()));
            // With no arguments or no "args.message" key, only the spinner is shown.
            String message = getArguments() != null ? getArguments().getString("args.message") : null;
            if (message != null) {
                TextView text = new TextView(inflater.getContext());
                text.setText(message);
                layout.addView(text);
            }
            return layout;
        }
    }
}
