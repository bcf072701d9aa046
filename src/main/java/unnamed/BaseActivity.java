package unnamed;

import com.syralor.network.controller.RequestController;

/**
 * The app's base activity under the name most screens use: BaseLoginActivity's members (hello
 * callbacks, login, toolbar, snackbars), with a layout given to the constructor (none by default)
 * and no analytics key unless a screen names one.
 */
public abstract class BaseActivity extends BaseLoginActivity {
    private final int layoutResource;

    public BaseActivity() {
        this(0);
    }

    public BaseActivity(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    @Override
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    /** Cancels this app's queued requests of one request type (HomeActivity's page changes). */
    public void cancelRequest(int type) {
        new RequestController(this).cancelRequest(type);
    }
}
