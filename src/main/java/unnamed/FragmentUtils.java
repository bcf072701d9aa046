package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tags of fragments added by hand: the fragment's simple class name, which HomeActivity's
 * hasFragment looks up.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** The fragment's tag, or null when a fragment under that tag is already there. */
    public static String uniqueTag(FragmentManager fragmentManager, Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        return fragmentManager.findFragmentByTag(tag) == null ? tag : null;
    }
}
