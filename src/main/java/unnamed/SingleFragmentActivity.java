package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syralor.handset.R;

/**
 * A login-aware screen that shows one fragment, made by createFragment, in its container. The
 * fragment is added once; a recreated activity keeps the one the fragment manager restored.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    public Fragment createFragment() {
        return getLoginFragment();
    }

    public Fragment getLoginFragment() {
        return null;
    }

    public int getFragmentContainerId() {
        return R.id.activityContainer;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(getFragmentContainerId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getFragmentContainerId(), createFragment())
                    .commitNow();
        }
    }
}
