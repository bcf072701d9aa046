package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen fragment of a login-aware activity (freebies, also named hostActivity; the booking steps' hosts too): inflates its layout (getLayoutResId,
 * by default getLayoutId) and, when it names a title, shows it on the activity's toolbar.
 */
public abstract class BaseToolbarFragment extends BaseFragment {
    public BaseLoginActivity freebies;
    public BaseLoginActivity hostActivity;
    public Toolbar toolbar;

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getTitleResId() {
        return 0;
    }

    public boolean shouldShowNavicon() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        // Set first: onAttach(Activity) overrides run inside super.onAttach and use it.
        this.freebies = (BaseLoginActivity) context;
        this.hostActivity = this.freebies;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolbar = this.freebies.getToolbar();
        if (getTitleResId() != 0) {
            this.freebies.setToolbarTitle(getTitleResId());
        }
    }
}
