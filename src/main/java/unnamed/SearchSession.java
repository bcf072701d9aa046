package unnamed;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A headless fragment kept over configuration changes: what a screen can't put in its saved
 * state (a list, a pending request) stays here.
 */
public final class SearchSession extends Fragment {
    public final Map<String, Object> values = new HashMap<>();

    public SearchSession() {
        setRetainInstance(true);
    }
}
