package unnamed;

/**
 * The app's base activity under the name its subclasses use: its members (layout, analytics key,
 * hello callbacks, login, toolbar, snackbars) are those of BaseLoginActivity.
 */
public abstract class HomeActivityCallback extends BaseActivity {
}
