package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A login-aware screen that shows the fragment made by createFragment in the container its
 * layout names. The fragment is added once; a recreated activity keeps the restored one.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    public abstract int getContainerId();

    public abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(getContainerId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getContainerId(), createFragment())
                    .commitNow();
        }
    }
}
