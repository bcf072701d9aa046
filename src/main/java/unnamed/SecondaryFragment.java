package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page the legacy home pushes over its tabs (MainActivity.pushSecondaryFragment); the home's up
 * and back buttons pop it and show the trips.
 */
public class SecondaryFragment extends Fragment {
}
