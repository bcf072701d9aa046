package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/** A view of a fragment's layout by id; null before the layout exists. */
public final class ViewLookup {
    public static View find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View requireViewById(Activity activity, int id) {
        return activity.requireViewById(id);
    }
}
